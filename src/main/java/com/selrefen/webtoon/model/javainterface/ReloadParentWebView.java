package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Argument of closeView: whether the opener reloads, or the page it opens instead.
 */
public class ReloadParentWebView {

    /**
     * Null when the JSON has no "reload" key.
     */
    @JsonProperty("reload")
    private Boolean reload;

    @JsonProperty("url")
    private String url;

    public Boolean getReload() {
        return reload;
    }

    public String getUrl() {
        return url;
    }
}
