/*
 * Fills a BookViewerActivity's dependency fields from eleven providers that are captured once,
 * either by the constructor or by the static create factory. When injectMembers runs, it asks each
 * provider for a value and passes the result to a field setter. Three setters fill fields of the
 * base activity, seven fill fields of the base viewer activity, and injectBookViewUtil fills the
 * one field declared on this activity. Base-class fields are filled before the subclass field, so
 * when injectMembers returns, every level of the hierarchy holds its dependencies.
 */
package com.selrefen.webtoon.epub.ui;

import com.selrefen.webtoon.epub.util.BookViewUtil;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.ui.BaseActivity_MembersInjector;
import com.selrefen.webtoon.util.ClickLogUtil;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookViewerActivity_MembersInjector implements MembersInjector<BookViewerActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  /**
   * setUtilProvider and settingUtilProvider both supply SettingUtil but feed different fields: one
   * in the base activity and one in the base viewer activity. Because they share a type, swapping
   * their positions in the constructor or in create would still compile and would silently cross
   * them.
   */
  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<ContentsUtil> contentsUtilProvider;

  private final Provider<KTOONApiService> apiProvider;

  private final Provider<ClickLogUtil> clickLogUtilProvider;

  private final Provider<SettingUtil> settingUtilProvider;

  private final Provider<BookViewUtil> bookViewUtilProvider;

  public BookViewerActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider,
      Provider<Preferences> preferencesProvider, Provider<LoginUtil> loginUtilProvider,
      Provider<DataStore> dataStoreProvider, Provider<ContentsUtil> contentsUtilProvider,
      Provider<KTOONApiService> apiProvider, Provider<ClickLogUtil> clickLogUtilProvider,
      Provider<SettingUtil> settingUtilProvider, Provider<BookViewUtil> bookViewUtilProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.preferencesProvider = preferencesProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.contentsUtilProvider = contentsUtilProvider;
    this.apiProvider = apiProvider;
    this.clickLogUtilProvider = clickLogUtilProvider;
    this.settingUtilProvider = settingUtilProvider;
    this.bookViewUtilProvider = bookViewUtilProvider;
  }

  /**
   * Returns the same injector the constructor builds, typed as the MembersInjector interface, with
   * arguments in the constructor's order.
   */
  public static MembersInjector<BookViewerActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider, Provider<Preferences> preferencesProvider,
      Provider<LoginUtil> loginUtilProvider, Provider<DataStore> dataStoreProvider,
      Provider<ContentsUtil> contentsUtilProvider, Provider<KTOONApiService> apiProvider,
      Provider<ClickLogUtil> clickLogUtilProvider, Provider<SettingUtil> settingUtilProvider,
      Provider<BookViewUtil> bookViewUtilProvider) {
    return new BookViewerActivity_MembersInjector(networkMonitorProvider, sysUtilProvider,
        setUtilProvider, preferencesProvider, loginUtilProvider, dataStoreProvider,
        contentsUtilProvider, apiProvider, clickLogUtilProvider, settingUtilProvider,
        bookViewUtilProvider);
  }

  /**
   * Each get() is called here, at injection time. Whether the activity receives a shared object or
   * a fresh one depends on how that binding is scoped, not on this class.
   */
  @Override
  public void injectMembers(BookViewerActivity instance) {
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    BaseViewerActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseViewerActivity_MembersInjector.injectLoginUtil(instance, loginUtilProvider.get());
    BaseViewerActivity_MembersInjector.injectDataStore(instance, dataStoreProvider.get());
    BaseViewerActivity_MembersInjector.injectContentsUtil(instance, contentsUtilProvider.get());
    BaseViewerActivity_MembersInjector.injectApi(instance, apiProvider.get());
    BaseViewerActivity_MembersInjector.injectClickLogUtil(instance, clickLogUtilProvider.get());
    BaseViewerActivity_MembersInjector.injectSettingUtil(instance, settingUtilProvider.get());
    injectBookViewUtil(instance, bookViewUtilProvider.get());
  }

  /**
   * Static and provider-free, it writes the package-visible bookViewUtil field directly, which
   * works only because this class is in the activity's package.
   */
  public static void injectBookViewUtil(BookViewerActivity instance, BookViewUtil bookViewUtil) {
    instance.bookViewUtil = bookViewUtil;
  }
}
