/*
 * Supplies LoginUtil to Dagger from Preferences and the persistent cookie store. get() resolves
 * both and calls ApplicationModule.provideLoginUtil. ClickLogUtil and BlockStoreUtil take a
 * LoginUtil in ApplicationModule, so building either of them needs a LoginUtil first.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLoginUtilFactory implements Factory<LoginUtil> {
  private final ApplicationModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  public ApplicationModule_ProvideLoginUtilFactory(
      ApplicationModule module,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentCookieStore> cookieStoreProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.cookieStoreProvider = cookieStoreProvider;
  }

  @Override
  public LoginUtil get() {
    // Unlike LockUtil, LoginUtil receives the whole Preferences object, not a single section.
    return provideLoginUtil(module, preferencesProvider.get(), cookieStoreProvider.get());
  }

  public static ApplicationModule_ProvideLoginUtilFactory create(
      ApplicationModule module,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentCookieStore> cookieStoreProvider) {
    return new ApplicationModule_ProvideLoginUtilFactory(module, preferencesProvider, cookieStoreProvider);
  }

  public static LoginUtil provideLoginUtil(
      ApplicationModule module, Preferences preferences, PersistentCookieStore cookieStore) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideLoginUtil(preferences, cookieStore));
  }
}
