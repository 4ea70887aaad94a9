/*
 * Supplies DateUtil to Dagger with no input beyond the module. get() and the static
 * provideDateUtil both end in ApplicationModule.provideDateUtil, which makes a new DateUtil on
 * every call.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.util.DateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDateUtilFactory implements Factory<DateUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDateUtilFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DateUtil get() {
    return provideDateUtil(module);
  }

  public static ApplicationModule_ProvideDateUtilFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDateUtilFactory(module);
  }

  public static DateUtil provideDateUtil(ApplicationModule module) {
    // Null check on the module's result; a null becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideDateUtil());
  }
}
