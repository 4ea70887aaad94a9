package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class ServerCheck extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    @Getter
    public static class Response {
        /** When not empty, the app opens this page instead of starting (maintenance notice). */
        @JsonProperty("rewriteLink")
        private String rewriteLink;
    }
}
