/*
 * Reads worksSeq and timesSeq from JSON to name one episode of one work; missing keys leave 0.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetDownloadContentInfo {
    @JsonProperty("worksSeq")
    private int worksSeq;

    @JsonProperty("timesSeq")
    private int timesSeq;

    public int getWorksSeq() {
        return worksSeq;
    }

    public int getTimesSeq() {
        return timesSeq;
    }
}
