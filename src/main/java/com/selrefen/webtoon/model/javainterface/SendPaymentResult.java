/*
 * Reads a payment result: worksSeq and timesSeq, plus contentUrl, sellType and expireDate as
 * strings. It matches RequestDownloadContent except that the URL sits under contentUrl rather than
 * downloadURL, so the two keys are not interchangeable.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SendPaymentResult {
    @JsonProperty("worksSeq")
    private int worksSeq;

    @JsonProperty("timesSeq")
    private int timesSeq;

    @JsonProperty("contentUrl")
    private String contentUrl;

    @JsonProperty("sellType")
    private String sellType; // sellType

    @JsonProperty("expireDate")
    private String expireDate; // expireDate

    public int getWorksSeq() {
        return worksSeq;
    }

    public int getTimesSeq() {
        return timesSeq;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getSellType() {
        return sellType;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
