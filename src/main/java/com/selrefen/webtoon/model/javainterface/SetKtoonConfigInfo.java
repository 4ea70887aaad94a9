/*
 * Reads two strings, allow_network and auto_sync_reading, under the same JSON keys
 * GetKtoonConfigInfo uses for them; absent keys leave null.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SetKtoonConfigInfo {

    @JsonProperty("allow_network")
    private String allow_network;

    @JsonProperty("auto_sync_reading")
    private String auto_sync_reading;

    public String getAllow_network() {
        return allow_network;
    }

    public String getAuto_sync_reading() {
        return auto_sync_reading;
    }

}
