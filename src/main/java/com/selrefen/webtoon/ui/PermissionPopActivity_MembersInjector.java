/*
 * Fills the dependency fields of a PermissionPopActivity from seven Providers given at
 * construction, by implementing Dagger's MembersInjector. injectMembers first passes three values
 * to BaseActivity_MembersInjector for the base-class fields, then sets the four fields of
 * PermissionPopActivity through this class's static setters. Each call to injectMembers calls
 * get() once on every provider, in field order. The static setters can also be called on their own
 * to set a single field.
 */
package com.selrefen.webtoon.ui;

import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionPopActivity_MembersInjector implements MembersInjector<PermissionPopActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Has the same type as systemUtilProvider but fills the base-class field, so whether both fields
   * hold one object depends on the providers passed in.
   */
  private final Provider<SystemUtil> sysUtilProvider;

  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<SettingUtil> settingUtilProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<KTOONApiService> apiProvider;

  /**
   * Only stores the providers; no get() call happens until injectMembers runs.
   */
  public PermissionPopActivity_MembersInjector(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider,
      Provider<SystemUtil> systemUtilProvider,
      Provider<SettingUtil> settingUtilProvider,
      Provider<Preferences> preferencesProvider,
      Provider<KTOONApiService> apiProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.settingUtilProvider = settingUtilProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Forwards its arguments unchanged, so callers must keep the constructor's order: the two
   * SystemUtil and the two SettingUtil providers share a type, and swapping them would still
   * compile.
   */
  public static MembersInjector<PermissionPopActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider,
      Provider<SystemUtil> systemUtilProvider,
      Provider<SettingUtil> settingUtilProvider,
      Provider<Preferences> preferencesProvider,
      Provider<KTOONApiService> apiProvider) {
    return new PermissionPopActivity_MembersInjector(
        networkMonitorProvider,
        sysUtilProvider,
        setUtilProvider,
        systemUtilProvider,
        settingUtilProvider,
        preferencesProvider,
        apiProvider);
  }

  @Override
  public void injectMembers(PermissionPopActivity instance) {
    // Base-class fields are filled first, before any field of the subclass is set.
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    // Assigns fields on the instance directly, so these fields must not be private.
    injectSystemUtil(instance, systemUtilProvider.get());
    injectSettingUtil(instance, settingUtilProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Overwrites the field on each call; injecting the same activity twice replaces it with a fresh
   * get() result.
   */
  public static void injectSystemUtil(PermissionPopActivity instance, SystemUtil systemUtil) {
    instance.systemUtil = systemUtil;
  }

  public static void injectSettingUtil(PermissionPopActivity instance, SettingUtil settingUtil) {
    instance.settingUtil = settingUtil;
  }

  public static void injectPreferences(PermissionPopActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectApi(PermissionPopActivity instance, KTOONApiService api) {
    instance.api = api;
  }
}
