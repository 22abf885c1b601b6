package com.mivaro.pricecheck;

public final class R {
  private R() {
  }

  public static final class color {
    public static int ic_launcher_background = 2131099761;

    private color() {
    }
  }

  public static final class drawable {
    public static int barcode = 2131230944;

    public static int fflogo = 2131230954;

    public static int ic_launcher_background = 2131230969;

    public static int ic_launcher_foreground = 2131230970;

    public static int logo_pc = 2131230980;

    public static int logo_pc1 = 2131230981;

    public static int pricecheck = 2131231055;

    public static int scanner = 2131231056;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131820572;

    public static int go_back = 2131820573;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_Pricecheck = 2131886817;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017153;

    public static int file_paths = 2132017154;

    public static int network_security_config = 2132017159;

    private xml() {
    }
  }
}
