/*
 * Replaces the billing client with a fake that answers at once, inside each call. ShadowBuilder
 * keeps the purchase listener the app hands the builder and returns the static store from build,
 * so a test must assign store before the app builds its client. Setup, product query, launch and
 * consume answer with the codes held in the public fields, and they record what the app passed in.
 * pay, finishFlow and disconnect then send store events back through the saved listeners. Methods
 * the tested paths never call throw UnsupportedOperationException.
 */
package com.selrefen.webtoon.lib.iap;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test-only Play Store: the BillingClient that PlayStoreBillingService gets from
 * BillingClient.newBuilder(..).build() answers as the test sets it, and the test plays the
 * store's purchase result through the service's own purchase-updated listener. This is the only
 * place where a purchase can be paid.
 */
public class TestPlayStore extends BillingClient {
    /**
     * Shared by every test in the JVM, and each setUp overwrites it. build returns whatever is
     * here, including null if no test assigned it.
     */
    public static TestPlayStore store;

    /**
     * Sets both the code the setup callback receives and whether isReady reports true.
     */
    public int setupCode = BillingResponseCode.OK;
    /**
     * Handed back as is by every product query; leaving it empty models an unknown product.
     */
    public List<SkuDetails> skus = new ArrayList<>();
    public int launchCode = BillingResponseCode.OK;
    public int consumeCode = BillingResponseCode.OK;
    /**
     * A token is added on every consume, whatever consumeCode is, so the list also shows consumes
     * that failed.
     */
    public final List<String> consumed = new ArrayList<>();
    public BillingFlowParams launched;
    /**
     * Set only through the builder shadow; pay and finishFlow throw NullPointerException if the
     * app never set a listener.
     */
    PurchasesUpdatedListener listener;
    /**
     * Saved by startConnection; disconnect needs it to be set.
     */
    BillingClientStateListener stateListener;
    private boolean ready;

    /** Shadow of the builder: hands the app this store instead of Google's client. */
    @Implements(BillingClient.Builder.class)
    public static class ShadowBuilder {
        @RealObject
        private BillingClient.Builder real;

        @Implementation
        protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
            // Saves the app's listener and returns the real builder, so the app's call chain
            // carries on unchanged.
            store.listener = listener;
            return real;
        }

        @Implementation
        protected BillingClient build() {
            // Ignores every other builder setting and hands over the shared fake.
            return store;
        }
    }

    public static BillingResult result(int code) {
        // Each result's debug message is "code N", and some error callbacks pass it on; for
        // example, a consume with ERROR (6) reaches the page as 'code 6'.
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("code " + code).build();
    }

    public static SkuDetails sku(String productId) throws Exception {
        // SkuDetails parses this JSON in its constructor, hence throws Exception.
        // price_amount_micros 1100000000 is 1,100 × 1,000,000, matching the price string.
        return new SkuDetails("{\"productId\":\"" + productId + "\",\"type\":\"inapp\",\"price\":\"1,100\","
                + "\"price_amount_micros\":1100000000,\"price_currency_code\":\"KRW\",\"title\":\"Berries\"}");
    }

    /** The store reports the purchase as paid, with this order id and purchase token. */
    public void pay(String productId, String orderId, String token) throws Exception {
        // purchaseState 0 is the purchased state when Purchase parses this JSON. The signature is
        // a fixed string, and this fake never checks it.
        listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(new Purchase(
                "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token
                        + "\",\"purchaseState\":0}", "signature")));
    }

    /** The store reports the purchase flow's end with this code and no purchase. */
    public void finishFlow(int code) {
        // A null purchase list goes with a result that carries no purchase, such as USER_CANCELED.
        listener.onPurchasesUpdated(result(code), null);
    }

    public void disconnect() {
        stateListener.onBillingServiceDisconnected();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        // ready is set before the callback runs, so the app already sees a ready client inside
        // onBillingSetupFinished.
        ready = setupCode == BillingResponseCode.OK;
        listener.onBillingSetupFinished(result(setupCode));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        // Always answers OK; whether the product is known depends only on the skus list.
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), skus);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The params are recorded even when launchCode is a failure, so launched shows that a
        // launch was attempted, not that it succeeded.
        launched = params;
        return result(launchCode);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // The token is recorded before the answer is sent, and the same token is passed back to
        // the app's listener.
        consumed.add(params.getPurchaseToken());
        listener.onConsumeResponse(result(consumeCode), params.getPurchaseToken());
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void endConnection() {
        // Only clears ready; the saved listeners stay, so disconnect and pay still work after
        // this.
        ready = false;
    }

    @Override
    public int getConnectionState() {
        // Follows ready alone: CONNECTED after a setup with OK, DISCONNECTED before setup, after a
        // failed setup or after endConnection.
        return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // The tested purchase paths never call this; a call fails the test at once instead of
        // returning a made-up answer.
        throw new UnsupportedOperationException();
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                                                  PriceChangeConfirmationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        throw new UnsupportedOperationException();
    }
}
