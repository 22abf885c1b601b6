/*
 * Wraps the KeyModule marker for PriceViewModel as a Factory<Boolean>, and get and provide both
 * return the constant true from KeyModule.
 */
package com.mivaro.pricecheck.ui;

import dagger.internal.Factory;

public final class PriceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PriceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PriceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One instance, created lazily when create first loads this holder.
   */
  private static final class InstanceHolder {
    private static final PriceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PriceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
