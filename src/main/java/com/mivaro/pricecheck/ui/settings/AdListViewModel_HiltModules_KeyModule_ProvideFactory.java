/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean, with create always returning one
 * shared instance and get boxing the constant true.
 */
package com.mivaro.pricecheck.ui.settings;

import dagger.internal.Factory;

public final class AdListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final AdListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
