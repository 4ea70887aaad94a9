/*
 * Request body with the same three keys as the bookmark body: worksSeq, timesSeq and pagePosition,
 * fixed at construction.
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TimesMarkRequest {
    @JsonProperty("worksSeq")
    int worksSeq;
    @JsonProperty("timesSeq")
    int timesSeq;
    @JsonProperty("pagePosition")
    String pagePosition;

    public TimesMarkRequest(int worksSeq, int timesSeq, String pagePosition) {
        this.worksSeq = worksSeq;
        this.timesSeq = timesSeq;
        this.pagePosition = pagePosition;
    }
}
