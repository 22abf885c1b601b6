/*
 * Assembles BarcodeViewModel objects for Dagger from two providers, a DataStoreRepository and a
 * Gson instance, and resolves both only when get runs.
 */
package com.mivaro.pricecheck.ui;

import com.mivaro.pricecheck.data.local.DataStoreRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeViewModel_Factory implements Factory<BarcodeViewModel> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public BarcodeViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BarcodeViewModel get() {
    // Arguments come from the providers in constructor order, repository first and then Gson, and
    // a new view model is built on each call.
    return newInstance(dataStoreRepositoryProvider.get(), gsonProvider.get());
  }

  public static BarcodeViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider, Provider<Gson> gsonProvider) {
    return new BarcodeViewModel_Factory(dataStoreRepositoryProvider, gsonProvider);
  }

  /**
   * Direct construction path for when both dependencies are already available.
   */
  public static BarcodeViewModel newInstance(DataStoreRepository dataStoreRepository, Gson gson) {
    return new BarcodeViewModel(dataStoreRepository, gson);
  }
}
