/*
 * Sets nine dependencies on an existing WebAppInterface for Dagger's field injection, each drawn
 * from its own Provider. The constructor and create only store the providers, and nothing is
 * fetched until injectMembers runs. That method calls get() on every provider once per call, in a
 * fixed order, and hands each value to its static inject method. The static methods write a field
 * straight on the instance, so they can also be called alone to set one dependency, and they need
 * those fields to be reachable from this package.
 */
package com.selrefen.webtoon.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.network.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebAppInterface_MembersInjector implements MembersInjector<WebAppInterface> {
  /**
   * Providers are held rather than values, so each injectMembers call gets whatever the provider
   * returns at that time, which may be a new or a shared instance depending on its scope.
   */
  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<SettingUtil> settingUtilProvider;

  private final Provider<ContentsUtil> contentsUtilProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<BlockStoreUtil> blockStoreUtilProvider;

  public WebAppInterface_MembersInjector(Provider<ObjectMapper> mapperProvider,
      Provider<SystemUtil> systemUtilProvider, Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<LoginUtil> loginUtilProvider, Provider<SettingUtil> settingUtilProvider,
      Provider<ContentsUtil> contentsUtilProvider, Provider<DataStore> dataStoreProvider,
      Provider<Preferences> preferencesProvider, Provider<BlockStoreUtil> blockStoreUtilProvider) {
    this.mapperProvider = mapperProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.settingUtilProvider = settingUtilProvider;
    this.contentsUtilProvider = contentsUtilProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.preferencesProvider = preferencesProvider;
    this.blockStoreUtilProvider = blockStoreUtilProvider;
  }

  /**
   * Returns a fresh injector on each call; the providers are not checked here, so a null one fails
   * only when injectMembers calls get() on it.
   */
  public static MembersInjector<WebAppInterface> create(Provider<ObjectMapper> mapperProvider,
      Provider<SystemUtil> systemUtilProvider, Provider<PersistentCookieStore> cookieStoreProvider,
      Provider<LoginUtil> loginUtilProvider, Provider<SettingUtil> settingUtilProvider,
      Provider<ContentsUtil> contentsUtilProvider, Provider<DataStore> dataStoreProvider,
      Provider<Preferences> preferencesProvider, Provider<BlockStoreUtil> blockStoreUtilProvider) {
    return new WebAppInterface_MembersInjector(mapperProvider, systemUtilProvider, cookieStoreProvider, loginUtilProvider, settingUtilProvider, contentsUtilProvider, dataStoreProvider, preferencesProvider, blockStoreUtilProvider);
  }

  @Override
  public void injectMembers(WebAppInterface instance) {
    injectMapper(instance, mapperProvider.get());
    injectSystemUtil(instance, systemUtilProvider.get());
    injectCookieStore(instance, cookieStoreProvider.get());
    injectLoginUtil(instance, loginUtilProvider.get());
    injectSettingUtil(instance, settingUtilProvider.get());
    injectContentsUtil(instance, contentsUtilProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectBlockStoreUtil(instance, blockStoreUtilProvider.get());
  }

  /**
   * Plain assignment with no null check, so passing null clears the field; the same holds for
   * every inject method below.
   */
  public static void injectMapper(WebAppInterface instance, ObjectMapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectSystemUtil(WebAppInterface instance, SystemUtil systemUtil) {
    instance.systemUtil = systemUtil;
  }

  public static void injectCookieStore(WebAppInterface instance,
      PersistentCookieStore cookieStore) {
    instance.cookieStore = cookieStore;
  }

  public static void injectLoginUtil(WebAppInterface instance, LoginUtil loginUtil) {
    instance.loginUtil = loginUtil;
  }

  public static void injectSettingUtil(WebAppInterface instance, SettingUtil settingUtil) {
    instance.settingUtil = settingUtil;
  }

  public static void injectContentsUtil(WebAppInterface instance, ContentsUtil contentsUtil) {
    instance.contentsUtil = contentsUtil;
  }

  public static void injectDataStore(WebAppInterface instance, DataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectPreferences(WebAppInterface instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBlockStoreUtil(WebAppInterface instance,
      BlockStoreUtil blockStoreUtil) {
    instance.blockStoreUtil = blockStoreUtil;
  }
}
