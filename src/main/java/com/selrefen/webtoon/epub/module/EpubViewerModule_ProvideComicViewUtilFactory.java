/*
 * Follows the same pattern as the book-helper factory but without SystemUtil. get queries the
 * activity and directory providers once per call and passes both to
 * EpubViewerModule.provideComicViewUtil. A null result from the module is rejected with a
 * NullPointerException.
 */
package com.selrefen.webtoon.epub.module;

import androidx.appcompat.app.AppCompatActivity;

import com.selrefen.webtoon.epub.util.ComicViewUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EpubViewerModule_ProvideComicViewUtilFactory implements Factory<ComicViewUtil> {
  private final EpubViewerModule module;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<String> directoryProvider;

  public EpubViewerModule_ProvideComicViewUtilFactory(EpubViewerModule module,
      Provider<AppCompatActivity> activityProvider, Provider<String> directoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.directoryProvider = directoryProvider;
  }

  @Override
  public ComicViewUtil get() {
    return provideComicViewUtil(module, activityProvider.get(), directoryProvider.get());
  }

  public static EpubViewerModule_ProvideComicViewUtilFactory create(EpubViewerModule module,
      Provider<AppCompatActivity> activityProvider, Provider<String> directoryProvider) {
    return new EpubViewerModule_ProvideComicViewUtilFactory(module, activityProvider, directoryProvider);
  }

  /**
   * Can also be called directly with ready values, which skips the providers entirely while
   * keeping the null check.
   */
  public static ComicViewUtil provideComicViewUtil(EpubViewerModule instance,
      AppCompatActivity activity, String directory) {
    return Preconditions.checkNotNullFromProvides(instance.provideComicViewUtil(activity, directory));
  }
}
