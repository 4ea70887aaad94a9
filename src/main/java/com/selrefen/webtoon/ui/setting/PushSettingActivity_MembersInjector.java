/*
 * Fills the dependencies of PushSettingActivity: first the three BaseActivity fields through
 * BaseActivity_MembersInjector's static helpers, then the activity's own api, loginUtil and
 * settingUtil fields. It holds one Provider per field and calls get on each once per injectMembers
 * call. The base field and the subclass field each have their own SettingUtil provider, so whether
 * they receive a shared instance depends on how those providers are bound.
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

public final class PushSettingActivity_MembersInjector implements MembersInjector<PushSettingActivity> {
    private final Provider<NetworkMonitor> networkMonitorProvider;

    private final Provider<SystemUtil> sysUtilProvider;

    private final Provider<SettingUtil> setUtilProvider;

    private final Provider<KTOONApiService> apiProvider;

    private final Provider<LoginUtil> loginUtilProvider;

    /**
     * Supplies the subclass's settingUtil field, separate from setUtilProvider, which fills the
     * BaseActivity field.
     */
    private final Provider<SettingUtil> settingUtilProvider;

    public PushSettingActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider, Provider<KTOONApiService> apiProvider, Provider<LoginUtil> loginUtilProvider, Provider<SettingUtil> settingUtilProvider) {
        this.networkMonitorProvider = networkMonitorProvider;
        this.sysUtilProvider = sysUtilProvider;
        this.setUtilProvider = setUtilProvider;
        this.apiProvider = apiProvider;
        this.loginUtilProvider = loginUtilProvider;
        this.settingUtilProvider = settingUtilProvider;
    }

    /**
     * Factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<PushSettingActivity> create(Provider<NetworkMonitor> networkMonitorProvider, Provider<SystemUtil> sysUtilProvider, Provider<SettingUtil> setUtilProvider, Provider<KTOONApiService> apiProvider, Provider<LoginUtil> loginUtilProvider, Provider<SettingUtil> settingUtilProvider) {
        return new PushSettingActivity_MembersInjector(networkMonitorProvider, sysUtilProvider, setUtilProvider, apiProvider, loginUtilProvider, settingUtilProvider);
    }

    @Override
    public void injectMembers(PushSettingActivity instance) {
        // Superclass fields are filled first, then the fields declared in PushSettingActivity.
        BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
        BaseActivity_MembersInjector.injectSysUtil(instance, sysUtilProvider.get());
        BaseActivity_MembersInjector.injectSetUtil(instance, setUtilProvider.get());
        injectApi(instance, apiProvider.get());
        injectLoginUtil(instance, loginUtilProvider.get());
        injectSettingUtil(instance, settingUtilProvider.get());
    }

    /**
     * These static setters write the package-private fields directly, which is possible only
     * because this class is in the activity's package.
     */
    public static void injectApi(PushSettingActivity instance, KTOONApiService api) {
        instance.api = api;
    }

    public static void injectLoginUtil(PushSettingActivity instance, LoginUtil loginUtil) {
        instance.loginUtil = loginUtil;
    }

    public static void injectSettingUtil(PushSettingActivity instance, SettingUtil settingUtil) {
        instance.settingUtil = settingUtil;
    }
}
