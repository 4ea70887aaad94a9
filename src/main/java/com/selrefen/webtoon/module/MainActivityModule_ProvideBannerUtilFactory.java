/*
 * Adapts MainActivityModule.provideBannerUtil to Dagger's Factory interface: get() pulls a Context
 * from the held provider and passes it, with the module, to the static method, which rejects a
 * null result.
 */
package com.selrefen.webtoon.module;

import android.content.Context;

import com.selrefen.webtoon.util.BannerUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideBannerUtilFactory implements Factory<BannerUtil> {
  private final MainActivityModule module;

  private final Provider<Context> contextProvider;

  public MainActivityModule_ProvideBannerUtilFactory(MainActivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BannerUtil get() {
    // The Context provider is queried on every call, so nothing is cached here.
    return provideBannerUtil(module, contextProvider.get());
  }

  public static MainActivityModule_ProvideBannerUtilFactory create(MainActivityModule module, Provider<Context> contextProvider) {
    return new MainActivityModule_ProvideBannerUtilFactory(module, contextProvider);
  }

  public static BannerUtil provideBannerUtil(MainActivityModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBannerUtil(context));
  }
}
