package com.mivaro.pricecheck;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.mivaro.pricecheck";

  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 2;

  public static final String VERSION_NAME = "1.0.1.5.12FEB26";

  public static final String APP_AUTHOR = "Sample Author";

  public static final String IT_ACCESS_KEY = "YOUR_IT_ACCESS_KEY";

  public static final String SETTINGS_ACCESS_KEY = "YOUR_SETTINGS_ACCESS_KEY";
}
