/*
 * Creates PriceViewModel instances, which need no dependencies, so one shared factory serves every
 * request.
 */
package com.mivaro.pricecheck.ui;

import dagger.internal.Factory;

public final class PriceViewModel_Factory implements Factory<PriceViewModel> {
  @Override
  public PriceViewModel get() {
    return newInstance();
  }

  public static PriceViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PriceViewModel newInstance() {
    return new PriceViewModel();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder builds the shared factory lazily on the first create call.
     */
    private static final PriceViewModel_Factory INSTANCE = new PriceViewModel_Factory();
  }
}
