/*
 * Supplies a SystemUtil to the injection graph by passing the SettingUtil from settingUtilProvider
 * to ApplicationModule.provideSystemInfo on each get() call. Whether that SettingUtil is shared or
 * new on each call depends on the provider given to create or the constructor, not on this
 * factory.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSystemInfoFactory implements Factory<SystemUtil> {
  private final ApplicationModule module;

  private final Provider<SettingUtil> settingUtilProvider;

  public ApplicationModule_ProvideSystemInfoFactory(ApplicationModule module,
      Provider<SettingUtil> settingUtilProvider) {
    this.module = module;
    this.settingUtilProvider = settingUtilProvider;
  }

  @Override
  public SystemUtil get() {
    return provideSystemInfo(module, settingUtilProvider.get());
  }

  public static ApplicationModule_ProvideSystemInfoFactory create(ApplicationModule module,
      Provider<SettingUtil> settingUtilProvider) {
    return new ApplicationModule_ProvideSystemInfoFactory(module, settingUtilProvider);
  }

  public static SystemUtil provideSystemInfo(ApplicationModule instance, SettingUtil settingUtil) {
    // A null return from the module method becomes a NullPointerException here rather than an
    // injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideSystemInfo(settingUtil));
  }
}
