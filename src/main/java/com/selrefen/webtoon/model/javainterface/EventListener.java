/*
 * Pairs an event type with the name of a callback function as two strings. Both have getters and
 * setters, so Jackson can fill them and code can change them after parsing.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 이벤트 발생시 WebView에서는 EventListener를 등록하고 이벤트가 발생하면 콜백함수를 호출함
 */
public class EventListener {

    @JsonProperty("eventType")
    private String eventType;

    @JsonProperty("callbackFunc")
    private String callbackFunc;

    public String getEventType() {
        return eventType;
    }

    public String getCallbackFunc() {
        return callbackFunc;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setCallbackFunc(String callbackFunc) {
        this.callbackFunc = callbackFunc;
    }
}
