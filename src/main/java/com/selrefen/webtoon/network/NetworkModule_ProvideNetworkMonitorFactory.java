/*
 * Adapts NetworkModule.provideNetworkMonitor to Dagger's Factory: get() fetches a Context from its
 * provider and hands it with the module to the static helper, which builds the monitor and rejects
 * null.
 */
package com.selrefen.webtoon.network;

import android.content.Context;

import com.selrefen.webtoon.network.monitor.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkMonitorFactory implements Factory<NetworkMonitor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNetworkMonitorFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkMonitor get() {
    // Builds a new NetworkMonitor on each call, since neither this method nor the module method
    // keeps one.
    return provideNetworkMonitor(module, contextProvider.get());
  }

  public static NetworkModule_ProvideNetworkMonitorFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNetworkMonitorFactory(module, contextProvider);
  }

  public static NetworkMonitor provideNetworkMonitor(NetworkModule instance, Context context) {
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkMonitor(context));
  }
}
