/*
 * Wraps MainActivityModule.provideMainActivity as a Dagger Factory; get() and the static helper
 * both return the activity the module was built with, and fail if it is null.
 */
package com.selrefen.webtoon.module;

import com.selrefen.webtoon.ui.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideMainActivityFactory implements Factory<MainActivity> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideMainActivityFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public MainActivity get() {
    return provideMainActivity(module);
  }

  public static MainActivityModule_ProvideMainActivityFactory create(MainActivityModule module) {
    return new MainActivityModule_ProvideMainActivityFactory(module);
  }

  public static MainActivity provideMainActivity(MainActivityModule instance) {
    // Throws a NullPointerException when the module was constructed with a null activity.
    return Preconditions.checkNotNullFromProvides(instance.provideMainActivity());
  }
}
