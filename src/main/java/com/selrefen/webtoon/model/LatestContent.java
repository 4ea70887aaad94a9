/*
 * Holds the values Jackson maps from one JSON object: sequence numbers, a work name and genre, a
 * viewer URL, a page position and a title. There are no setters, so values are fixed once parsed,
 * and missing int keys read as 0.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.selrefen.webtoon.network.deserialType.SpecialCharacterDeserializer;

public class LatestContent {

	@JsonProperty("worksSeq")
	private int worksSeq;

	@JsonProperty("timesSeq")
	private int timesSeq;

	/**
	 * workName, workGenre and timesTitle pass through SpecialCharacterDeserializer; viewerUrl and
	 * pagePosition are kept as sent.
	 */
	@JsonProperty("workName")
	@JsonDeserialize(using = SpecialCharacterDeserializer.class)
	private String workName;

	@JsonProperty("timesNo")
	private int timesNo;

	/**
	 * Stored as a String, not a number, so any numeric use needs parsing by the caller.
	 */
	@JsonProperty("pagePosition")
	private String pagePosition;

	@JsonProperty("workGenre")
	@JsonDeserialize(using = SpecialCharacterDeserializer.class)
	private String workGenre;

	@JsonProperty("viewerUrl")
	private String viewerUrl;

	@JsonProperty("timesTitle")
	@JsonDeserialize(using = SpecialCharacterDeserializer.class)
	private String timesTitle;


	public int getWorksSeq() {
		return worksSeq;
	}

	public int getTimesSeq() {
		return timesSeq;
	}

	public String getWorkName() {
		return workName;
	}

	public int getTimesNo() {
		return timesNo;
	}

	public String getPagePosition() {
		return pagePosition;
	}


	public String getWorkGenre() {
		return workGenre;
	}


	public String getViewerUrl() {
		return viewerUrl;
	}

	public String getTimesTitle() {
		return timesTitle;
	}
}
