/*
 * Reads a uri string and two int values, series_id and series_seq, from JSON. A missing int stays
 * 0, which a caller cannot tell apart from a sent 0.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestPopupUI {

    @JsonProperty("uri")
    private String uri;

    @JsonProperty("series_id")
    private int series_id;

    @JsonProperty("series_seq")
    private int series_seq;

    public String getUri() {
        return uri;
    }

    public int getSeries_id() {
        return series_id;
    }

    public int getSeries_seq() {
        return series_seq;
    }
}
