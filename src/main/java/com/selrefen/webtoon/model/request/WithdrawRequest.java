/*
 * Request body carrying a login ID and password under the keys "loginId" and "loginPwd".
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WithdrawRequest {
    @JsonProperty("loginId")
    private String loginId;
    @JsonProperty("loginPwd")
    private String loginPwd;

    /**
     * uName becomes loginId and uPwd becomes loginPwd, stored without any checks.
     */
    public WithdrawRequest(String uName, String uPwd) {
        this.loginId = uName;
        this.loginPwd = uPwd;
    }

}
