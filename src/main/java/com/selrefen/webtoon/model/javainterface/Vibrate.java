/*
 * Holds one integer duration read from the JSON key "duration".
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Vibrate {

    @JsonProperty("duration")
    private int duration;

    public int getDuration() {
        return duration;
    }
}
