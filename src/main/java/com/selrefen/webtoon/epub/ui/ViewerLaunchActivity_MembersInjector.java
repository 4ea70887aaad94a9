/*
 * Fills a ViewerLaunchActivity's three base-activity fields and its own dataStore field from four
 * providers captured at construction. injectMembers sets the base fields first through the base
 * activity's static setters, then the local field through injectDataStore.
 */
package com.selrefen.webtoon.epub.ui;

import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.ui.BaseActivity_MembersInjector;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewerLaunchActivity_MembersInjector
    implements MembersInjector<ViewerLaunchActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  private final Provider<SettingUtil> setUtilProvider;

  /**
   * The one provider for this activity's own field; the other three serve fields inherited from
   * the base activity.
   */
  private final Provider<DataStore> dataStoreProvider;

  public ViewerLaunchActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider,
      Provider<DataStore> dataStoreProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  public static MembersInjector<ViewerLaunchActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider, Provider<DataStore> dataStoreProvider) {
    return new ViewerLaunchActivity_MembersInjector(networkMonitorProvider, sysUtilProvider,
        setUtilProvider, dataStoreProvider);
  }

  /**
   * Each provider is queried once per injectMembers call.
   */
  @Override
  public void injectMembers(ViewerLaunchActivity instance) {
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
  }

  /**
   * Assigns the package-visible field directly, so a caller can pass a value without any provider.
   */
  public static void injectDataStore(ViewerLaunchActivity instance, DataStore dataStore) {
    instance.dataStore = dataStore;
  }
}
