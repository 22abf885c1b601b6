/*
 * Creates AdPlayerViewModel instances for Dagger, pulling the AdRepository from its Provider at
 * the moment get is invoked.
 */
package com.mivaro.pricecheck.ui;

import com.mivaro.pricecheck.data.AdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdPlayerViewModel_Factory implements Factory<AdPlayerViewModel> {
  private final Provider<AdRepository> adRepositoryProvider;

  public AdPlayerViewModel_Factory(Provider<AdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public AdPlayerViewModel get() {
    // A new view model is constructed on every call, wrapping whatever repository the provider
    // returns.
    return newInstance(adRepositoryProvider.get());
  }

  public static AdPlayerViewModel_Factory create(Provider<AdRepository> adRepositoryProvider) {
    return new AdPlayerViewModel_Factory(adRepositoryProvider);
  }

  public static AdPlayerViewModel newInstance(AdRepository adRepository) {
    return new AdPlayerViewModel(adRepository);
  }
}
