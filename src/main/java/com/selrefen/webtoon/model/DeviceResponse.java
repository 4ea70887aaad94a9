/*
 * Jackson model for a device registration response: the registered device count, the change count
 * and a list of devices, each with a sequence number, type, id and registration date.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DeviceResponse extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        /**
         * Both counts are Integer wrappers, so either is null when its key is missing, and neither
         * is checked against the list size.
         */
        @JsonProperty("regDeviceCnt")
        private Integer regDeviceCnt;
        @JsonProperty("regChangeCnt")
        private Integer regChangeCnt;
        /**
         * Stays null when the key is absent, so callers must check it before iterating.
         */
        @JsonProperty("regDeviceList")
        private List<RegDeviceList> regDeviceList = null;

        public Integer getRegDeviceCnt() {
            return regDeviceCnt;
        }
        public Integer getRegChangeCnt() {
            return regChangeCnt;
        }
        public List<RegDeviceList> getRegDeviceList() {
            return regDeviceList;
        }
    }

    public static class RegDeviceList {
        /**
         * A primitive int, so a missing key leaves 0.
         */
        @JsonProperty("deviceSeq")
        private int deviceSeq;
        @JsonProperty("deviceType")
        private String deviceType;
        @JsonProperty("deviceId")
        private String deviceId;
        /**
         * Kept as the raw string from the server; nothing here parses it into a date.
         */
        @JsonProperty("regDt")
        private String regDt;

        public int getDeviceSeq() {
            return deviceSeq;
        }
        public String getDeviceType() {
            return deviceType;
        }
        public String getDeviceId() {
            return deviceId;
        }
        public String getRegDt() {
            return regDt;
        }
    }
}
