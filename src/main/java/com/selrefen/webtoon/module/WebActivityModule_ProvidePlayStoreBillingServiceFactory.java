/*
 * Adapts WebActivityModule.providePlayStoreBillingService to Dagger's Factory; get() goes through
 * the static helper, which has the module build the service and rejects a null result.
 */
package com.selrefen.webtoon.module;

import com.selrefen.webtoon.lib.iap.BillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebActivityModule_ProvidePlayStoreBillingServiceFactory implements Factory<BillingService> {
  private final WebActivityModule module;

  public WebActivityModule_ProvidePlayStoreBillingServiceFactory(WebActivityModule module) {
    this.module = module;
  }

  @Override
  public BillingService get() {
    // Every call constructs a new PlayStoreBillingService around the module's activity.
    return providePlayStoreBillingService(module);
  }

  public static WebActivityModule_ProvidePlayStoreBillingServiceFactory create(WebActivityModule module) {
    return new WebActivityModule_ProvidePlayStoreBillingServiceFactory(module);
  }

  public static BillingService providePlayStoreBillingService(WebActivityModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePlayStoreBillingService());
  }
}
