/*
 * Fills the three injected fields of a BaseActivity from providers. The constructor or create
 * stores one provider per field. injectMembers then calls get on each provider in a fixed order
 * and passes the value to a static setter that assigns the field directly. The setters are public
 * and static so that injectors for subclasses can reuse them for the inherited fields.
 */
package com.selrefen.webtoon.ui;

import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  private final Provider<SettingUtil> setUtilProvider;

  public BaseActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider) {
    return new BaseActivity_MembersInjector(
        networkMonitorProvider, sysUtilProvider, setUtilProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectSysUtil(instance, sysUtilProvider.get());
    injectSetUtil(instance, setUtilProvider.get());
  }

  public static void injectNetworkMonitor(BaseActivity instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectSysUtil(BaseActivity instance, SystemUtil sysUtil) {
    instance.sysUtil = sysUtil;
  }

  public static void injectSetUtil(BaseActivity instance, SettingUtil setUtil) {
    instance.setUtil = setUtil;
  }
}
