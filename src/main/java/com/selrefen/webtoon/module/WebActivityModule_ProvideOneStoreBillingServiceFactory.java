/*
 * Adapts WebActivityModule.provideOneStoreBillingService to Dagger's Factory; get() routes through
 * the static helper, which builds the service via the module and rejects null.
 */
package com.selrefen.webtoon.module;

import com.selrefen.webtoon.lib.iap.BillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebActivityModule_ProvideOneStoreBillingServiceFactory implements Factory<BillingService> {
  private final WebActivityModule module;

  public WebActivityModule_ProvideOneStoreBillingServiceFactory(WebActivityModule module) {
    this.module = module;
  }

  @Override
  public BillingService get() {
    // Each call creates a new OneStoreBillingService, because the module method constructs one per
    // call.
    return provideOneStoreBillingService(module);
  }

  public static WebActivityModule_ProvideOneStoreBillingServiceFactory create(WebActivityModule module) {
    return new WebActivityModule_ProvideOneStoreBillingServiceFactory(module);
  }

  public static BillingService provideOneStoreBillingService(WebActivityModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOneStoreBillingService());
  }
}
