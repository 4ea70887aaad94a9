package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReloadParentWebView {

    /**
     * Boxed, so a missing "reload" key stays null.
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
