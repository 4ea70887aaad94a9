// Stand-in for the OneStore IAP plugin (com.skplanet.dodo, not served by any registry): only the
// members the app calls. It answers unpaid: every payment request reports an error to its
// callback and nothing is ever paid.
package com.skplanet.dodo;

import android.content.Context;

import com.skplanet.dodo.helper.PaymentParams;
import com.skplanet.dodo.pdu.Response;

public class IapPlugin {

    private IapPlugin() {
    }

    public static IapPlugin getPlugin(Context context, String mode) {
        return new IapPlugin();
    }

    /** Reports "not paid" through onError; onResponse is never called. */
    public void sendPaymentRequest(AbsRequestCallback callback, PaymentParams params) {
        callback.onError("payment", "-1", "OneStore payment is not available: not paid");
    }

    public void exit() {
    }

    public abstract static class AbsRequestCallback {
        public abstract void onError(String category, String errorCode, String errMessage);

        protected abstract void onResponse(Response response);
    }
}
