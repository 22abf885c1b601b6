/*
 * Builds AdRepository instances for Dagger from four providers stored by create or the
 * constructor. Each get call asks every provider for a value in turn and passes the results to
 * newInstance, so whether dependencies are shared depends on each provider's scope.
 */
package com.mivaro.pricecheck.data;

import android.content.Context;

import com.mivaro.pricecheck.data.local.AdDao;
import com.mivaro.pricecheck.data.local.DataStoreRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdRepository_Factory implements Factory<AdRepository> {
  private final Provider<AdDao> adDaoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AdRepository_Factory(Provider<AdDao> adDaoProvider,
      Provider<Context> contextProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider, Provider<Gson> gsonProvider) {
    this.adDaoProvider = adDaoProvider;
    this.contextProvider = contextProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Calls the providers in argument order on every call; nothing is cached here, so each call
   * builds a new AdRepository.
   */
  @Override
  public AdRepository get() {
    return newInstance(adDaoProvider.get(), contextProvider.get(), dataStoreRepositoryProvider.get(), gsonProvider.get());
  }

  public static AdRepository_Factory create(Provider<AdDao> adDaoProvider,
      Provider<Context> contextProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider, Provider<Gson> gsonProvider) {
    return new AdRepository_Factory(adDaoProvider, contextProvider, dataStoreRepositoryProvider, gsonProvider);
  }

  /**
   * Constructs directly from ready values, bypassing the providers.
   */
  public static AdRepository newInstance(AdDao adDao, Context context,
      DataStoreRepository dataStoreRepository, Gson gson) {
    return new AdRepository(adDao, context, dataStoreRepository, gson);
  }
}
