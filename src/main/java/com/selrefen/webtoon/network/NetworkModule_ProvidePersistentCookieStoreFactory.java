/*
 * Builds the PersistentCookieStore that the builder factory takes as input, passing Preferences
 * and SystemUtil from their providers to NetworkModule.providePersistentCookieStore and rejecting
 * a null result.
 */
package com.selrefen.webtoon.network;

import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidePersistentCookieStoreFactory
    implements Factory<PersistentCookieStore> {
  private final NetworkModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  public NetworkModule_ProvidePersistentCookieStoreFactory(
      NetworkModule module,
      Provider<Preferences> preferencesProvider,
      Provider<SystemUtil> systemUtilProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.systemUtilProvider = systemUtilProvider;
  }

  @Override
  public PersistentCookieStore get() {
    // Both providers are resolved on each get, so without scoping every call yields a separate
    // store object.
    return providePersistentCookieStore(
        module, preferencesProvider.get(), systemUtilProvider.get());
  }

  public static NetworkModule_ProvidePersistentCookieStoreFactory create(
      NetworkModule module,
      Provider<Preferences> preferencesProvider,
      Provider<SystemUtil> systemUtilProvider) {
    return new NetworkModule_ProvidePersistentCookieStoreFactory(
        module, preferencesProvider, systemUtilProvider);
  }

  /**
   * Proxies {@link NetworkModule#providePersistentCookieStore(Preferences, SystemUtil)}.
   */
  public static PersistentCookieStore providePersistentCookieStore(
      NetworkModule instance, Preferences preferences, SystemUtil prefs) {
    // The parameter prefs holds the SystemUtil instance and goes second, after the Preferences,
    // matching the module method's parameter order; a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providePersistentCookieStore(preferences, prefs));
  }
}
