/*
 * Holds a user key and user type read from the JSON keys "userkey" and "user_type", exposed
 * through getters only.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserInfo {

    @JsonProperty("userkey")
    private String userkey;

    @JsonProperty("user_type")
    private String user_type;

    public String getUserkey() {
        return userkey;
    }

    public String getUser_type() {
        return user_type;
    }
}
