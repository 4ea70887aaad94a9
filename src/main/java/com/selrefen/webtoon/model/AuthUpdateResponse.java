/*
 * Jackson model for the result of an auth update: a login key, several URLs, the user sequence
 * number and two boolean user flags, all nested under "response".
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthUpdateResponse extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @JsonProperty("loginAuthKey")
        private String loginAuthKey;
        @JsonProperty("presentUrl")
        private String presentUrl;
        @JsonProperty("loginEventUrl")
        private String loginEventUrl;
        @JsonProperty("mediapackUrl")
        private String mediapackUrl;

        /**
         * A primitive int, so a missing key leaves 0 rather than null.
         */
        @JsonProperty("userSeq")
        private int userSeq;

        /**
         * The explicit name binds the "isMediaPackUser" key; without it Jackson would derive the
         * name "mediaPackUser" from the isMediaPackUser getter.
         */
        @JsonProperty("isMediaPackUser")
        private boolean mediaPackUser;

        @JsonProperty("isCtnReg")
        private boolean ctnReg;


        public String getLoginAuthKey() {
            return loginAuthKey;
        }

        public String getPresentUrl() {
            return presentUrl;
        }

        public String getLoginEventUrl() {
            return loginEventUrl;
        }

        public String getMediapackUrl() {
            return mediapackUrl;
        }

        public int getUserSeq() {
            return userSeq;
        }

        public boolean isMediaPackUser() {
            return mediaPackUser;
        }

        public boolean isCtnReg() {
            return ctnReg;
        }
    }

}
