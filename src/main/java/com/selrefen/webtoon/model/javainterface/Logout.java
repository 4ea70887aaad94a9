/*
 * Reads one message string from the JSON key message; null if absent.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Logout {

    @JsonProperty("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
