/*
 * Fills the api and systemUtil fields of FcmInstanceIDService from two providers. create wraps the
 * providers, and injectMembers draws one value from each per call and assigns them through the
 * static injectApi and injectSystemUtil helpers, which can also be called directly with ready
 * values.
 */
package com.selrefen.webtoon.fcm;

import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcmInstanceIDService_MembersInjector implements MembersInjector<FcmInstanceIDService> {
  private final Provider<KTOONApiService> apiProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  public FcmInstanceIDService_MembersInjector(Provider<KTOONApiService> apiProvider,
      Provider<SystemUtil> systemUtilProvider) {
    this.apiProvider = apiProvider;
    this.systemUtilProvider = systemUtilProvider;
  }

  public static MembersInjector<FcmInstanceIDService> create(
      Provider<KTOONApiService> apiProvider, Provider<SystemUtil> systemUtilProvider) {
    return new FcmInstanceIDService_MembersInjector(apiProvider, systemUtilProvider);
  }

  @Override
  public void injectMembers(FcmInstanceIDService instance) {
    // Each call asks the providers again, so whether instances share one object depends on how the
    // providers are scoped.
    injectApi(instance, apiProvider.get());
    injectSystemUtil(instance, systemUtilProvider.get());
  }

  public static void injectApi(FcmInstanceIDService instance, KTOONApiService api) {
    instance.api = api;
  }

  public static void injectSystemUtil(FcmInstanceIDService instance, SystemUtil systemUtil) {
    instance.systemUtil = systemUtil;
  }
}
