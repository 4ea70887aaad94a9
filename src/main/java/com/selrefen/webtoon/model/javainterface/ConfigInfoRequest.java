/*
 * Carries the string array under JSON key configinfo; getConfiginfo returns null when that key is
 * absent.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ConfigInfoRequest {
    @JsonProperty("configinfo")
    private ArrayList<String> configinfo;

    public ArrayList<String> getConfiginfo() {
        return configinfo;
    }
}
