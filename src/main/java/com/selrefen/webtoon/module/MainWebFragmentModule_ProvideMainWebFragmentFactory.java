/*
 * Exposes MainWebFragmentModule.provideMainWebFragment through Dagger's Factory interface: get()
 * forwards to the static helper, which calls the module and checks the result.
 */
package com.selrefen.webtoon.module;

import com.selrefen.webtoon.ui.MainWebFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainWebFragmentModule_ProvideMainWebFragmentFactory implements Factory<MainWebFragment> {
  private final MainWebFragmentModule module;

  public MainWebFragmentModule_ProvideMainWebFragmentFactory(MainWebFragmentModule module) {
    this.module = module;
  }

  @Override
  public MainWebFragment get() {
    return provideMainWebFragment(module);
  }

  public static MainWebFragmentModule_ProvideMainWebFragmentFactory create(MainWebFragmentModule module) {
    return new MainWebFragmentModule_ProvideMainWebFragmentFactory(module);
  }

  public static MainWebFragment provideMainWebFragment(MainWebFragmentModule instance) {
    // A module built with a null fragment makes this throw a NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideMainWebFragment());
  }
}
