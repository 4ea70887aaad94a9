/*
 * Supplies an OkHttpClient.Builder to the dependency graph by resolving a SystemUtil, a LoginUtil
 * and a PersistentCookieStore from their providers and handing them to
 * NetworkModule.provideOkHttpBuilder. Every get call asks each provider again and calls the module
 * method again, so no builder is cached here; any sharing comes from how the providers are scoped.
 */
package com.selrefen.webtoon.network;

import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  public NetworkModule_ProvideOkHttpBuilderFactory(
      NetworkModule module,
      Provider<SystemUtil> systemUtilProvider,
      Provider<LoginUtil> loginUtilProvider,
      Provider<PersistentCookieStore> cookieStoreProvider) {
    this.module = module;
    this.systemUtilProvider = systemUtilProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.cookieStoreProvider = cookieStoreProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Provider results are passed in the module method's parameter order: system util, then login
    // util, then cookie store.
    return provideOkHttpBuilder(
        module, systemUtilProvider.get(), loginUtilProvider.get(), cookieStoreProvider.get());
  }

  public static NetworkModule_ProvideOkHttpBuilderFactory create(
      NetworkModule module,
      Provider<SystemUtil> systemUtilProvider,
      Provider<LoginUtil> loginUtilProvider,
      Provider<PersistentCookieStore> cookieStoreProvider) {
    return new NetworkModule_ProvideOkHttpBuilderFactory(
        module, systemUtilProvider, loginUtilProvider, cookieStoreProvider);
  }

  /** Proxies {@link NetworkModule#provideOkHttpBuilder(SystemUtil, LoginUtil, PersistentCookieStore)}. */
  public static OkHttpClient.Builder provideOkHttpBuilder(
      NetworkModule instance,
      SystemUtil systemUtil,
      LoginUtil loginUtil,
      PersistentCookieStore cookieStore) {
    // If the module returns null, this throws a NullPointerException instead of passing the null
    // on to the client factory.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkHttpBuilder(systemUtil, loginUtil, cookieStore));
  }
}
