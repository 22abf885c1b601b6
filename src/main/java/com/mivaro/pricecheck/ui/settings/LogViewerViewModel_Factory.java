/*
 * Creates LogViewerViewModel objects for Dagger by taking an Application from the stored provider
 * and handing it to the constructor. Code that already holds an Application can call the static
 * newInstance instead of get.
 */
package com.mivaro.pricecheck.ui.settings;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogViewerViewModel_Factory implements Factory<LogViewerViewModel> {
  private final Provider<Application> applicationProvider;

  public LogViewerViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LogViewerViewModel get() {
    // Every call queries the provider again and returns a new ViewModel, because nothing is cached
    // here.
    return newInstance(applicationProvider.get());
  }

  public static LogViewerViewModel_Factory create(Provider<Application> applicationProvider) {
    return new LogViewerViewModel_Factory(applicationProvider);
  }

  public static LogViewerViewModel newInstance(Application application) {
    return new LogViewerViewModel(application);
  }
}
