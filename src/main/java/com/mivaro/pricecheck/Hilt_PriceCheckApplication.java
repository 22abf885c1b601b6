/*
 * The supplier handed to ApplicationComponentManager builds the singleton component that
 * generatedComponent() returns. onCreate injects the application before it calls super.onCreate,
 * so the injected fields are already set when that call runs.
 */
package com.mivaro.pricecheck;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base class that Hilt's Gradle plugin would put under PriceCheckApplication. It builds the
 * singleton component with the application context and injects the application in onCreate.
 */
public abstract class Hilt_PriceCheckApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerPriceCheckApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_PriceCheckApplication.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // Set before injecting, so a second call does nothing.
    if (!injected) {
      injected = true;
      ((PriceCheckApplication_GeneratedInjector) generatedComponent())
          .injectPriceCheckApplication(UnsafeCasts.<PriceCheckApplication>unsafeCast(this));
    }
  }
}
