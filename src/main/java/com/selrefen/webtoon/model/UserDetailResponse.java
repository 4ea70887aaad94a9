/*
 * Wraps the UserDetail parsed from the JSON response key; it is null if that key is missing.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserDetailResponse extends CommonResponse{

    public UserDetail getResponse() {
        return response;
    }

    @JsonProperty("response")
    private UserDetail response;



}
