/*
 * Fills the six injected fields of a DeviceRegistrationActivity through Dagger's MembersInjector,
 * with one Provider per field. injectMembers hands the first three values to
 * BaseActivity_MembersInjector for base-class fields. It then sets api, loginUtil and systemUtil
 * through the static setters, each a direct field assignment. Nothing calls this automatically
 * from the activity: the activity runs its component's inject in onCreate, after setContentView.
 */
package com.selrefen.webtoon.ui.setting;

import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.ui.BaseActivity_MembersInjector;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each injectMembers call asks every provider again, so repeating it replaces all six fields.
 */
public final class DeviceRegistrationActivity_MembersInjector implements MembersInjector<DeviceRegistrationActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<KTOONApiService> apiProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  /**
   * Same type as sysUtilProvider but feeds the activity's own systemUtil field, which onCreate
   * reads to get the device UUID.
   */
  private final Provider<SystemUtil> systemUtilProvider;

  /**
   * The two SystemUtil providers share a type, so passing them in the wrong order compiles and
   * silently swaps the fields.
   */
  public DeviceRegistrationActivity_MembersInjector(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider,
      Provider<KTOONApiService> apiProvider,
      Provider<LoginUtil> loginUtilProvider,
      Provider<SystemUtil> systemUtilProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.apiProvider = apiProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.systemUtilProvider = systemUtilProvider;
  }

  /**
   * Forwards all six providers unchanged to the constructor.
   */
  public static MembersInjector<DeviceRegistrationActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider,
      Provider<KTOONApiService> apiProvider,
      Provider<LoginUtil> loginUtilProvider,
      Provider<SystemUtil> systemUtilProvider) {
    return new DeviceRegistrationActivity_MembersInjector(
        networkMonitorProvider,
        sysUtilProvider,
        setUtilProvider,
        apiProvider,
        loginUtilProvider,
        systemUtilProvider);
  }

  @Override
  public void injectMembers(DeviceRegistrationActivity instance) {
    // Base-class fields are set before the activity's own fields.
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    // The activity's own fields follow in declaration order; an exception from a provider leaves
    // the later fields null.
    injectApi(instance, apiProvider.get());
    injectLoginUtil(instance, loginUtilProvider.get());
    injectSystemUtil(instance, systemUtilProvider.get());
  }

  /**
   * The field is package-visible, which is what lets this static setter assign it directly.
   */
  public static void injectApi(DeviceRegistrationActivity instance, KTOONApiService api) {
    instance.api = api;
  }

  public static void injectLoginUtil(DeviceRegistrationActivity instance, LoginUtil loginUtil) {
    instance.loginUtil = loginUtil;
  }

  public static void injectSystemUtil(DeviceRegistrationActivity instance, SystemUtil systemUtil) {
    instance.systemUtil = systemUtil;
  }
}
