/*
 * Hands DataStore to Dagger. get() resolves Preferences and the object mapper and calls
 * ApplicationModule.provideDataStore, which wraps the user section of Preferences. No caching is
 * done here, so each get() runs the module method again.
 */
package com.selrefen.webtoon.application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDataStoreFactory implements Factory<DataStore> {
  private final ApplicationModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public ApplicationModule_ProvideDataStoreFactory(
      ApplicationModule module,
      Provider<Preferences> preferencesProvider,
      Provider<ObjectMapper> mapperProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DataStore get() {
    // Preferences is resolved before the mapper. When Preferences is a singleton, every DataStore
    // built here reads the same user section.
    return provideDataStore(module, preferencesProvider.get(), mapperProvider.get());
  }

  public static ApplicationModule_ProvideDataStoreFactory create(
      ApplicationModule module,
      Provider<Preferences> preferencesProvider,
      Provider<ObjectMapper> mapperProvider) {
    return new ApplicationModule_ProvideDataStoreFactory(module, preferencesProvider, mapperProvider);
  }

  public static DataStore provideDataStore(
      ApplicationModule module, Preferences preferences, ObjectMapper mapper) {
    // Throws NullPointerException rather than returning a null DataStore.
    return Preconditions.checkNotNullFromProvides(module.provideDataStore(preferences, mapper));
  }
}
