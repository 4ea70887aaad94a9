/*
 * Supplies DownloadUtil to Dagger from an OkHttp client builder, the directory string, the network
 * monitor and Preferences. get() resolves those four providers in that order and passes them to
 * ApplicationModule.provideDownloadUtil. That method adds the books folder to the directory and
 * passes on only the app section of Preferences. The factory keeps no instance, so each get()
 * builds again.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.util.DownloadUtil;
import com.selrefen.webtoon.util.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideDownloadUtilFactory
    implements Factory<DownloadUtil> {
  private final ApplicationModule module;

  /**
   * A builder rather than a finished client, so the receiver completes the build itself.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  /**
   * Receives the base directory; the books subfolder is added in the module, not here.
   */
  private final Provider<String> directoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<Preferences> preferencesProvider;

  public ApplicationModule_ProvideDownloadUtilFactory(
      ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<String> directoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.directoryProvider = directoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DownloadUtil get() {
    return provideDownloadUtil(
        module,
        builderProvider.get(),
        directoryProvider.get(),
        networkMonitorProvider.get(),
        preferencesProvider.get());
  }

  public static ApplicationModule_ProvideDownloadUtilFactory create(
      ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<String> directoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<Preferences> preferencesProvider) {
    return new ApplicationModule_ProvideDownloadUtilFactory(
        module, builderProvider, directoryProvider, networkMonitorProvider, preferencesProvider);
  }

  public static DownloadUtil provideDownloadUtil(
      ApplicationModule module,
      OkHttpClient.Builder builder,
      String directory,
      NetworkMonitor networkMonitor,
      Preferences preferences) {
    // A null from the module is turned into a NullPointerException before it can be returned.
    return Preconditions.checkNotNullFromProvides(
        module.provideDownloadUtil(builder, directory, networkMonitor, preferences));
  }
}
