/*
 * Supplies a Glide RequestManager to the dependency graph. Each get() first takes a Context from
 * contextProvider, then passes it to provideGlide on the held module. Nothing is cached here, so
 * every get() calls the module again, and a null result makes checkNotNullFromProvides throw.
 */
package com.selrefen.webtoon.application;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGlideFactory implements Factory<RequestManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideGlideFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestManager get() {
    return provideGlide(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideGlideFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideGlideFactory(module, contextProvider);
  }

  public static RequestManager provideGlide(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGlide(context));
  }
}
