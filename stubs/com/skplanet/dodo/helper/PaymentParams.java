// Stand-in for the OneStore IAP plugin (com.skplanet.dodo, not served by any registry): payment
// request parameters. The stand-in plugin pays nothing, so the values are not kept.
package com.skplanet.dodo.helper;

public class PaymentParams {

    private PaymentParams() {
    }

    public static class Builder {
        public Builder(String appId, String productId) {
        }

        public Builder addTid(String tid) {
            return this;
        }

        public PaymentParams build() {
            return new PaymentParams();
        }
    }
}
