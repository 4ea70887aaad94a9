package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Argument of createView: a page to open in a new WebActivity, with a title bar or as a payment
 * page.
 */
public class CreateView {

    @JsonProperty("url")
    private String url;

    @JsonProperty("title")
    private String title;

    /**
     * The key "isPayment" maps to payment, as "isWorkSeqShare" does in ShareContents.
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
