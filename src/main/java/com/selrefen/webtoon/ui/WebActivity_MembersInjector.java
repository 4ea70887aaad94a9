/*
 * Sets the eleven injected fields of a WebActivity, using Dagger's MembersInjector contract with
 * one Provider per field. The constructor and create only store the providers. injectMembers then
 * calls each provider once, in declaration order. The first three values go through
 * BaseActivity_MembersInjector for the fields of the base activity. The other eight go through the
 * static setters below, each of which assigns one field of the activity directly. Those static
 * setters also let one dependency be set by hand without building this object.
 */
package com.selrefen.webtoon.ui;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A single instance can inject any number of activities; each injectMembers call asks every
 * provider again, so scoping decides whether activities share objects.
 */
public final class WebActivity_MembersInjector implements MembersInjector<WebActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Fills the base-class field; systemUtilProvider below has the same type but fills WebActivity's
   * own field.
   */
  private final Provider<SystemUtil> sysUtilProvider;

  /**
   * Same type as settingUtilProvider; the two feed separate fields, one in the base class and one
   * in WebActivity.
   */
  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<SettingUtil> settingUtilProvider;

  private final Provider<ContentsUtil> contentsUtilProvider;

  private final Provider<KTOONApiService> apiProvider;

  private final Provider<DataStore> dataStoreProvider;

  /**
   * Parameter order matches the field order and the order used in injectMembers; several
   * parameters share a type, so the compiler will not catch a swap.
   */
  public WebActivity_MembersInjector(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<SystemUtil> systemUtilProvider,
      Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<LoginUtil> loginUtilProvider,
      Provider<SettingUtil> settingUtilProvider,
      Provider<ContentsUtil> contentsUtilProvider,
      Provider<KTOONApiService> apiProvider,
      Provider<DataStore> dataStoreProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.mapperProvider = mapperProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.settingUtilProvider = settingUtilProvider;
    this.contentsUtilProvider = contentsUtilProvider;
    this.apiProvider = apiProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * Static factory that forwards all eleven providers, in the same order, to the constructor.
   */
  public static MembersInjector<WebActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<SystemUtil> systemUtilProvider,
      Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<LoginUtil> loginUtilProvider,
      Provider<SettingUtil> settingUtilProvider,
      Provider<ContentsUtil> contentsUtilProvider,
      Provider<KTOONApiService> apiProvider,
      Provider<DataStore> dataStoreProvider) {
    return new WebActivity_MembersInjector(
        networkMonitorProvider,
        sysUtilProvider,
        setUtilProvider,
        mapperProvider,
        systemUtilProvider,
        cookieStoreProvider,
        loginUtilProvider,
        settingUtilProvider,
        contentsUtilProvider,
        apiProvider,
        dataStoreProvider);
  }

  @Override
  public void injectMembers(WebActivity instance) {
    // The three base-class fields are set before any WebActivity field, in the same order as in
    // the base activity's own injector.
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    // Fields of WebActivity are then set one by one; a provider that throws in get() stops the
    // sequence, leaving the later fields unset.
    injectMapper(instance, mapperProvider.get());
    injectSystemUtil(instance, systemUtilProvider.get());
    injectCookieStore(instance, cookieStoreProvider.get());
    injectLoginUtil(instance, loginUtilProvider.get());
    injectSettingUtil(instance, settingUtilProvider.get());
    injectContentsUtil(instance, contentsUtilProvider.get());
    injectApi(instance, apiProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
  }

  /**
   * Direct field assignment, so the field must be visible from this package.
   */
  public static void injectMapper(WebActivity instance, ObjectMapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectSystemUtil(WebActivity instance, SystemUtil systemUtil) {
    instance.systemUtil = systemUtil;
  }

  /**
   * Like every setter here, it replaces any value the field already held.
   */
  public static void injectCookieStore(WebActivity instance, PersistentCookieStore cookieStore) {
    instance.cookieStore = cookieStore;
  }

  public static void injectLoginUtil(WebActivity instance, LoginUtil loginUtil) {
    instance.loginUtil = loginUtil;
  }

  public static void injectSettingUtil(WebActivity instance, SettingUtil settingUtil) {
    instance.settingUtil = settingUtil;
  }

  public static void injectContentsUtil(WebActivity instance, ContentsUtil contentsUtil) {
    instance.contentsUtil = contentsUtil;
  }

  public static void injectApi(WebActivity instance, KTOONApiService api) {
    instance.api = api;
  }

  public static void injectDataStore(WebActivity instance, DataStore dataStore) {
    instance.dataStore = dataStore;
  }
}
