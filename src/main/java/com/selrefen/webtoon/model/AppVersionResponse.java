/*
 * Jackson model for an app version response: the latest version string, a download link and a file
 * hash, nested under "response".
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AppVersionResponse extends CommonResponse{

    @JsonProperty("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        /**
         * The JSON key is spelled "lastestVersion", and the annotation must keep that exact
         * spelling for the value to bind.
         */
        @JsonProperty("lastestVersion")
        private String lastestVersion;
        @JsonProperty("downloadLink")
        private String downloadLink;
        @JsonProperty("fileHash")
        private String fileHash;

        public String getLastestVersion() {
            return lastestVersion;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public String getFileHash() {
            return fileHash;
        }
    }

}
