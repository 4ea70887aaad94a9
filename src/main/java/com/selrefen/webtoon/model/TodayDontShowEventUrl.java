/*
 * Keeps a keepTime and a list of event sequence numbers, either parsed from JSON or built in code
 * through the long constructor and addEventSeq.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class TodayDontShowEventUrl extends CommonResponse {

    public long getKeepTime() {
        return keepTime;
    }

    public List<Integer> getEventSeqList() {
        return eventSeqList;
    }

    @JsonProperty("keepTime")
    private long keepTime;

    @JsonProperty("eventSeqList")
    private List<Integer> eventSeqList = null;

    public TodayDontShowEventUrl() {}

    public TodayDontShowEventUrl(final long keepTime) {
        this.keepTime = keepTime;
    }

    /**
     * Returns false while the list is null; contains boxes eventSeq and matches it by Integer
     * value.
     */
    public boolean hasEventSeq(final int eventSeq) {
        if (eventSeqList != null) {
            return eventSeqList.contains(eventSeq);
        }
        return false;
    }

    /**
     * Creates the list on first use. There is no duplicate check, so adding the same number twice
     * stores it twice.
     */
    public void addEventSeq(final int eventSeq) {
        if (eventSeqList == null) {
            eventSeqList = new ArrayList<>();
        }

        eventSeqList.add(eventSeq);
    }
}
