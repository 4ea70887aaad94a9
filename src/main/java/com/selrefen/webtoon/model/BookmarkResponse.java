package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class BookmarkResponse extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    @Getter
    public static class Response {
        /** Saved page position; empty when the episode has no bookmark. */
        @JsonProperty("pagePosition")
        private String pagePosition;
    }
}
