/*
 * Supplies LockUtil to Dagger. get() resolves Preferences and SystemUtil and calls
 * ApplicationModule.provideLockUtil, which passes on only the app section of Preferences.
 * SystemUtil itself needs SettingUtil, so a LockUtil request pulls that chain in first.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.util.LockUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLockUtilFactory
    implements Factory<LockUtil> {
  private final ApplicationModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  public ApplicationModule_ProvideLockUtilFactory(
      ApplicationModule module,
      Provider<Preferences> preferencesProvider,
      Provider<SystemUtil> systemUtilProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.systemUtilProvider = systemUtilProvider;
  }

  @Override
  public LockUtil get() {
    // Preferences is resolved before SystemUtil. If either provider fails, get() stops before the
    // module is reached.
    return provideLockUtil(module, preferencesProvider.get(), systemUtilProvider.get());
  }

  public static ApplicationModule_ProvideLockUtilFactory create(
      ApplicationModule module,
      Provider<Preferences> preferencesProvider,
      Provider<SystemUtil> systemUtilProvider) {
    return new ApplicationModule_ProvideLockUtilFactory(
        module, preferencesProvider, systemUtilProvider);
  }

  public static LockUtil provideLockUtil(
      ApplicationModule module, Preferences preferences, SystemUtil systemUtil) {
    // Rejects a null LockUtil with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLockUtil(preferences, systemUtil));
  }
}
