/*
 * Holds one ticker entry as three String properties with plain getters and setters. Nothing is
 * validated or converted, and a field that was never set reads as null.
 */
package com.selrefen.webtoon.api.domain;

public class TickerDomain {
	
	/** ticker내용 */
	private String contents;
	
	/** 링크 url */
	private String linkurl;

	/** 새창 여부 */
	private String newwindowyn;

	public String getContents() {
		return contents;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getNewwindowyn() {
		return newwindowyn;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public void setNewwindowyn(String newwindowyn) {
		this.newwindowyn = newwindowyn;
	}
	
	
}
