/*
 * Carries a login state as a JSON-mapped object whose nine fields are copied from a LoginUtil or
 * filled by Jackson through the @JsonProperty keys. Values are set only at construction: the class
 * has getters and no setters, so an instance does not change after it is built.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selrefen.webtoon.util.LoginUtil;

public class SetLoginToken {

    @JsonProperty("loginAuthKey")
    private String loginAuthKey;
    @JsonProperty("userSeq")
    private int userSeq;
    @JsonProperty("isMediaPackUser")
    private boolean isMediaPackUser;
    @JsonProperty("isCtnReg")
    private boolean isCtnReg;
    @JsonProperty("presentUrl")
    private String presentUrl;
    @JsonProperty("mediaPackUrl")
    private String mediaPackUrl;
    @JsonProperty("loginEventUrl")
    private String loginEventUrl;
    @JsonProperty("firstLoginUrl")
    private String firstLoginUrl;
    /**
     * The JSON key is "isAutoLogin" while the field and getter use autoLogin, so the annotation is
     * what keeps the JSON name stable.
     */
    @JsonProperty("isAutoLogin")
    private boolean autoLogin;

    /**
     * No-argument constructor that leaves every field at its Java default (null, 0, false), for
     * example when Jackson builds the object from JSON.
     */
    public SetLoginToken() {}

    /**
     * With a null LoginUtil nothing is copied, so the result matches the no-argument constructor:
     * strings null, userSeq 0, all flags false.
     */
    public SetLoginToken(LoginUtil loginUtil) {
        if (loginUtil != null) {
            this.autoLogin = loginUtil.isAutoLogin();
            this.loginAuthKey = loginUtil.getLoginToken();
            this.userSeq = loginUtil.getUserSeq();
            this.isMediaPackUser = loginUtil.isMediaPackUser();
            // Turns the integer from getCtnReg into a flag: only the value 1 gives true, so 0, 2
            // or -1 all give false.
            this.isCtnReg = (1 == loginUtil.getCtnReg());
            this.presentUrl = loginUtil.getPresentUrl();
            this.mediaPackUrl = loginUtil.getMediapackUrl();
            this.loginEventUrl = loginUtil.getLoginEventURL();
            this.firstLoginUrl = loginUtil.getFirstLoginURL();
        }
    }

    public String getLoginAuthKey() {
        return loginAuthKey;
    }

    public int getUserSeq() {
        return userSeq;
    }

    public boolean isMediaPackUser() {
        return isMediaPackUser;
    }

    public boolean isCtnReg() {
        return isCtnReg;
    }

    public String getPresentUrl() {
        return presentUrl;
    }

    public String getMediaPackUrl() {
        return mediaPackUrl;
    }

    public String getFirstLoginUrl() {
        return firstLoginUrl;
    }

    public String getLoginEventUrl() {
        return loginEventUrl;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * Prints all nine fields, with string values wrapped in single quotes, including loginAuthKey
     * as it is.
     */
    @Override
    public String toString() {
        return "SetLoginToken{" +
                "autoLogin=" + autoLogin +
                ", loginAuthKey='" + loginAuthKey + '\'' +
                ", userSeq=" + userSeq +
                ", isMediaPackUser=" + isMediaPackUser +
                ", isCtnReg=" + isCtnReg +
                ", presentUrl='" + presentUrl + '\'' +
                ", mediaPackUrl='" + mediaPackUrl + '\'' +
                ", firstLoginUrl='" + firstLoginUrl + '\'' +
                ", loginEventUrl='" + loginEventUrl + '\'' +
                '}';
    }
}
