/*
 * Receives the outcome of one purchase: the purchase object on success, or an error code and
 * message.
 */
package com.selrefen.webtoon.lib.iap;

public interface BillingPurchaseListener<T> {
    void success(T purchase);
    void error(String code, String message);
}
