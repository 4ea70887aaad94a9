/*
 * Reads a work number, an episode number and a link URL from JSON under worksSeq, timesSeq and
 * linkUrl. Absent numbers read as 0 and an absent linkUrl as null.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InvokeImageCutter {
    @JsonProperty("worksSeq")
    private int worksSeq; // worksSeq

    @JsonProperty("timesSeq")
    private int timesSeq; // timesSeq

    @JsonProperty("linkUrl")
    private String linkUrl; // URL

    public int getWorksSeq() {
        return worksSeq;
    }

    public int getTimesSeq() {
        return timesSeq;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
