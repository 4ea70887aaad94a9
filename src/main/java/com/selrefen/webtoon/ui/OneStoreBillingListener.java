/*
 * Relays the result of a store purchase to the hosting WebActivity's page. Both callbacks stop the
 * billing service first. An error goes straight to the page's error JavaScript callback. A success
 * is forwarded to requestBerryCharge for server-side checking, along with the tid, product id and
 * callback names from the RequestPayment.
 */
package com.selrefen.webtoon.ui;

import android.util.Log;

import com.selrefen.webtoon.lib.iap.BillingPurchaseListener;
import com.selrefen.webtoon.lib.iap.BillingService;
import com.selrefen.webtoon.model.javainterface.RequestPayment;
import com.skplanet.dodo.pdu.Response;

class OneStoreBillingListener implements BillingPurchaseListener<Response> {
    final WebActivity webActivity;
    final RequestPayment requestPayment;
    final BillingService billingService;

    OneStoreBillingListener(
            WebActivity webActivity,
            BillingService billingService,
            RequestPayment requestPayment) {
        this.webActivity = webActivity;
        this.billingService = billingService;
        this.requestPayment = requestPayment;
    }

    @Override
    public void error(String code, String errorMessage) {
        Log.d(WebActivity.TAG, "oneStore::BillingPurchaseListener::error:" +
                "id: " + code +
                ", message: " + errorMessage);
        billingService.stop();
        webActivity.webAppInterface.callPaymentErrorJavascript(requestPayment.getErrorCallback(), requestPayment.getTid(), code, errorMessage);
    }

    @Override
    public void success(Response response) {
        Log.d(WebActivity.TAG, "oneStore::BillingPurchaseListener::success:" +
                "response: " + response);
        billingService.stop();
        // The store's transaction id, result code and receipt become the txid, code and receipt of
        // the server request, and the page callbacks fire only once that request answers.
        webActivity.requestBerryCharge("onestore", requestPayment.getTid(), requestPayment.getProductId(),
                response.result.txid, response.result.code, response.result.receipt,
                requestPayment.getSuccessCallback(), requestPayment.getErrorCallback());
    }
}
