/*
 * Supplies ContentsUtil to Dagger from six inputs: context, object mapper, DownloadUtil, DateUtil,
 * directory string and SettingUtil. get() resolves them in that order and passes them to
 * ApplicationModule.provideContentsUtil, which appends the books folder to the directory. Because
 * DownloadUtil is one of the resolved inputs, building ContentsUtil forces DownloadUtil to exist
 * first.
 */
package com.selrefen.webtoon.application;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DateUtil;
import com.selrefen.webtoon.util.DownloadUtil;
import com.selrefen.webtoon.util.SettingUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideContentsUtilFactory
    implements Factory<ContentsUtil> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<DownloadUtil> downloadUtilProvider;

  private final Provider<DateUtil> dateUtilProvider;

  private final Provider<String> directoryProvider;

  private final Provider<SettingUtil> settingUtilProvider;

  public ApplicationModule_ProvideContentsUtilFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<DownloadUtil> downloadUtilProvider,
      Provider<DateUtil> dateUtilProvider,
      Provider<String> directoryProvider,
      Provider<SettingUtil> settingUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.downloadUtilProvider = downloadUtilProvider;
    this.dateUtilProvider = dateUtilProvider;
    this.directoryProvider = directoryProvider;
    this.settingUtilProvider = settingUtilProvider;
  }

  @Override
  public ContentsUtil get() {
    // Each parameter has its own type, so handing an argument to the wrong position fails to
    // compile.
    return provideContentsUtil(
        module,
        contextProvider.get(),
        mapperProvider.get(),
        downloadUtilProvider.get(),
        dateUtilProvider.get(),
        directoryProvider.get(),
        settingUtilProvider.get());
  }

  public static ApplicationModule_ProvideContentsUtilFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<DownloadUtil> downloadUtilProvider,
      Provider<DateUtil> dateUtilProvider,
      Provider<String> directoryProvider,
      Provider<SettingUtil> settingUtilProvider) {
    return new ApplicationModule_ProvideContentsUtilFactory(
        module,
        contextProvider,
        mapperProvider,
        downloadUtilProvider,
        dateUtilProvider,
        directoryProvider,
        settingUtilProvider);
  }

  public static ContentsUtil provideContentsUtil(
      ApplicationModule module,
      Context context,
      ObjectMapper mapper,
      DownloadUtil downloadUtil,
      DateUtil dateUtil,
      String directory,
      SettingUtil settingUtil) {
    // If the module returns null, the result is a NullPointerException rather than a null
    // ContentsUtil.
    return Preconditions.checkNotNullFromProvides(
        module.provideContentsUtil(context, mapper, downloadUtil, dateUtil, directory, settingUtil));
  }
}
