/*
 * Fills SettingActivity's injected fields, including three that BaseActivity declares, from eleven
 * providers held since construction. injectMembers first sets the three base-class fields through
 * BaseActivity_MembersInjector, then the eight SettingActivity fields through the static inject
 * methods below. Each provider's get() is called once per injectMembers call; whether repeated
 * calls give a shared instance depends on the provider. The static methods assign fields directly,
 * so those fields must stay non-private and in this package.
 */
package com.selrefen.webtoon.ui.setting;

import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.ui.BaseActivity_MembersInjector;
import com.selrefen.webtoon.util.ClickLogUtil;
import com.selrefen.webtoon.util.LockUtil;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  /**
   * The first three providers feed BaseActivity's fields. sysUtilProvider and setUtilProvider
   * share types with systemUtilProvider and settingUtilProvider, but they fill different fields
   * and may be different provider objects.
   */
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<KTOONApiService> apiProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<LockUtil> lockUtilProvider;

  private final Provider<SettingUtil> settingUtilProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<ClickLogUtil> clickLogUtilProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  /**
   * Parameter order must match create and every caller. Two pairs of parameters have the same
   * type, so swapping one pair would still compile but would fill the wrong fields.
   */
  public SettingActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider,
      Provider<KTOONApiService> apiProvider, Provider<SystemUtil> systemUtilProvider,
      Provider<LockUtil> lockUtilProvider, Provider<SettingUtil> settingUtilProvider,
      Provider<LoginUtil> loginUtilProvider, Provider<ClickLogUtil> clickLogUtilProvider,
      Provider<Preferences> preferencesProvider, Provider<PersistentCookieStore> cookieStoreProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.apiProvider = apiProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.lockUtilProvider = lockUtilProvider;
    this.settingUtilProvider = settingUtilProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.clickLogUtilProvider = clickLogUtilProvider;
    this.preferencesProvider = preferencesProvider;
    this.cookieStoreProvider = cookieStoreProvider;
  }

  /**
   * Static factory that forwards the providers, in the same order, to the constructor and returns
   * the new injector.
   */
  public static MembersInjector<SettingActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider, Provider<KTOONApiService> apiProvider,
      Provider<SystemUtil> systemUtilProvider, Provider<LockUtil> lockUtilProvider,
      Provider<SettingUtil> settingUtilProvider, Provider<LoginUtil> loginUtilProvider,
      Provider<ClickLogUtil> clickLogUtilProvider, Provider<Preferences> preferencesProvider,
      Provider<PersistentCookieStore> cookieStoreProvider) {
    return new SettingActivity_MembersInjector(networkMonitorProvider, sysUtilProvider,
        setUtilProvider, apiProvider, systemUtilProvider, lockUtilProvider, settingUtilProvider,
        loginUtilProvider, clickLogUtilProvider, preferencesProvider, cookieStoreProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // BaseActivity's fields are set first, then this class's; each get() result goes straight into
    // its field with no null check.
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    injectApi(instance, apiProvider.get());
    injectSystemUtil(instance, systemUtilProvider.get());
    injectLockUtil(instance, lockUtilProvider.get());
    injectSettingUtil(instance, settingUtilProvider.get());
    injectLoginUtil(instance, loginUtilProvider.get());
    injectClickLogUtil(instance, clickLogUtilProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCookieStore(instance, cookieStoreProvider.get());
  }

  /**
   * Static so a single field can be set without building a full injector; it writes the
   * package-private field directly.
   */
  public static void injectApi(SettingActivity instance, KTOONApiService api) {
    instance.api = api;
  }

  public static void injectSystemUtil(SettingActivity instance, SystemUtil systemUtil) {
    instance.systemUtil = systemUtil;
  }

  public static void injectLockUtil(SettingActivity instance, LockUtil lockUtil) {
    instance.lockUtil = lockUtil;
  }

  public static void injectSettingUtil(SettingActivity instance, SettingUtil settingUtil) {
    instance.settingUtil = settingUtil;
  }

  public static void injectLoginUtil(SettingActivity instance, LoginUtil loginUtil) {
    instance.loginUtil = loginUtil;
  }

  public static void injectClickLogUtil(SettingActivity instance, ClickLogUtil clickLogUtil) {
    instance.clickLogUtil = clickLogUtil;
  }

  public static void injectPreferences(SettingActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCookieStore(SettingActivity instance, PersistentCookieStore cookieStore) {
    instance.cookieStore = cookieStore;
  }
}
