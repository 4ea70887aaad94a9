/*
 * Supplies a SettingUtil to the injection graph: each get() pulls a Preferences from
 * preferencesProvider and passes it to ApplicationModule.provideSettingUtil. The static create and
 * provideSettingUtil let callers build the factory or call the module method directly, and the
 * result is never allowed to be null.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSettingUtilFactory implements Factory<SettingUtil> {
  private final ApplicationModule module;

  private final Provider<Preferences> preferencesProvider;

  public ApplicationModule_ProvideSettingUtilFactory(ApplicationModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SettingUtil get() {
    return provideSettingUtil(module, preferencesProvider.get());
  }

  public static ApplicationModule_ProvideSettingUtilFactory create(ApplicationModule module,
      Provider<Preferences> preferencesProvider) {
    return new ApplicationModule_ProvideSettingUtilFactory(module, preferencesProvider);
  }

  public static SettingUtil provideSettingUtil(ApplicationModule instance,
      Preferences preferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null SettingUtil never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingUtil(preferences));
  }
}
