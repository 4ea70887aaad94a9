/*
 * Holds the values Jackson maps from one JSON object: names, descriptions, counts, a page
 * position, a view direction, a work type, and URLs for comments, the end page, a thumbnail, a
 * link and sticker icons. Every field has only a getter, so the object is fixed once parsed.
 * Missing ints read as 0, the boolean as false and strings as null.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.selrefen.webtoon.network.deserialType.SpecialCharacterDeserializer;

public class TimeInfo {

	/**
	 * This is the only boolean field; it reads false both when the key is absent and when false is
	 * sent, so the two cases can't be told apart here.
	 */
	@JsonProperty("alreadyExist")
	private boolean alreadyExist;

	@JsonProperty("commentsCnt")
	private int commentsCnt;

	@JsonProperty("commentsUrl")
	private String commentsUrl;

	@JsonProperty("endPageUrl")
	private String endPageUrl;

	public int getStickerCnt() {
		return stickerCnt;
	}

	public String getStickerOnIconUrl() {
		return stickerOnIconUrl;
	}

	public String getStickerOffIconUrl() {
		return stickerOffIconUrl;
	}

	@JsonProperty("stickerCnt")
	private int stickerCnt;

	@JsonProperty("stickerOnIconUrl")
	private String stickerOnIconUrl;

	@JsonProperty("stickerOffIconUrl")
	private String stickerOffIconUrl;


	/**
	 * workName, workDesc and timesTitle go through SpecialCharacterDeserializer; every URL and
	 * code string is stored as sent.
	 */
	@JsonProperty("workName")
	@JsonDeserialize(using = SpecialCharacterDeserializer.class)
	private String workName;

	@JsonProperty("thumbnailUrl")
	private String thumbnailUrl;

	@JsonProperty("linkUrl")
	private String linkUrl;

	@JsonProperty("timesNo")
	private int timesNo;

	/**
	 * timesNo and timesTotalCnt are independent ints; nothing here keeps timesNo within
	 * timesTotalCnt.
	 */
	@JsonProperty("timesTotalCnt")
	private int timesTotalCnt;

	@JsonProperty("pagePosition")
	private String pagePosition;

	@JsonProperty("viewDirection")
	private String viewDirection;

	@JsonProperty("workDesc")
	@JsonDeserialize(using = SpecialCharacterDeserializer.class)
	private String workDesc;

	@JsonProperty("workType")
	private String workType;

	@JsonProperty("timesTitle")
	@JsonDeserialize(using = SpecialCharacterDeserializer.class)
	private String timesTitle;


	public int getCommentsCnt() {
		return commentsCnt;
	}

	public String getCommentsUrl() {
		return commentsUrl;
	}

	public String getEndPageUrl() {
		return endPageUrl;
	}

	public String getWorkName() {
		return workName;
	}

	public String getWorkDesc() {
		return workDesc;
	}


	public String getThumbnailUrl() {
		return thumbnailUrl;
	}


	public String getLinkUrl() {
		return linkUrl;
	}

	public int getTimesNo() {
		return timesNo;
	}

	public int getTimesTotalCnt() {
		return timesTotalCnt;
	}


	public String getPagePosition() {
		return pagePosition;
	}

	public String getViewDirection() {
		return viewDirection;
	}


	public boolean isAlreadyExist() {
		return alreadyExist;
	}


	public String getWorkType() {
		return workType;
	}

	public String getTimesTitle() {
		return timesTitle;
	}

}
