/*
 * Lets Dagger obtain BlockStoreUtil. The factory holds one provider per input; get() resolves the
 * context, cookie store, object mapper and login util in that order and passes them to
 * ApplicationModule.provideBlockStoreUtil. The static provideBlockStoreUtil takes ready objects
 * instead, and create is the constructor exposed as a static method. get() keeps no result, so
 * every call asks the module to build a new instance.
 */
package com.selrefen.webtoon.application;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.util.BlockStoreUtil;
import com.selrefen.webtoon.util.LoginUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBlockStoreUtilFactory
    implements Factory<BlockStoreUtil> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  /**
   * Stores the providers without resolving them, so nothing is built until get() runs.
   */
  public ApplicationModule_ProvideBlockStoreUtilFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<LoginUtil> loginUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.loginUtilProvider = loginUtilProvider;
  }

  @Override
  public BlockStoreUtil get() {
    // Every get() resolves each provider again, so an unscoped provider would yield a new object
    // on each call.
    return provideBlockStoreUtil(
        module,
        contextProvider.get(),
        cookieStoreProvider.get(),
        objectMapperProvider.get(),
        loginUtilProvider.get());
  }

  public static ApplicationModule_ProvideBlockStoreUtilFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<LoginUtil> loginUtilProvider) {
    return new ApplicationModule_ProvideBlockStoreUtilFactory(
        module, contextProvider, cookieStoreProvider, objectMapperProvider, loginUtilProvider);
  }

  public static BlockStoreUtil provideBlockStoreUtil(
      ApplicationModule module,
      Context context,
      PersistentCookieStore cookieStore,
      ObjectMapper objectMapper,
      LoginUtil loginUtil) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, because a
    // @Provides method without @Nullable may not return null.
    return Preconditions.checkNotNullFromProvides(
        module.provideBlockStoreUtil(context, cookieStore, objectMapper, loginUtil));
  }
}
