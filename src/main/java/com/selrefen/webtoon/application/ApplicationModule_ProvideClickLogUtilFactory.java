/*
 * Builds ClickLogUtil for Dagger from the API service, LoginUtil and SystemUtil. get() resolves
 * those three providers and hands them to ApplicationModule.provideClickLogUtil. The factory
 * stores no result, so each get() asks the module again.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.util.ClickLogUtil;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideClickLogUtilFactory implements Factory<ClickLogUtil> {
  private final ApplicationModule module;

  private final Provider<KTOONApiService> kToonApiServiceProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  public ApplicationModule_ProvideClickLogUtilFactory(
      ApplicationModule module,
      Provider<KTOONApiService> kToonApiServiceProvider,
      Provider<LoginUtil> loginUtilProvider,
      Provider<SystemUtil> systemUtilProvider) {
    this.module = module;
    this.kToonApiServiceProvider = kToonApiServiceProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.systemUtilProvider = systemUtilProvider;
  }

  @Override
  public ClickLogUtil get() {
    // Arguments are resolved left to right: API service, then LoginUtil, then SystemUtil. A
    // provider that throws stops the chain before the module is called.
    return provideClickLogUtil(
        module, kToonApiServiceProvider.get(), loginUtilProvider.get(), systemUtilProvider.get());
  }

  public static ApplicationModule_ProvideClickLogUtilFactory create(
      ApplicationModule module,
      Provider<KTOONApiService> kToonApiServiceProvider,
      Provider<LoginUtil> loginUtilProvider,
      Provider<SystemUtil> systemUtilProvider) {
    return new ApplicationModule_ProvideClickLogUtilFactory(
        module, kToonApiServiceProvider, loginUtilProvider, systemUtilProvider);
  }

  public static ClickLogUtil provideClickLogUtil(
      ApplicationModule module,
      KTOONApiService kToonApiService,
      LoginUtil loginUtil,
      SystemUtil systemUtil) {
    // A null from the module turns into a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(
        module.provideClickLogUtil(kToonApiService, loginUtil, systemUtil));
  }
}
