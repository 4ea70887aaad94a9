/*
 * Holds share data read from JSON: work and episode numbers, titles, description, thumbnail and
 * link. Jackson fills the private fields through their @JsonProperty keys, and since there are no
 * setters or constructors, the getters are the only way the rest of the code reads them.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShareContents {

    @JsonProperty("worksSeq")
    private int worksSeq;

    @JsonProperty("timesSeq")
    private int timesSeq;

    /**
     * The JSON key "isWorkSeqShare" maps to the field workSeqShare, and isWorkSeqShare() reads it
     * back; when the key is absent the flag stays false.
     */
    @JsonProperty("isWorkSeqShare")
    private boolean workSeqShare;

    @JsonProperty("workTitle")
    private String workTitle;

    @JsonProperty("workDesc")
    private String workDesc;

    @JsonProperty("timesTitle")
    private String timesTitle;

    @JsonProperty("thumbnailUrl")
    private String thumbnailUrl;

    @JsonProperty("linkUrl")
    private String linkUrl;

    public int getWorksSeq() {
        return worksSeq;
    }

    public int getTimesSeq() {
        return timesSeq;
    }

    public boolean isWorkSeqShare() {
        return workSeqShare;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public String getTimesTitle() {
        return timesTitle;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
