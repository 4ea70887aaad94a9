/*
 * Holds the purchase-payment response: the fields of CommonResponse plus a nested Response object
 * under the JSON key response. That object's downloadURL, sellType and expireDate all stay as raw
 * strings. The same three keys appear in RequestDownloadContent.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 웹툰 콘텐츠 구매 결제 API 응답 데이터
 */
public class WorksTimesBuyResponse extends CommonResponse {

    @JsonProperty("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        @JsonProperty("downloadURL")
        private String downloadURL; // downloadURL

        @JsonProperty("sellType")
        private String sellType; // sellType

        @JsonProperty("expireDate")
        private String expireDate; // expireDate

        public String getDownloadURL() {
            return downloadURL;
        }

        public String getSellType() {
            return sellType;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }
}
