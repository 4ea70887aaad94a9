/*
 * An answer whose nested response object carries a single shortUrl string, filled by Jackson, with
 * getters made by Lombok.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class ShortUrlResponse extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    @Getter
    public static class Response {
        @JsonProperty("shortUrl")
        private String shortUrl;
    }
}
