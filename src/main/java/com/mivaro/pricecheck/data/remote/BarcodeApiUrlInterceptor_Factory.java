/*
 * Supplies BarcodeApiUrlInterceptor instances to Dagger, deferring lookup of the
 * DataStoreRepository until get is called through the stored Provider.
 */
package com.mivaro.pricecheck.data.remote;

import com.mivaro.pricecheck.data.local.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeApiUrlInterceptor_Factory implements Factory<BarcodeApiUrlInterceptor> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public BarcodeApiUrlInterceptor_Factory(
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public BarcodeApiUrlInterceptor get() {
    // Every get resolves the repository again from the provider and returns a new interceptor, so
    // the factory itself keeps no interceptor state.
    return newInstance(dataStoreRepositoryProvider.get());
  }

  public static BarcodeApiUrlInterceptor_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new BarcodeApiUrlInterceptor_Factory(dataStoreRepositoryProvider);
  }

  /**
   * Skips the provider when the repository is already at hand.
   */
  public static BarcodeApiUrlInterceptor newInstance(DataStoreRepository dataStoreRepository) {
    return new BarcodeApiUrlInterceptor(dataStoreRepository);
  }
}
