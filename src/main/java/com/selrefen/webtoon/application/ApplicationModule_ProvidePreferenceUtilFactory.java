/*
 * Supplies Preferences to Dagger with no input but the module.
 * ApplicationModule.providePreferenceUtil builds it from the Application context stored when the
 * module was made. Many other providers here take Preferences, so it sits near the base of the
 * graph.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.util.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePreferenceUtilFactory
    implements Factory<Preferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePreferenceUtilFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Preferences get() {
    return providePreferenceUtil(module);
  }

  public static ApplicationModule_ProvidePreferenceUtilFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidePreferenceUtilFactory(module);
  }

  public static Preferences providePreferenceUtil(ApplicationModule module) {
    // Checked for null like every other provider result; a null raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providePreferenceUtil());
  }
}
