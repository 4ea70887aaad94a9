/*
 * Request body for a purchase result, holding six strings that Jackson writes under their
 * @JsonProperty keys. The fields are package-private with no getters, so the annotations are what
 * make them appear in the JSON.
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BerryBuyRequest {
    @JsonProperty("tid")
    String tid;
    @JsonProperty("productId")
    String productId;
    @JsonProperty("storeFg")
    String storeFg;
    @JsonProperty("txid")
    String txid;
    @JsonProperty("resultCode")
    String resultCode;
    @JsonProperty("receipt")
    String receipt;

    /**
     * Stores the arguments in order with no checks, so a null argument is written as a null value
     * in the body.
     */
    public BerryBuyRequest(String tid, String productId, String storeFg, String txid, String resultCode, String receipt) {
        this.tid = tid;
        this.productId = productId;
        this.storeFg = storeFg;
        this.txid = txid;
        this.resultCode = resultCode;
        this.receipt = receipt;
    }
}
