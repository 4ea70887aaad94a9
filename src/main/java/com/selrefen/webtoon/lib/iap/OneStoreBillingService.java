/*
 * Sends a purchase request through the IapPlugin payment plugin and turns the plugin's callback
 * into a BillingPurchaseListener result. The constructor obtains the plugin in release mode.
 * purchase stores the listener in a field and sends a payment request built from the app id,
 * product id and tid. The single shared callback then reports success only for result code "0000".
 * It reports an error for a null response, for any other code, or for a plugin error. stop exits
 * the plugin.
 */
package com.selrefen.webtoon.lib.iap;

import android.content.Context;
import android.util.Log;

import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.helper.PaymentParams;
import com.skplanet.dodo.pdu.Response;

public class OneStoreBillingService implements BillingService{

    private static final String TAG = OneStoreBillingService.class.getSimpleName();
    private static final String APP_ID = "YOUR_ONESTORE_APP_ID";      // <- 앱 아이디 대입
    private IapPlugin iapPlugin;

    /**
     * Overwritten by every purchase call, so a request still in flight reports to whichever
     * listener was set last.
     */
    private BillingPurchaseListener mListener;

    /**
     * One callback instance serves every request, and it reads mListener only when the plugin
     * answers.
     */
    private IapPlugin.AbsRequestCallback requestCallback = new IapPlugin.AbsRequestCallback() {
        @Override
        public void onError(String category, String errorCode, String errMessage) {
            Log.d(TAG, "Failed to IAP");
            mListener.error(errorCode, errMessage);
        }

        @Override
        protected void onResponse(Response response) {
            Log.d(TAG, "response: " + response);
            if(response == null) {
                // A null response is reported as code "-1" rather than dereferenced for its result
                // code.
                mListener.error("-1", "onResponse() invalid response data");
                return;
            }
            if("0000".equalsIgnoreCase(response.result.code)) {
                mListener.success(response);
            } else {
                mListener.error(response.result.code, response.result.message);
            }
        }
    };

    public OneStoreBillingService(Context context) {

        String mode = "release";        // <- 서비스용 빌드 시

        Log.d(TAG, "mode: " + mode);
        iapPlugin = IapPlugin.getPlugin(context, mode);
    }

    public boolean purchase(final String productId, final String tid, BillingPurchaseListener purchaseListener) {
        this.mListener = purchaseListener;
        PaymentParams params = new PaymentParams.Builder(APP_ID, productId)
                .addTid(tid)
                .build();
        iapPlugin.sendPaymentRequest(requestCallback, params);
        // Always true; the real outcome arrives later through requestCallback.
        return true;
    }

    public void stop() {
        exit();
    }

    private void exit() {
        if (iapPlugin != null) {
            iapPlugin.exit();
        }
    }

}
