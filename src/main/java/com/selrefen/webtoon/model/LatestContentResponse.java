/*
 * Wraps a LatestContent read from the JSON response key; it is null when that key is missing.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LatestContentResponse extends CommonResponse {

    public LatestContent getResponse() {
        return response;
    }

    @JsonProperty("response")
    private LatestContent response;



}
