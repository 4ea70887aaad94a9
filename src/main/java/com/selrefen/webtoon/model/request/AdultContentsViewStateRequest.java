/*
 * Request body that sends the adult-view setting under the JSON key "adultviewyn", given either as
 * a raw string or as a boolean.
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdultContentsViewStateRequest {
    @JsonProperty("adultviewyn")
    private String adultViewYn;

    public AdultContentsViewStateRequest(String adultViewYn) {
        this.adultViewYn = adultViewYn;
    }

    /**
     * Maps the flag to the strings the body carries: true gives "Y" and false gives "N".
     */
    public AdultContentsViewStateRequest(boolean confirm) {
        this.adultViewYn = confirm ? "Y" : "N";
    }
}
