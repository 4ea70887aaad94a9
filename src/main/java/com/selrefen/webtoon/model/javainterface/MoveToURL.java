package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Argument of moveToURL: the page to open in the same WebView.
 */
public class MoveToURL {

    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
