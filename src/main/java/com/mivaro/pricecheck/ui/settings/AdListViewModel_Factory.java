/*
 * Builds AdListViewModel objects by asking the stored AdDao provider for a DAO and passing it to
 * the constructor, either through get or directly through newInstance.
 */
package com.mivaro.pricecheck.ui.settings;

import com.mivaro.pricecheck.data.local.AdDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdListViewModel_Factory implements Factory<AdListViewModel> {
  private final Provider<AdDao> adDaoProvider;

  public AdListViewModel_Factory(Provider<AdDao> adDaoProvider) {
    this.adDaoProvider = adDaoProvider;
  }

  @Override
  public AdListViewModel get() {
    // A new lookup and a new ViewModel happen on every call, because this class keeps no cached
    // instance.
    return newInstance(adDaoProvider.get());
  }

  public static AdListViewModel_Factory create(Provider<AdDao> adDaoProvider) {
    return new AdListViewModel_Factory(adDaoProvider);
  }

  public static AdListViewModel newInstance(AdDao adDao) {
    return new AdListViewModel(adDao);
  }
}
