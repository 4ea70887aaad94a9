/*
 * Jackson binds the work-info response body into this object: top-level work fields, plus a list
 * of episode entries of type TimesList, each read from the JSON key named in its @JsonProperty.
 * The fields are private and have only getters, so Jackson fills them through field access. Absent
 * numeric keys stay 0 and absent booleans stay false. Both title strings pass through
 * SpecialCharacterDeserializer on the way in. Each TimesList also carries one client-side field,
 * downloadPercent, which is never read from or written to JSON.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.selrefen.webtoon.network.deserialType.SpecialCharacterDeserializer;

import java.util.List;

/**
 * 웹툰 작품 일반 정보 조회 API 응답 데이터
 */
public class WorkInfo {

    @JsonProperty("worksSeq")
    private int worksSeq;

    @JsonProperty("workName")
    @JsonDeserialize(using = SpecialCharacterDeserializer.class)
    private String workName;

    @JsonProperty("timesStartSeq")
    private int timesStartSeq;

    @JsonProperty("timesCnt")
    private int timesCnt;

    /**
     * Stays null, not an empty list, when the response has no timesList key, so callers iterating
     * getTimesList must check for null first.
     */
    @JsonProperty("timesList")
    private List<TimesList> timesList = null;

    public int getWorksSeq() {
        return worksSeq;
    }

    public String getWorkName() {
        return workName;
    }

    public int getTimesStartSeq() {
        return timesStartSeq;
    }

    public int getTimesCnt() {
        return timesCnt;
    }

    public List<TimesList> getTimesList() {
        return timesList;
    }

    // 회차 정보
    public static class TimesList {

        @JsonProperty("timesSeq")
        private int timesSeq;

        @JsonProperty("timesTitle")
        @JsonDeserialize(using = SpecialCharacterDeserializer.class)
        private String timesTitle;

        @JsonProperty("timesNo")
        private int timesNo;

        @JsonProperty("freeYn")
        private boolean freeYn;

        @JsonProperty("buyYn")
        private boolean buyYn;

        @JsonProperty("tumbnailUrl")
        private String tumbnailUrl;

        @JsonProperty("sellPrice")
        private int sellPrice;

        @JsonProperty("rentalPrice")
        private int rentalPrice;

        @JsonProperty("seenYn")
        private String seenYn;

        @JsonProperty("pagePosition")
        private String pagePosition;

        @JsonIgnore
        private int downloadPercent = -1; // 클라이언트에서 임의로 사용할 변수

        public int getTimesSeq() {
            return timesSeq;
        }

        public String getTimesTitle() {
            return timesTitle;
        }

        public int getTimesNo() {
            return timesNo;
        }

        public boolean isFreeYn() {
            return freeYn;
        }

        public boolean isBuyYn() {
            return buyYn;
        }

        public String getTumbnailUrl() {
            return tumbnailUrl;
        }

        public int getSellPrice() {
            return sellPrice;
        }

        public int getRentalPrice() {
            return rentalPrice;
        }

        public String getSeenYn() {
            return seenYn;
        }

        public String getPagePosition() {
            return pagePosition;
        }

        public int getDownloadPercent() {
            return downloadPercent;
        }

        public void setDownloadPercent(int downloadPercent) {
            this.downloadPercent = downloadPercent;
        }
    }
}
