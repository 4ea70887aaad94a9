/*
 * Supplies a ComicViewerActivity with its dependencies. Eleven providers are captured at
 * construction, and injectMembers pulls one value from each and assigns it through a setter. Ten
 * values go to fields inherited from the base activity and the base viewer activity, through those
 * injectors' static setters. The last value goes to comicViewUtil through injectComicViewUtil, so
 * base fields are always filled before the subclass field.
 */
package com.selrefen.webtoon.epub.ui;

import com.selrefen.webtoon.epub.util.ComicViewUtil;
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

public final class ComicViewerActivity_MembersInjector implements MembersInjector<ComicViewerActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  /**
   * Two providers carry SettingUtil for different fields, so their order in the constructor and in
   * create must line up with the base activity and base viewer activity setters that use them.
   */
  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<ContentsUtil> contentsUtilProvider;

  private final Provider<KTOONApiService> apiProvider;

  private final Provider<ClickLogUtil> clickLogUtilProvider;

  private final Provider<SettingUtil> settingUtilProvider;

  private final Provider<ComicViewUtil> comicViewUtilProvider;

  public ComicViewerActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider,
      Provider<Preferences> preferencesProvider, Provider<LoginUtil> loginUtilProvider,
      Provider<DataStore> dataStoreProvider, Provider<ContentsUtil> contentsUtilProvider,
      Provider<KTOONApiService> apiProvider, Provider<ClickLogUtil> clickLogUtilProvider,
      Provider<SettingUtil> settingUtilProvider, Provider<ComicViewUtil> comicViewUtilProvider) {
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
    this.comicViewUtilProvider = comicViewUtilProvider;
  }

  /**
   * Static factory returning the same injector the constructor builds, typed as the interface.
   */
  public static MembersInjector<ComicViewerActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider, Provider<Preferences> preferencesProvider,
      Provider<LoginUtil> loginUtilProvider, Provider<DataStore> dataStoreProvider,
      Provider<ContentsUtil> contentsUtilProvider, Provider<KTOONApiService> apiProvider,
      Provider<ClickLogUtil> clickLogUtilProvider, Provider<SettingUtil> settingUtilProvider,
      Provider<ComicViewUtil> comicViewUtilProvider) {
    return new ComicViewerActivity_MembersInjector(networkMonitorProvider, sysUtilProvider,
        setUtilProvider, preferencesProvider, loginUtilProvider, dataStoreProvider,
        contentsUtilProvider, apiProvider, clickLogUtilProvider, settingUtilProvider,
        comicViewUtilProvider);
  }

  /**
   * Values are fetched at injection time rather than at construction, so each injection receives
   * whatever the bindings yield at that moment.
   */
  @Override
  public void injectMembers(ComicViewerActivity instance) {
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
    injectComicViewUtil(instance, comicViewUtilProvider.get());
  }

  /**
   * Writes the package-visible field directly, without a provider, which works only from within
   * the activity's package.
   */
  public static void injectComicViewUtil(ComicViewerActivity instance,
      ComicViewUtil comicViewUtil) {
    instance.comicViewUtil = comicViewUtil;
  }
}
