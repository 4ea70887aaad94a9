/*
 * Describes a content view to show, given as work number, episode number, page position and link
 * URL. Jackson can fill it by key, and the public setters let code build or change one directly.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShowContentView {

    @JsonProperty("worksSeq")
    private int worksSeq;

    @JsonProperty("timesSeq")
    private int timesSeq;

    @JsonProperty("pagePosition")
    private String pagePosition;

    @JsonProperty("linkUrl")
    private String linkUrl;

    /**
     * Explicit no-argument constructor; the setters then fill each field, and the int fields stay
     * 0 until set.
     */
    public ShowContentView() {
    }

    public int getWorksSeq() {
        return worksSeq;
    }

    public int getTimesSeq() {
        return timesSeq;
    }

    public String getPagePosition() {
        return pagePosition;
    }

    public void setWorksSeq(int worksSeq) {
        this.worksSeq = worksSeq;
    }

    public void setTimesSeq(int timesSeq) {
        this.timesSeq = timesSeq;
    }

    public void setPagePosition(String pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

}
