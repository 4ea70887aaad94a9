/*
 * Jackson model for a banner list response: a count and a list of banners, each with a sequence
 * number, color, image URL, link URL and landing type.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BannerResponse extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        /**
         * Sent separately from the list and never checked against its size; as an Integer it is
         * null when the key is absent.
         */
        @JsonProperty("bannersCnt")
        private Integer bannersCnt;
        @JsonProperty("bannersList")
        private List<BannersList> bannersList = null;

        public Integer getBannersCnt() {
            return bannersCnt;
        }
        public List<BannersList> getBannersList() {
            return bannersList;
        }
    }

    /**
     * Each element of bannersList describes one banner; every field is a nullable wrapper or
     * String.
     */
    public static class BannersList {
        @JsonProperty("bannerSeq")
        private Integer bannerSeq;
        @JsonProperty("bannerColor")
        private String bannerColor;
        @JsonProperty("bannerImgUrl")
        private String bannerImgUrl;
        @JsonProperty("bannerLinkUrl")
        private String bannerLinkUrl;
        @JsonProperty("bannerLandType")
        private String bannerLandType;

        public Integer getBannerSeq() {
            return bannerSeq;
        }

        public String getBannerColor() {
            return bannerColor;
        }
        public String getBannerImgUrl() {
            return bannerImgUrl;
        }
        public String getBannerLinkUrl() {
            return bannerLinkUrl;
        }
        public String getBannerLandType() {
            return bannerLandType;
        }
    }
}
