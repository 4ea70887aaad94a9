/*
 * Holds a toast request read from JSON: a message plus integer delay and duration values, filled
 * by Jackson and read only through getters.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShowToastMessage {

    @JsonProperty("delay")
    private int delay;

    @JsonProperty("duration")
    private int duration;

    @JsonProperty("message")
    private String message;

    public int getDelay() {
        return delay;
    }

    public int getDuration() {
        return duration;
    }

    public String getMessage() {
        return message;
    }
}
