/*
 * Dagger members injector that writes a KTOONApiService into KTOONSnsDialog's api field.
 * injectMembers takes one instance from apiProvider for each call and hands it to injectApi; the
 * component runs this when the dialog's constructor calls inject(this).
 */
package com.selrefen.webtoon.view;

import com.selrefen.webtoon.network.KTOONApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KTOONSnsDialog_MembersInjector implements MembersInjector<KTOONSnsDialog> {
  private final Provider<KTOONApiService> apiProvider;

  public KTOONSnsDialog_MembersInjector(Provider<KTOONApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<KTOONSnsDialog> create(Provider<KTOONApiService> apiProvider) {
    return new KTOONSnsDialog_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(KTOONSnsDialog instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * Assigns the field directly, so api must stay non-private and in this package.
   */
  public static void injectApi(KTOONSnsDialog instance, KTOONApiService api) {
    instance.api = api;
  }
}
