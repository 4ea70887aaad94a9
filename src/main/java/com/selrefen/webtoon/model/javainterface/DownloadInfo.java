/*
 * Reports one episode's download progress as timesSeq, percent and status, built through
 * DownloadInfoBuilder and serialized under those same keys. Only percent and timesSeq have
 * getters; status is reachable only through the JSON output. JavascriptResult carries a list of
 * these under download_info.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DownloadInfo {
    @JsonProperty("timesSeq")
    private int timesSeq; // timesSeq

    @JsonProperty("percent")
    private int percent; // 0~100

    @JsonProperty("status")
    private String status; // 상태값

    DownloadInfo(int timesSeq, int percent, String status) {
        this.timesSeq = timesSeq;
        this.percent = percent;
        this.status = status;
    }

    public int getPercent() {
        return percent;
    }

    public int getTimesSeq() {
        return timesSeq;
    }

    public static DownloadInfoBuilder builder() {
        return new DownloadInfoBuilder();
    }

    public static class DownloadInfoBuilder {
        private int percent;
        private String status;
        private int timesSeq;

        DownloadInfoBuilder() {}

        public DownloadInfoBuilder timesSeq(int timesSeq) {
            this.timesSeq = timesSeq;
            return this;
        }

        public DownloadInfoBuilder percent(int percent) {
            this.percent = percent;
            return this;
        }

        public DownloadInfoBuilder status(String status) {
            this.status = status;
            return this;
        }

        /**
         * Unset ints default to 0 and an unset status to null, so a build() with no setters gives
         * timesSeq 0, percent 0 and status null.
         */
        public DownloadInfo build() {
            return new DownloadInfo(timesSeq, percent, status);
        }

        @Override
        public String toString() {
            return "com.selrefen.webtoon.model.javainterface.DownloadInfo.DownloadInfoBuilder(timesSeq=" + timesSeq
                    + ", percent=" + percent + ", status=" + status + ")";
        }
    }
}
