/*
 * Request body that sends one integer device number under the key "deviceSeq".
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UnregistDeviceRequest {
    @JsonProperty("deviceSeq")
    private int deviceSeq;

    public UnregistDeviceRequest(int deviceSeq) {
        this.deviceSeq = deviceSeq;
    }
}
