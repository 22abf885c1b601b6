/*
 * get() takes a Context from the provider and calls the static provideAppDatabase, which runs the
 * module method on the Kotlin object's INSTANCE. The factory keeps no instance, so each get()
 * builds a new AppDatabase.
 */
package com.mivaro.pricecheck.di;

import android.content.Context;
import com.mivaro.pricecheck.data.local.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger writes no factories for a compiled Kotlin object module, so this one is written in the
 * style of DatabaseModule_ProvideAdDaoFactory.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDatabase(Context context) {
    // checkNotNullFromProvides throws if the module returns null, rather than passing null on.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(context));
  }
}
