package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 웹툰 작품 일반 정보 조회 API 응답 데이터
 */
public class WorkInfoResponse extends CommonResponse {
    /**
     * Null when the body has no "response" object.
     */
    @JsonProperty("response")
    private WorkInfo response;

    public WorkInfo getResponse() {
        return response;
    }
}
