/*
 * Wraps the WingBannerInfo parsed from the JSON response key; it is null if that key is missing.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WingBannerResponse extends CommonResponse{

    public WingBannerInfo getResponse() {
        return response;
    }

    @JsonProperty("response")
    private WingBannerInfo response;



}
