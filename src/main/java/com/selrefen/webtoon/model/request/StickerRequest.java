/*
 * Request body carrying a work number, an episode number and an integer sticker score, all set
 * through the constructor.
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StickerRequest {
    @JsonProperty("worksSeq")
    int worksSeq;
    @JsonProperty("timesSeq")
    int timesSeq;
    @JsonProperty("stickerScore")
    int stickerScore;

    public StickerRequest(int worksSeq, int timesSeq, int stickerScore) {
        this.worksSeq = worksSeq;
        this.timesSeq = timesSeq;
        this.stickerScore = stickerScore;
    }
}
