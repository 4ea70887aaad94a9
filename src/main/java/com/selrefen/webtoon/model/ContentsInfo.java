/*
 * JSON model for owned content: a list of books, each with a works sequence and its epubs. Lombok
 * @Data generates accessors, equals and hashCode, while toString is written out by hand. Each Epub
 * combines server fields such as the download URL, rental flag and expiry time with client-side
 * state: a percent value, an OkHttp call and a network flag. That client-side state is marked
 * @JsonIgnore, so it is never read from or written to JSON.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import okhttp3.Call;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ContentsInfo {

    @JsonProperty("books")
    ArrayList<Book> books;

    @Override
    public String toString() {
        // Written by hand, so a field added to the class must also be added here to appear in the
        // output.
        return "com.selrefen.ktoon.model.ContentsInfo(books=" + getBooks() + ")";
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Book {

        @JsonProperty("worksSeq")
        int worksSeq;
        @JsonProperty("epubs")
        ArrayList<Epub> epubs;

        @Override
        public String toString() {
            return "com.selrefen.ktoon.model.ContentsInfo.Book(worksSeq=" + getWorksSeq() + ", epubs=" + getEpubs() + ")";
        }
    }

    // An epub is identified by its works and times sequence only
    @Data
    @EqualsAndHashCode(of = {"worksSeq", "timesSeq"})
    @AllArgsConstructor
    public static class Epub {

        @JsonProperty("worksSeq")
        int worksSeq;
        @JsonProperty("timesSeq")
        int timesSeq;
        @JsonProperty("completed")
        boolean completed;
        @JsonProperty("downloadUrl")
        String downloadUrl;
        @JsonProperty("rental")
        boolean rental;
        @JsonProperty("expireTime")
        long expireTime;
        @JsonIgnore
        int percent;
        // Holds an OkHttp call object; @JsonIgnore keeps it out of JSON in both directions.
        @JsonIgnore
        Call call;
        @JsonIgnore
        boolean allowNetwork;

        // @AllArgsConstructor removes Java's default constructor, so this explicit no-arg one is
        // what lets Jackson create an Epub from JSON.
        public Epub() {
            completed = false;
            percent = 0;
        }

        // @JsonIgnore stops this derived value from being written as a "fileName" property; for
        // example, worksSeq 12 and timesSeq 3 give "W12_T3.epub".
        @JsonIgnore
        public String getFileName() {
            return "W" + worksSeq + "_T" + timesSeq + ".epub";
        }

        @Override
        public String toString() {
            return "com.selrefen.ktoon.model.ContentsInfo.Epub(worksSeq=" + getWorksSeq() + ", timesSeq=" + getTimesSeq()
                    + ", completed=" + isCompleted() + ", downloadUrl=" + getDownloadUrl() + ", rental=" + isRental()
                    + ", expireTime=" + getExpireTime() + ", percent=" + getPercent() + ", call=" + getCall()
                    + ", allowNetwork=" + isAllowNetwork() + ")";
        }
    }
}
