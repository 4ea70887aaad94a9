/*
 * Offers two BillingService bindings, told apart by @Named qualifiers, each built around the
 * WebActivity handed to the constructor; an injection site picks a store by naming the qualifier.
 */
package com.selrefen.webtoon.module;

import com.selrefen.webtoon.lib.iap.BillingService;
import com.selrefen.webtoon.lib.iap.OneStoreBillingService;
import com.selrefen.webtoon.lib.iap.PlayStoreBillingService;
import com.selrefen.webtoon.ui.WebActivity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class WebActivityModule {
    private WebActivity activity;

    public WebActivityModule(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Unscoped, so each request constructs a fresh OneStoreBillingService.
     */
    @Provides
    @Named("oneStoreBillingService")
    BillingService provideOneStoreBillingService() {
        return new OneStoreBillingService(activity);
    }

    @Provides
    @Named("playStoreBillingService")
    BillingService providePlayStoreBillingService() {
        return new PlayStoreBillingService(activity);
    }
}
