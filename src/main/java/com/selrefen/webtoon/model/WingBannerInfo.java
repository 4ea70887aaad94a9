/*
 * Holds two banner slots, top and bottom. Each slot has an image URL, a landing URL and a landing
 * type string, mapped from JSON and read-only afterwards, with null for any missing key.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WingBannerInfo extends CommonResponse{

    @JsonProperty("topImgUrl")
    private String topImgUrl;

    @JsonProperty("topImgLandUrl")
    private String topImgLandUrl;

    @JsonProperty("topImgLandType")
    private String topImgLandType;

    @JsonProperty("btmImgUrl")
    private String btmImgUrl;

    @JsonProperty("btmImgLandUrl")
    private String btmImgLandUrl;

    @JsonProperty("btmImgLandType")
    private String btmImgLandType;

    /**
     * Because this constructor is protected, code outside the package can build one only as a
     * subclass or through reflective creation such as Jackson's.
     */
    protected WingBannerInfo() {
    }

    public String getTopImgUrl() {
        return topImgUrl;
    }

    public String getTopImgLandUrl() {
        return topImgLandUrl;
    }

    public String getTopImgLandType() {
        return topImgLandType;
    }

    public String getBtmImgUrl() {
        return btmImgUrl;
    }

    public String getBtmImgLandUrl() {
        return btmImgLandUrl;
    }

    public String getBtmImgLandType() {
        return btmImgLandType;
    }

}
