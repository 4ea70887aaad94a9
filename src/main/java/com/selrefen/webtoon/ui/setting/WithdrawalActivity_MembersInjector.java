/*
 * Fills the @Inject fields of a WithdrawalActivity under Dagger's MembersInjector contract. It
 * keeps seven providers, given to the constructor or to create in the same order. injectMembers
 * takes one value from each provider: the first three go to BaseActivity's fields through
 * BaseActivity_MembersInjector, and then the static inject methods set the four WithdrawalActivity
 * fields. Whether get() returns a shared or a new instance depends on each binding's scope.
 */
package com.selrefen.webtoon.ui.setting;

import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.ui.BaseActivity_MembersInjector;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawalActivity_MembersInjector implements MembersInjector<WithdrawalActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SystemUtil> sysUtilProvider;

  private final Provider<SettingUtil> setUtilProvider;

  private final Provider<KTOONApiService> apiProvider;

  private final Provider<LoginUtil> loginUtilProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentCookieStore> cookieStoreProvider;

  /**
   * Each provider is only stored here; values are fetched each time injectMembers runs.
   */
  public WithdrawalActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider,
      Provider<KTOONApiService> apiProvider, Provider<LoginUtil> loginUtilProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentCookieStore> cookieStoreProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.sysUtilProvider = sysUtilProvider;
    this.setUtilProvider = setUtilProvider;
    this.apiProvider = apiProvider;
    this.loginUtilProvider = loginUtilProvider;
    this.preferencesProvider = preferencesProvider;
    this.cookieStoreProvider = cookieStoreProvider;
  }

  public static MembersInjector<WithdrawalActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider,
      Provider<SettingUtil> setUtilProvider, Provider<KTOONApiService> apiProvider,
      Provider<LoginUtil> loginUtilProvider, Provider<Preferences> preferencesProvider,
      Provider<PersistentCookieStore> cookieStoreProvider) {
    return new WithdrawalActivity_MembersInjector(networkMonitorProvider, sysUtilProvider, setUtilProvider, apiProvider, loginUtilProvider, preferencesProvider, cookieStoreProvider);
  }

  @Override
  public void injectMembers(WithdrawalActivity instance) {
    // BaseActivity's fields are set before the subclass's own, and all seven are filled before
    // injectMembers returns.
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
    BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
    injectApi(instance, apiProvider.get());
    injectLoginUtil(instance, loginUtilProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCookieStore(instance, cookieStoreProvider.get());
  }

  /**
   * These static setters write the fields directly, which works because those fields are
   * package-visible and this class shares their package; making them private would break these
   * assignments.
   */
  public static void injectApi(WithdrawalActivity instance, KTOONApiService api) {
    instance.api = api;
  }

  public static void injectLoginUtil(WithdrawalActivity instance, LoginUtil loginUtil) {
    instance.loginUtil = loginUtil;
  }

  public static void injectPreferences(WithdrawalActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCookieStore(WithdrawalActivity instance,
      PersistentCookieStore cookieStore) {
    instance.cookieStore = cookieStore;
  }
}
