/*
 * Exposes EpubViewerModule.provideActivity as a Factory. get delegates to the static
 * provideActivity, which calls the module method and makes checkNotNullFromProvides throw a
 * NullPointerException if the module returns null.
 */
package com.selrefen.webtoon.epub.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpubViewerModule_ProvideActivityFactory implements Factory<AppCompatActivity> {
  private final EpubViewerModule module;

  public EpubViewerModule_ProvideActivityFactory(EpubViewerModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return provideActivity(module);
  }

  public static EpubViewerModule_ProvideActivityFactory create(EpubViewerModule module) {
    return new EpubViewerModule_ProvideActivityFactory(module);
  }

  public static AppCompatActivity provideActivity(EpubViewerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivity());
  }
}
