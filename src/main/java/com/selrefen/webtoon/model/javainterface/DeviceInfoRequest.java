/*
 * Carries the string array under JSON key devinfo; getDevinfo returns null when that key is
 * missing.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class DeviceInfoRequest {

    @JsonProperty("devinfo")
    private ArrayList<String> devinfo;

    public ArrayList<String> getDevinfo() {
        return devinfo;
    }
}
