/*
 * Builds ApiUrlInterceptor objects for Dagger, resolving the DataStoreRepository dependency
 * through an injected Provider only when an instance is requested.
 */
package com.mivaro.pricecheck.data.remote;

import com.mivaro.pricecheck.data.local.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiUrlInterceptor_Factory implements Factory<ApiUrlInterceptor> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public ApiUrlInterceptor_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public ApiUrlInterceptor get() {
    // Each call asks the provider for a repository and constructs a new interceptor, since this
    // factory caches no instance.
    return newInstance(dataStoreRepositoryProvider.get());
  }

  public static ApiUrlInterceptor_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new ApiUrlInterceptor_Factory(dataStoreRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold a repository.
   */
  public static ApiUrlInterceptor newInstance(DataStoreRepository dataStoreRepository) {
    return new ApiUrlInterceptor(dataStoreRepository);
  }
}
