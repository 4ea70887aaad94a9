/*
 * Builds a BookViewUtil on each get call. The activity, directory and SystemUtil providers are
 * each queried once per call, and their results go to EpubViewerModule.provideBookViewUtil through
 * the static helper. Nothing is cached here, so each get returns whatever the module method
 * returns for that call.
 */
package com.selrefen.webtoon.epub.module;

import androidx.appcompat.app.AppCompatActivity;

import com.selrefen.webtoon.epub.util.BookViewUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EpubViewerModule_ProvideBookViewUtilFactory implements Factory<BookViewUtil> {
  private final EpubViewerModule module;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<String> directoryProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  public EpubViewerModule_ProvideBookViewUtilFactory(EpubViewerModule module,
      Provider<AppCompatActivity> activityProvider, Provider<String> directoryProvider,
      Provider<SystemUtil> systemUtilProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.directoryProvider = directoryProvider;
    this.systemUtilProvider = systemUtilProvider;
  }

  @Override
  public BookViewUtil get() {
    return provideBookViewUtil(module, activityProvider.get(), directoryProvider.get(), systemUtilProvider.get());
  }

  public static EpubViewerModule_ProvideBookViewUtilFactory create(EpubViewerModule module,
      Provider<AppCompatActivity> activityProvider, Provider<String> directoryProvider,
      Provider<SystemUtil> systemUtilProvider) {
    return new EpubViewerModule_ProvideBookViewUtilFactory(module, activityProvider, directoryProvider, systemUtilProvider);
  }

  public static BookViewUtil provideBookViewUtil(EpubViewerModule instance,
      AppCompatActivity activity, String directory, SystemUtil systemUtil) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // null never reaches the injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideBookViewUtil(activity, directory, systemUtil));
  }
}
