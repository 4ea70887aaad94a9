/*
 * Reads a single uri string from JSON; null when the key is missing.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MoveToURI {

    @JsonProperty("uri")
    private String uri;

    public String getUri() {
        return uri;
    }

}
