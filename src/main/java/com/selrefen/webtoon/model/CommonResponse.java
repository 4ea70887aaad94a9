/*
 * Base class for server responses, holding the code and message fields that every extending model
 * shares.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CommonResponse {
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    /**
     * Protected, so an instance is created only through a subclass or by reflection, as Jackson
     * does.
     */
    protected CommonResponse() {
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
