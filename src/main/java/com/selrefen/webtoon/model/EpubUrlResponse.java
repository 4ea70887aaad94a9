/*
 * An answer whose nested response object carries a single linkUrl string, filled by Jackson, with
 * getters made by Lombok.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class EpubUrlResponse extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    @Getter
    public static class Response {
        @JsonProperty("linkUrl")
        private String linkUrl;
    }
}
