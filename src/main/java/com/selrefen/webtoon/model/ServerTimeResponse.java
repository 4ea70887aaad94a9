/*
 * An answer whose nested response object carries the server clock as a string under "time", filled
 * by Jackson, with getters made by Lombok.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class ServerTimeResponse extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    @Getter
    public static class Response {
        /** Server clock, yyyyMMddHHmmssZ. */
        @JsonProperty("time")
        private String time;
    }
}
