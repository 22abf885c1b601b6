/*
 * Produces SplashViewModel instances for Dagger, obtaining the DataStoreRepository from its
 * Provider each time get is called.
 */
package com.mivaro.pricecheck.ui.screen;

import com.mivaro.pricecheck.data.local.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public SplashViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // No instance is reused here, and each call builds a new view model around the repository the
    // provider returns.
    return newInstance(dataStoreRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new SplashViewModel_Factory(dataStoreRepositoryProvider);
  }

  /**
   * Used when the repository is already in hand, skipping the provider.
   */
  public static SplashViewModel newInstance(DataStoreRepository dataStoreRepository) {
    return new SplashViewModel(dataStoreRepository);
  }
}
