/*
 * Adapts NetworkModule.provideKTOONApiService to Dagger's Factory: get() takes a Retrofit from the
 * held provider and passes it with the module to the static helper, which creates the service and
 * rejects null.
 */
package com.selrefen.webtoon.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideKTOONApiServiceFactory implements Factory<KTOONApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> restAdapterProvider;

  public NetworkModule_ProvideKTOONApiServiceFactory(NetworkModule module, Provider<Retrofit> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public KTOONApiService get() {
    // No caching here; each call asks the provider for Retrofit and creates a new proxy.
    return provideKTOONApiService(module, restAdapterProvider.get());
  }

  public static NetworkModule_ProvideKTOONApiServiceFactory create(NetworkModule module, Provider<Retrofit> restAdapterProvider) {
    return new NetworkModule_ProvideKTOONApiServiceFactory(module, restAdapterProvider);
  }

  public static KTOONApiService provideKTOONApiService(NetworkModule instance, Retrofit restAdapter) {
    // Throws a NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideKTOONApiService(restAdapter));
  }
}
