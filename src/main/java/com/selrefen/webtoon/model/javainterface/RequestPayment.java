/*
 * Reads a payment request from JSON: tid and productId, plus the names of a success callback and
 * an error callback. All four are kept as strings and have getters only.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestPayment {

    @JsonProperty("tid")
    private String tid;

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("successCallback")
    private String successCallback;

    @JsonProperty("errorCallback")
    private String errorCallback;

    public String getTid() {
        return tid;
    }

    public String getProductId() {
        return productId;
    }

    public String getSuccessCallback() {
        return successCallback;
    }

    public String getErrorCallback() {
        return errorCallback;
    }
}
