/*
 * Carries the JSON response key as a plain string, which is null when the key is absent.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class KeyResponse extends CommonResponse {


    public String getResponse() {
        return response;
    }

    @JsonProperty("response")
    private String response;

}
