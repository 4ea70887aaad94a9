/*
 * Supplies the content directory string to Dagger. get() resolves the Context and lets
 * ApplicationModule.provideDirectory join getFilesDir() with omwt. The String type carries no
 * qualifier here, so the component must connect this factory to the @Named("directory") uses.
 */
package com.selrefen.webtoon.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDirectoryFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDirectoryFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideDirectory(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideDirectoryFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDirectoryFactory(module, contextProvider);
  }

  public static String provideDirectory(ApplicationModule module, Context context) {
    // Example: with a files folder of <files>, the value checked and returned is <files>/omwt.
    return Preconditions.checkNotNullFromProvides(module.provideDirectory(context));
  }
}
