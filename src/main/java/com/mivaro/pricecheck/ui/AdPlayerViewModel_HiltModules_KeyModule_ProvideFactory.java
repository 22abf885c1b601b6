/*
 * Exposes KeyModule's constant true as a Factory<Boolean>, shared through one lazily created
 * holder instance.
 */
package com.mivaro.pricecheck.ui;

import dagger.internal.Factory;

public final class AdPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdPlayerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is initialised on first use by create, so the single instance is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final AdPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
