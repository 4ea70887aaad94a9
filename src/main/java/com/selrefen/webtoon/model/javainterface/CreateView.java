package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreateView {

    @JsonProperty("url")
    private String url;

    @JsonProperty("title")
    private String title;

    /**
     * The key "isPayment" maps to payment. A missing key leaves it false.
     */
    @JsonProperty("isPayment")
    private boolean payment;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPayment() {
        return payment;
    }
}
