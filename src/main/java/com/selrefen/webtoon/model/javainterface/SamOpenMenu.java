/*
 * Reads one menuid string from JSON; null when the key is absent.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SamOpenMenu {

    @JsonProperty("menuid")
    private String menuid;

    public String getMenuid() {
        return menuid;
    }
}
