/*
 * Fills a SplashActivity's injected fields from fifteen providers handed in through create or the
 * constructor. injectMembers asks each provider for a value in turn and passes it to a setter. The
 * first three go through BaseActivity_MembersInjector into the base screen's fields, and the other
 * twelve go through the static inject methods here, each writing one SplashActivity field
 * directly. Construction only stores the providers, so no value is fetched until injectMembers
 * runs, and what each provider returns then is what the screen keeps.
 */
package com.selrefen.webtoon;

import com.bumptech.glide.RequestManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.ui.BaseActivity_MembersInjector;
import com.selrefen.webtoon.util.BlockStoreUtil;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.LockUtil;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies each provider's value into the matching SplashActivity field, the BaseActivity fields
 * first.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * One of two SystemUtil providers: this one feeds the base screen's field through injectSysUtil,
   * while systemUtilProvider feeds SplashActivity's own systemUtil field; whether both get the
   * same object depends on the providers.
   */
  private final Provider<SystemUtil> sysUtilProvider;

  /**
   * Paired the same way with settingUtilProvider: this value goes to the base screen through
   * injectSetUtil, the other to SplashActivity's settingUtil field.
   */
  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<KTOONApiService> apiProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<SettingUtil> settingUtilProvider;

  private final Provider<LockUtil> lockUtilProvider;

  private final Provider<ContentsUtil> contentsUtilProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  private final Provider<BlockStoreUtil> blockStoreUtilProvider;

  /**
   * Only stores the providers. The parameter order must match create's call, and since several
   * parameters share a type, a swapped argument still compiles and fills the wrong field.
   */
  public SplashActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider,
      Provider<Preferences> preferencesProvider, Provider<KTOONApiService> apiProvider,
      Provider<DataStore> dataStoreProvider, Provider<SystemUtil> systemUtilProvider,
      Provider<LoginUtil> loginUtilProvider, Provider<RequestManager> glideProvider,
      Provider<ObjectMapper> mapperProvider, Provider<SettingUtil> settingUtilProvider,
      Provider<LockUtil> lockUtilProvider, Provider<ContentsUtil> contentsUtilProvider,
      Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<BlockStoreUtil> blockStoreUtilProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.glideProvider = glideProvider;
    this.mapperProvider = mapperProvider;
    this.settingUtilProvider = settingUtilProvider;
    this.lockUtilProvider = lockUtilProvider;
    this.contentsUtilProvider = contentsUtilProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.blockStoreUtilProvider = blockStoreUtilProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider, Provider<Preferences> preferencesProvider,
      Provider<KTOONApiService> apiProvider, Provider<DataStore> dataStoreProvider,
      Provider<SystemUtil> systemUtilProvider, Provider<LoginUtil> loginUtilProvider,
      Provider<RequestManager> glideProvider, Provider<ObjectMapper> mapperProvider,
      Provider<SettingUtil> settingUtilProvider, Provider<LockUtil> lockUtilProvider,
      Provider<ContentsUtil> contentsUtilProvider,
      Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<BlockStoreUtil> blockStoreUtilProvider) {
    // Passes the fifteen providers on in exactly the order they were received, which is the
    // constructor's order.
    return new SplashActivity_MembersInjector(networkMonitorProvider, sysUtilProvider, setUtilProvider, preferencesProvider, apiProvider, dataStoreProvider, systemUtilProvider, loginUtilProvider, glideProvider, mapperProvider, settingUtilProvider, lockUtilProvider, contentsUtilProvider, cookieStoreProvider, blockStoreUtilProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The base screen's three fields are set first, before any SplashActivity field.
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    // Each provider's get() is called once per injection, so a provider that makes new objects
    // gives every injected screen a fresh one.
    injectPreferences(instance, preferencesProvider.get());
    injectApi(instance, apiProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    // This field is filled from the second SystemUtil provider, not the one used for the base
    // screen above; settingUtil below likewise takes the second SettingUtil provider.
    injectSystemUtil(instance, systemUtilProvider.get());
    injectLoginUtil(instance, loginUtilProvider.get());
    injectGlide(instance, glideProvider.get());
    injectMapper(instance, mapperProvider.get());
    injectSettingUtil(instance, settingUtilProvider.get());
    injectLockUtil(instance, lockUtilProvider.get());
    injectContentsUtil(instance, contentsUtilProvider.get());
    injectCookieStore(instance, cookieStoreProvider.get());
    injectBlockStoreUtil(instance, blockStoreUtilProvider.get());
  }

  /**
   * Each static setter writes one field straight into the screen, so these SplashActivity fields
   * cannot be private. A setter can also be called alone to fill just its field.
   */
  public static void injectPreferences(SplashActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectApi(SplashActivity instance, KTOONApiService api) {
    instance.api = api;
  }

  public static void injectDataStore(SplashActivity instance, DataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectSystemUtil(SplashActivity instance, SystemUtil systemUtil) {
    instance.systemUtil = systemUtil;
  }

  public static void injectLoginUtil(SplashActivity instance, LoginUtil loginUtil) {
    instance.loginUtil = loginUtil;
  }

  public static void injectGlide(SplashActivity instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectMapper(SplashActivity instance, ObjectMapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectSettingUtil(SplashActivity instance, SettingUtil settingUtil) {
    instance.settingUtil = settingUtil;
  }

  public static void injectLockUtil(SplashActivity instance, LockUtil lockUtil) {
    instance.lockUtil = lockUtil;
  }

  public static void injectContentsUtil(SplashActivity instance, ContentsUtil contentsUtil) {
    instance.contentsUtil = contentsUtil;
  }

  public static void injectCookieStore(SplashActivity instance, PersistentCookieStore cookieStore) {
    instance.cookieStore = cookieStore;
  }

  /**
   * The last setter injectMembers calls; no setter here checks its value, so a null from a
   * provider is stored as it is.
   */
  public static void injectBlockStoreUtil(SplashActivity instance, BlockStoreUtil blockStoreUtil) {
    instance.blockStoreUtil = blockStoreUtil;
  }
}
