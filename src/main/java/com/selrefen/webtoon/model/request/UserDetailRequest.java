/*
 * Request body that sends the given key text under the JSON key "publicKeyString".
 */
package com.selrefen.webtoon.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserDetailRequest {
    @JsonProperty("publicKeyString")
    private String publicKeyString;

    /**
     * The parameter is named publicKey, but it is stored in the field written as
     * "publicKeyString".
     */
    public UserDetailRequest(String publicKey) {
        this.publicKeyString = publicKey;
    }
}
