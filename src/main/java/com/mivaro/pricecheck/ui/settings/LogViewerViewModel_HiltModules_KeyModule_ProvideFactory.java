/*
 * Wraps KeyModule.provide for LogViewerViewModel as a Dagger factory of Boolean, with create
 * returning a single shared instance.
 */
package com.mivaro.pricecheck.ui.settings;

import dagger.internal.Factory;

public final class LogViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LogViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LogViewerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This nested holder delays building INSTANCE until create first reaches it.
   */
  private static final class InstanceHolder {
    private static final LogViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
