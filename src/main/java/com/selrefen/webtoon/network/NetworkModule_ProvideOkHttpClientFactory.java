/*
 * Turns an OkHttpClient.Builder from its provider into a finished OkHttpClient through
 * NetworkModule.provideOkHttpClient, rejecting a null result.
 */
package com.selrefen.webtoon.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    // A builder is requested on every get, so without scoping each call builds a separate client.
    return provideOkHttpClient(module, builderProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, builderProvider);
  }

  /** Proxies {@link NetworkModule#provideOkHttpClient(OkHttpClient.Builder)}. */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance, OkHttpClient.Builder builder) {
    // A null client from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(builder));
  }
}
