package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MoveToURL {

    /**
     * Null when the JSON has no "url" key.
     */
    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }

}
