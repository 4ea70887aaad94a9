/*
 * An answer whose nested response object carries a single logoUrl string, filled by Jackson, with
 * getters made by Lombok.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class LogoResponse extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    @Getter
    public static class Response {
        @JsonProperty("logoUrl")
        private String logoUrl;
    }
}
