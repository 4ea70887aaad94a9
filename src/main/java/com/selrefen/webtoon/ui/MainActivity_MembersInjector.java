/*
 * Fills the dependency fields of a MainActivity through Dagger. The constructor, or create, stores
 * thirteen Provider objects, and injectMembers calls get() once on each one and passes the value
 * to a static setter. The first three values go to BaseActivity_MembersInjector's setters, and the
 * other ten are written straight into MainActivity's own fields by the static inject methods
 * below. These static setters can also be called one at a time to set a single field. Three
 * providers share the SystemUtil type and two share SettingUtil, so only the parameter order ties
 * each of them to its field.
 */
package com.selrefen.webtoon.ui;

import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.util.ClickLogUtil;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<KTOONApiService> apiProvider;

  /**
   * Second of the three SystemUtil providers; it feeds the field named systemInfo. Swapping it
   * with sysUtilProvider or systemUtilProvider still compiles but fills the wrong field.
   */
  private final Provider<SystemUtil> systemInfoProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<ContentsUtil> contentsUtilProvider;

  private final Provider<ClickLogUtil> clickLogUtilProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  /**
   * A separate SettingUtil provider from setUtilProvider; whether the two return the same object
   * depends on how each was bound.
   */
  private final Provider<SettingUtil> settingUtilProvider;

  /**
   * Only keeps the providers and does not call them, so no dependency is built until injectMembers
   * runs. The parameter order must match create and the field each provider feeds.
   */
  public MainActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider,
      Provider<KTOONApiService> apiProvider, Provider<SystemUtil> systemInfoProvider,
      Provider<DataStore> dataStoreProvider, Provider<LoginUtil> loginUtilProvider,
      Provider<ContentsUtil> contentsUtilProvider, Provider<ClickLogUtil> clickLogUtilProvider,
      Provider<Preferences> preferencesProvider, Provider<SystemUtil> systemUtilProvider,
      Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<SettingUtil> settingUtilProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.apiProvider = apiProvider;
    this.systemInfoProvider = systemInfoProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.contentsUtilProvider = contentsUtilProvider;
    this.clickLogUtilProvider = clickLogUtilProvider;
    this.preferencesProvider = preferencesProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.settingUtilProvider = settingUtilProvider;
  }

  /**
   * Static factory taking the same thirteen parameters in the same order; it only forwards them to
   * the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider, Provider<KTOONApiService> apiProvider,
      Provider<SystemUtil> systemInfoProvider, Provider<DataStore> dataStoreProvider,
      Provider<LoginUtil> loginUtilProvider, Provider<ContentsUtil> contentsUtilProvider,
      Provider<ClickLogUtil> clickLogUtilProvider, Provider<Preferences> preferencesProvider,
      Provider<SystemUtil> systemUtilProvider, Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<SettingUtil> settingUtilProvider) {
    return new MainActivity_MembersInjector(networkMonitorProvider, sysUtilProvider, setUtilProvider, apiProvider, systemInfoProvider, dataStoreProvider, loginUtilProvider, contentsUtilProvider, clickLogUtilProvider, preferencesProvider, systemUtilProvider, cookieStoreProvider, settingUtilProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Superclass fields are set first, through BaseActivity_MembersInjector. Each get() runs here,
    // once per injectMembers call, so a provider that does not cache yields a new object for every
    // injected activity.
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    // From this line on, values go into MainActivity's own fields through this class's setters.
    injectApi(instance, apiProvider.get());
    injectSystemInfo(instance, systemInfoProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectLoginUtil(instance, loginUtilProvider.get());
    injectContentsUtil(instance, contentsUtilProvider.get());
    injectClickLogUtil(instance, clickLogUtilProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectSystemUtil(instance, systemUtilProvider.get());
    injectCookieStore(instance, cookieStoreProvider.get());
    injectSettingUtil(instance, settingUtilProvider.get());
  }

  /**
   * Writes the field directly, so MainActivity.api must be visible from this package and not
   * private; the same holds for every setter below. A null argument is stored without any check.
   */
  public static void injectApi(MainActivity instance, KTOONApiService api) {
    instance.api = api;
  }

  /**
   * Receives the value from systemInfoProvider. MainActivity therefore ends up with up to three
   * SystemUtil references: systemInfo, systemUtil and the one passed to the base class as sysUtil.
   */
  public static void injectSystemInfo(MainActivity instance, SystemUtil systemInfo) {
    instance.systemInfo = systemInfo;
  }

  public static void injectDataStore(MainActivity instance, DataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectLoginUtil(MainActivity instance, LoginUtil loginUtil) {
    instance.loginUtil = loginUtil;
  }

  public static void injectContentsUtil(MainActivity instance, ContentsUtil contentsUtil) {
    instance.contentsUtil = contentsUtil;
  }

  public static void injectClickLogUtil(MainActivity instance, ClickLogUtil clickLogUtil) {
    instance.clickLogUtil = clickLogUtil;
  }

  public static void injectPreferences(MainActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectSystemUtil(MainActivity instance, SystemUtil systemUtil) {
    instance.systemUtil = systemUtil;
  }

  public static void injectCookieStore(MainActivity instance, PersistentCookieStore cookieStore) {
    instance.cookieStore = cookieStore;
  }

  public static void injectSettingUtil(MainActivity instance, SettingUtil settingUtil) {
    instance.settingUtil = settingUtil;
  }
}
