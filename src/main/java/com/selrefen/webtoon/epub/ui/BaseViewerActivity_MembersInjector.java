/*
 * Fills the injected fields of a BaseViewerActivity. injectMembers takes one instance from each of
 * the ten providers in constructor order. It first assigns the three fields inherited from
 * BaseActivity through that class's static injectors, then writes the seven fields declared on
 * BaseViewerActivity directly. Because these are plain field writes from another class, those
 * fields must stay non-private and visible in this package.
 */
package com.selrefen.webtoon.epub.ui;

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

public final class BaseViewerActivity_MembersInjector
    implements MembersInjector<BaseViewerActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  /**
   * Feeds the BaseActivity setUtil field. settingUtilProvider feeds BaseViewerActivity's own
   * settingUtil, so two SettingUtil fields are set on every injection.
   */
  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<ContentsUtil> contentsUtilProvider;

  private final Provider<KTOONApiService> apiProvider;

  private final Provider<ClickLogUtil> clickLogUtilProvider;

  /**
   * Shares its type with setUtilProvider but targets a different field; swapping the two at
   * construction would cross-wire them with no compile error.
   */
  private final Provider<SettingUtil> settingUtilProvider;

  public BaseViewerActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider,
      Provider<Preferences> preferencesProvider, Provider<LoginUtil> loginUtilProvider,
      Provider<DataStore> dataStoreProvider, Provider<ContentsUtil> contentsUtilProvider,
      Provider<KTOONApiService> apiProvider, Provider<ClickLogUtil> clickLogUtilProvider,
      Provider<SettingUtil> settingUtilProvider) {
    // Providers are only stored here; nothing is resolved until injectMembers runs.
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
  }

  /**
   * Takes the same ten providers in the same order as the constructor, so any reordering must be
   * applied in both places.
   */
  public static MembersInjector<BaseViewerActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider, Provider<Preferences> preferencesProvider,
      Provider<LoginUtil> loginUtilProvider, Provider<DataStore> dataStoreProvider,
      Provider<ContentsUtil> contentsUtilProvider, Provider<KTOONApiService> apiProvider,
      Provider<ClickLogUtil> clickLogUtilProvider, Provider<SettingUtil> settingUtilProvider) {
    return new BaseViewerActivity_MembersInjector(networkMonitorProvider, sysUtilProvider, setUtilProvider, preferencesProvider, loginUtilProvider, dataStoreProvider, contentsUtilProvider, apiProvider, clickLogUtilProvider, settingUtilProvider);
  }

  @Override
  public void injectMembers(BaseViewerActivity instance) {
    // Inherited fields are set before this class's fields. Each provider's get runs exactly once
    // per injected instance, so whether objects are shared between activities depends only on how
    // each binding is scoped.
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectLoginUtil(instance, loginUtilProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectContentsUtil(instance, contentsUtilProvider.get());
    injectApi(instance, apiProvider.get());
    injectClickLogUtil(instance, clickLogUtilProvider.get());
    injectSettingUtil(instance, settingUtilProvider.get());
  }

  /**
   * Each static injector is a bare assignment with no null check, so whatever the caller passes
   * lands in the field unchanged.
   */
  public static void injectPreferences(BaseViewerActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectLoginUtil(BaseViewerActivity instance, LoginUtil loginUtil) {
    instance.loginUtil = loginUtil;
  }

  public static void injectDataStore(BaseViewerActivity instance, DataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectContentsUtil(BaseViewerActivity instance, ContentsUtil contentsUtil) {
    instance.contentsUtil = contentsUtil;
  }

  public static void injectApi(BaseViewerActivity instance, KTOONApiService api) {
    instance.api = api;
  }

  public static void injectClickLogUtil(BaseViewerActivity instance, ClickLogUtil clickLogUtil) {
    instance.clickLogUtil = clickLogUtil;
  }

  public static void injectSettingUtil(BaseViewerActivity instance, SettingUtil settingUtil) {
    instance.settingUtil = settingUtil;
  }
}
