/*
 * Request body that sends a single push token under the JSON key "pushToken".
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RegisterDeviceRequest {
    @JsonProperty("pushToken")
    String pushToken;

    public RegisterDeviceRequest(String pushToken) {
        this.pushToken = pushToken;
    }
}
