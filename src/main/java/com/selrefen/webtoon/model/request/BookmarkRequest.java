/*
 * Request body carrying a work number, an episode number and a page position string, set once
 * through the constructor.
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BookmarkRequest {
    @JsonProperty("worksSeq")
    int worksSeq;
    @JsonProperty("timesSeq")
    int timesSeq;
    @JsonProperty("pagePosition")
    String pagePosition;

    public BookmarkRequest(int worksSeq, int timesSeq, String pagePosition) {
        this.worksSeq = worksSeq;
        this.timesSeq = timesSeq;
        this.pagePosition = pagePosition;
    }
}
