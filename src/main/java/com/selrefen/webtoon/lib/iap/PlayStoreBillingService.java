/*
 * Drives one Google Play in-app purchase as a chain of asynchronous callbacks and reports the
 * outcome to the listener stored by purchase. purchase opens a billing connection. A successful
 * setup queries details for the single product id. The first returned detail launches the billing
 * flow on the activity, and the flow's result arrives in purchasesUpdatedListener. A single
 * purchased item is then consumed, and success is reported only after that consume succeeds. Every
 * failure along the chain ends in purchaseListener.error, mostly with code "-1". User cancel is
 * reported as "3000".
 */
package com.selrefen.webtoon.lib.iap;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class PlayStoreBillingService implements BillingService {

    final String TAG = PlayStoreBillingService.class.getSimpleName();

    private final Activity activity;
    private final BillingClient billingClient;
    /**
     * Set by the public purchase before the connection starts, and read by every callback in the
     * chain; a second purchase call replaces it for any flow still running.
     */
    private BillingPurchaseListener purchaseListener;


    public PlayStoreBillingService(Activity activity) {
        this.activity = activity;
        // Instance field initializers run before the constructor body, so purchasesUpdatedListener
        // is already non-null when it is registered here.
        this.billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
    }

    /**
     * Called by the client after the billing flow launched in purchase(List) ends, carrying the
     * result code and the purchased items.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Log.d(TAG, "onPurchasesUpdated. responseCode: " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                Log.d(TAG, "결제 성공");
                // Exactly one item is accepted; for example, two items give error "-1" with
                // "count: 2", and with one item the loop hands it to handlePurchase and breaks.
                if (purchases.size() == 1){
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                        break;
                    }
                } else {
                    Log.d(TAG, "결제 실패");
                    purchaseListener.error("-1", "The count of items is incorrect. count: " + purchases.size());
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                purchaseListener.error("3000", "onPurchasesUpdated.responseCode is " + billingResult.getResponseCode());

            } else {
                Log.d(TAG, "결제 실패");
                purchaseListener.error("-1", "onPurchasesUpdated.responseCode is " + billingResult.getResponseCode());
            }
        }
    };

    /**
     * Each purchase call opens the connection anew, and the product lookup can only start from
     * inside the setup callback.
     */
    private void startBillingConnection(final String productId) {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "Billing service was setup with code " + billingResult.getResponseCode());
                // Only an OK setup goes on to the product lookup; other codes and disconnects are
                // reported as error "-1".
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getSkuDetails(productId);
                } else {
                    purchaseListener.error("-1", "onBillingSetupFinished.responseCode is " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "Billing service was disconnected");
                // This also fires if the connection drops after a successful setup, so a flow
                // already under way can report an error here.
                purchaseListener.error("-1", "Billing service was disconnected");
            }
        });
    }


    private void stopBillingConnection() {
        // endConnection runs only when the client reports ready; otherwise stop does nothing.
        if (billingClient.isReady()) {
            Log.d(TAG, "Stopping billing service.");
            billingClient.endConnection();
        }
    }

    /**
     * Queries one product id as an INAPP (one-time) product and continues the chain from the
     * response callback.
     */
    private void getSkuDetails(final String productId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        Log.d(TAG, "querySkuDetailsAsync::responseCode: " + billingResult.getResponseCode() + "produceId: " + productId);
                        // An OK code with an empty or null list, for example an unknown product
                        // id, is still reported as error "-1".
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {

                            // The loop only logs each detail; it does not pick or filter items.
                            for (SkuDetails skuDetails : skuDetailsList) {
                                Log.d(TAG, "\n" + skuDetails.getSku()
                                        + "\n" + skuDetails.getTitle()
                                        + "\n" + skuDetails.getPrice()
                                        + "\n" + skuDetails.getDescription()
                                        + "\n" + skuDetails.getFreeTrialPeriod()
                                        + "\n" + skuDetails.getIconUrl()
                                        + "\n" + skuDetails.getIntroductoryPrice()
                                        + "\n" + skuDetails.getIntroductoryPriceAmountMicros()
                                        + "\n" + skuDetails.getOriginalPrice()
                                        + "\n" + skuDetails.getPriceCurrencyCode()
                                );
                            }

                            Log.d(TAG, "mSkuDetails: " + skuDetailsList);
                            purchase(skuDetailsList);
                        } else {
                            purchaseListener.error("-1", "querySkuDetailsAsync.responseCode is " + billingResult.getResponseCode());
                        }
                    }
                }
        );
    }

    /**
     * Uses only the first detail, and an empty list does nothing, though the caller has already
     * checked for that.
     */
    private void purchase(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            int responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
            Log.d(TAG, "launchBillingFlow::responseCode: " + responseCode);
            // OK only means the purchase screen was launched; the purchase result comes later to
            // purchasesUpdatedListener.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "launchBillingFlow::responseCode: BillingResponseCode.OK");
            } else {
                purchaseListener.error("-1", "launchBillingFlow.responseCode is " + responseCode);
            }
        }
    }

    /**
     * Consumes the purchase token so a one-time product can be bought again, and reports success
     * only after the consume is confirmed.
     */
    private void handlePurchase(final Purchase purchase) {

        Log.d(TAG, "handlePurchase. purchase: " + purchase);

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String token) {

                Log.d(TAG, "consume. billingResult: " + billingResult);
                Log.d(TAG, "consume. billingResult: " + billingResult.getDebugMessage());

                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // 상품 소비 성공
                    Log.i(TAG, "소비: " + token);
                    purchaseListener.success(purchase);
                } else {
                    // 상품 소비 실패
                    Log.i(TAG, "소비 실패:::code: " + billingResult.getResponseCode() + ", token: " + token);
                    // A failed consume is reported with the library's debug message rather than
                    // its response code.
                    purchaseListener.error("-1", billingResult.getDebugMessage());
                }
            }
        };


        billingClient.consumeAsync(consumeParams, consumeListener);
    }


    /**
     * Returns true at once; the result reaches the given listener asynchronously, and tid is not
     * passed to the store.
     */
    public boolean purchase(final String productId, final String tid, final BillingPurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
        startBillingConnection(productId);
        return true;
    }

    public void stop() {
        stopBillingConnection();
    }
}
