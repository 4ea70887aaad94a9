/*
 * Request body carrying a work number, an episode number and an SNS code string under the key
 * "snsfg".
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SnsLogRequest {
    @JsonProperty("worksSeq")
    int worksSeq;
    @JsonProperty("timesSeq")
    int timesSeq;
    @JsonProperty("snsfg")
    String snsfg;

    public SnsLogRequest(int worksSeq, int timesSeq, String snsfg) {
        this.worksSeq = worksSeq;
        this.timesSeq = timesSeq;
        this.snsfg = snsfg;
    }
}
