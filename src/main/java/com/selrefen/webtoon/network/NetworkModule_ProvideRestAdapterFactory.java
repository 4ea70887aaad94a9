/*
 * Produces the Retrofit instance by giving NetworkModule.provideRestAdapter the OkHttpClient and
 * the Jackson ObjectMapper from their providers, the last link in a chain of types that runs from
 * cookie store to builder to client to adapter.
 */
package com.selrefen.webtoon.network;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRestAdapterFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public NetworkModule_ProvideRestAdapterFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ObjectMapper> mapperProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before the mapper, and each get calls the module again, so without
    // scoping every call yields a new Retrofit.
    return provideRestAdapter(module, okHttpClientProvider.get(), mapperProvider.get());
  }

  public static NetworkModule_ProvideRestAdapterFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ObjectMapper> mapperProvider) {
    return new NetworkModule_ProvideRestAdapterFactory(module, okHttpClientProvider, mapperProvider);
  }

  /** Proxies {@link NetworkModule#provideRestAdapter(OkHttpClient, ObjectMapper)}. */
  public static Retrofit provideRestAdapter(
      NetworkModule instance, OkHttpClient okHttpClient, ObjectMapper mapper) {
    // A null adapter from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRestAdapter(okHttpClient, mapper));
  }
}
