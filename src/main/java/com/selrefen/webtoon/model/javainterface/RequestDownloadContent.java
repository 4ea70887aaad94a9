/*
 * Reads a download request: the work and episode numbers, plus the downloadURL, sellType and
 * expireDate strings, whose keys match those of WorksTimesBuyResponse.Response. Numbers default to
 * 0 and strings to null when their keys are absent.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestDownloadContent {
    @JsonProperty("worksSeq")
    private int worksSeq;
    @JsonProperty("timesSeq")
    private int timesSeq;

    @JsonProperty("downloadURL")
    private String downloadURL;
    @JsonProperty("sellType")
    private String sellType;
    @JsonProperty("expireDate")
    private String expireDate;

    public int getWorksSeq() {
        return worksSeq;
    }

    public int getTimesSeq() {
        return timesSeq;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getSellType() {
        return sellType;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
