/*
 * Obtains the AdDao by passing the AppDatabase from its provider to provideAdDao on
 * DatabaseModule's INSTANCE singleton.
 */
package com.mivaro.pricecheck.di;

import com.mivaro.pricecheck.data.local.AdDao;
import com.mivaro.pricecheck.data.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAdDaoFactory implements Factory<AdDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideAdDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AdDao get() {
    return provideAdDao(appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideAdDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideAdDaoFactory(appDatabaseProvider);
  }

  public static AdDao provideAdDao(AppDatabase appDatabase) {
    // checkNotNullFromProvides throws if the module returns null, so a null DAO fails at injection
    // time rather than later in the code that uses it.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAdDao(appDatabase));
  }
}
