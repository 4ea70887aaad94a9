/*
 * Holds two URLs for a social login, a callback URL and a previous URL. It is Serializable and has
 * no Jackson annotations, so any mapping goes by the getter and setter names.
 */
package com.selrefen.webtoon.model.javainterface;

import java.io.Serializable;

public class SocialLoginRequest implements Serializable {
    private String callbackUrl;
    private String prevUrl;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getPrevUrl() {
        return prevUrl;
    }

    public void setPrevUrl(String prevUrl) {
        this.prevUrl = prevUrl;
    }

    /**
     * Prints both URLs in single quotes; a null value shows as 'null'.
     */
    @Override
    public String toString() {
        return "SocialLoginRequest{" +
                "callbackUrl='" + callbackUrl + '\'' +
                ", prevUrl='" + prevUrl + '\'' +
                '}';
    }
}
