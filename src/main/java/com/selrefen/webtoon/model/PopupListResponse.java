/*
 * Parses a list of popup entries, each a popupseq number and a URL, nested under the JSON response
 * key together with a separate count.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PopupListResponse extends CommonResponse{

    public Response getResponse() {
        return response;
    }

    @JsonProperty("response")
    private Response response;

    public static class Response{

        /**
         * eventUrlCnt is stored as sent and is not compared with the list's size.
         */
        @JsonProperty("eventUrlCnt")
        private int eventUrlCnt;

        public int getEventUrlCnt() {
            return eventUrlCnt;
        }

        public List<EventUrlList> getEventUrlList() {
            return eventUrlList;
        }

        /**
         * Null rather than empty when the key is missing, so check before iterating.
         */
        @JsonProperty("eventUrlList")
        private List<EventUrlList> eventUrlList = null;

        public static class EventUrlList{

            @JsonProperty("popupseq")
            private int popupseq;

            public int getPopupseq() {
                return popupseq;
            }

            public String getUrl() {
                return url;
            }

            @JsonProperty("url")
            private String url;
        }
    }

}
