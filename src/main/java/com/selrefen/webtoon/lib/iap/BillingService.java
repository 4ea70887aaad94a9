/*
 * Common contract for starting a purchase and releasing the store connection.
 */
package com.selrefen.webtoon.lib.iap;

public interface BillingService {
    boolean purchase(final String productId, final String tid, final BillingPurchaseListener purchaseListener);
    void stop();
}
