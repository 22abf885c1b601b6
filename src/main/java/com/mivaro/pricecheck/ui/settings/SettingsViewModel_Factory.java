/*
 * Produces SettingsViewModel objects for Dagger from two providers, a DataStoreRepository and the
 * Application. get resolves both providers on every call and passes the results to the constructor
 * in that order, while newInstance takes objects that are already built.
 */
package com.mivaro.pricecheck.ui.settings;

import android.app.Application;

import com.mivaro.pricecheck.data.local.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<Application> applicationProvider;

  public SettingsViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates arguments left to right, so each call asks the repository provider before the
    // application provider.
    return newInstance(dataStoreRepositoryProvider.get(), applicationProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new SettingsViewModel_Factory(dataStoreRepositoryProvider, applicationProvider);
  }

  /**
   * newInstance bypasses both providers, so the caller must supply the repository and the
   * application itself, in this parameter order.
   */
  public static SettingsViewModel newInstance(DataStoreRepository dataStoreRepository,
      Application application) {
    return new SettingsViewModel(dataStoreRepository, application);
  }
}
