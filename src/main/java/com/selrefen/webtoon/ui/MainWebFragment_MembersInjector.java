/*
 * Sets the four dependency fields of a MainWebFragment. The providers are stored at construction,
 * and injectMembers asks each one for a value with get() and writes it through the matching static
 * setter. Unlike the activity injector, every field here belongs to the fragment itself, with no
 * base-class step.
 */
package com.selrefen.webtoon.ui;

import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainWebFragment_MembersInjector implements MembersInjector<MainWebFragment> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  private final Provider<SettingUtil> settingUtilProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers is called.
   */
  public MainWebFragment_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> systemUtilProvider, Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<SettingUtil> settingUtilProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.settingUtilProvider = settingUtilProvider;
  }

  public static MembersInjector<MainWebFragment> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> systemUtilProvider,
      Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<SettingUtil> settingUtilProvider) {
    return new MainWebFragment_MembersInjector(networkMonitorProvider, systemUtilProvider, cookieStoreProvider, settingUtilProvider);
  }

  /**
   * Sets the fields in this order: network monitor, system util, cookie store, setting util. Each
   * get() happens once per call.
   */
  @Override
  public void injectMembers(MainWebFragment instance) {
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectSystemUtil(instance, systemUtilProvider.get());
    injectCookieStore(instance, cookieStoreProvider.get());
    injectSettingUtil(instance, settingUtilProvider.get());
  }

  /**
   * A direct field write, so the fragment's field must not be private; a null value is stored as
   * is.
   */
  public static void injectNetworkMonitor(MainWebFragment instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectSystemUtil(MainWebFragment instance, SystemUtil systemUtil) {
    instance.systemUtil = systemUtil;
  }

  public static void injectCookieStore(MainWebFragment instance,
      PersistentCookieStore cookieStore) {
    instance.cookieStore = cookieStore;
  }

  public static void injectSettingUtil(MainWebFragment instance, SettingUtil settingUtil) {
    instance.settingUtil = settingUtil;
  }
}
