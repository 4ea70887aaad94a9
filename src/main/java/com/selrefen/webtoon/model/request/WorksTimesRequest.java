/*
 * Request body naming one episode by its work and episode numbers, worksSeq and timesSeq.
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WorksTimesRequest {
    @JsonProperty("worksSeq")
    int worksSeq;
    @JsonProperty("timesSeq")
    int timesSeq;

    public WorksTimesRequest(int worksSeq, int timesSeq) {
        this.worksSeq = worksSeq;
        this.timesSeq = timesSeq;
    }
}
