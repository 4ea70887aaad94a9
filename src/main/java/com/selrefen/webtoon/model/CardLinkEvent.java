/*
 * Pairs a landing URL with a landing type, and maps both to JSON keys of the same names.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CardLinkEvent {
    @JsonProperty("landingUrl")
    private String landingUrl;
    @JsonProperty("landingType")
    private String landingType;

    /**
     * This is the only place the fields are set; the class has no setters.
     */
    public CardLinkEvent(String landingUrl, String landingType) {
        this.landingUrl = landingUrl;
        this.landingType = landingType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getLandingType() {
        return landingType;
    }
}
