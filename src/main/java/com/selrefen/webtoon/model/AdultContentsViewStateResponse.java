/*
 * Jackson model for a response that carries two Y/N flags, adult certification and adult viewing,
 * nested under "response" beside the inherited code and message.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdultContentsViewStateResponse extends CommonResponse {
    @JsonProperty("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response{
        @JsonProperty("adultcertyn")
        private String adultCertYn;
        @JsonProperty("adultviewyn")
        private String adultViewYn;

        public String getAdultCertYn() {
            return adultCertYn;
        }

        public String getAdultViewYn() {
            return adultViewYn;
        }

        /**
         * Case-insensitive: "Y" or "y" gives true, while null, "N" or any other text gives false.
         */
        public boolean isAdultCert() {
            return (adultCertYn != null && "Y".equalsIgnoreCase(adultCertYn));
        }

        public boolean isAdultView() {
            return (adultViewYn != null) && ("Y".equalsIgnoreCase(adultViewYn));
        }
    }

}
