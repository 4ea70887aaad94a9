/*
 * Fills a CropActivity's five injected fields. It first sets the three fields inherited from
 * BaseActivity through BaseActivity's injector's static setters, then sets the activity's own data
 * store and API service. Providers are stored once at construction and queried on every
 * injectMembers call. Because the setters write the fields directly, those fields must stay
 * accessible from this package rather than private.
 */
package com.selrefen.webtoon.ui;

import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CropActivity_MembersInjector implements MembersInjector<CropActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<KTOONApiService> apiProvider;

  public CropActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider,
      Provider<DataStore> dataStoreProvider, Provider<KTOONApiService> apiProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CropActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider, Provider<DataStore> dataStoreProvider,
      Provider<KTOONApiService> apiProvider) {
    return new CropActivity_MembersInjector(
        networkMonitorProvider, sysUtilProvider, setUtilProvider, dataStoreProvider, apiProvider);
  }

  @Override
  public void injectMembers(CropActivity instance) {
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Assigns the store that onCreate reads the captured bitmap from. It must be set before the
   * lookup, which is why CropActivity injects itself before reading its extras.
   */
  public static void injectDataStore(CropActivity instance, DataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectApi(CropActivity instance, KTOONApiService api) {
    instance.api = api;
  }
}
