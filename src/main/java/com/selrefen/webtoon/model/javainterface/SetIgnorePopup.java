/*
 * Reads one int under popupseq; a missing key reads as 0.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SetIgnorePopup {

    @JsonProperty("popupseq")
    private int popupseq;

    public int getPopupseq() {
        return popupseq;
    }
}
