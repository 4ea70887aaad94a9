/*
 * Carries the display data for one item of an episode's detail view, such as a file path, sizes,
 * balloon icon data and flag values, all as String properties. Setters store exactly what they
 * receive and getters hand it back, so any defaults, parsing or checks happen in callers.
 */
package com.selrefen.webtoon.api.domain;

public class TimesDetailDomain{
	
	/** 파일fg */
	private String filefg;
	
	/** 파일명 */
	private String filepath;

	/** height */
	private String height;

	/** width */
	private String width;
	
	/** 말풍선 존재여부 */
	private String talkyn;
	
	/** 콘텐츠 */
	private String contents;
	
	/** 말풍선 icon 경로 */
	private String iconpath;
	
	/** 말풍선 icon 명 */
	private String iconnm;
	
	/** image PATH */
	private String imagepath;
	
	/** 진동utility여부 */
	private String vibrationyn;
	
	public String getContents() {
		return contents;
	}
	public String getFilefg() {
		return filefg;
	}
	public String getFilepath() {
		return filepath;
	}
	/**
	 * height and width are kept as text, so a caller doing pixel arithmetic must parse them and
	 * deal with null or non-numeric values itself.
	 */
	public String getHeight() {
		return height;
	}
	public String getIconnm() {
		return iconnm;
	}
	public String getIconpath() {
		return iconpath;
	}
	public String getImagepath() {
		return imagepath;
	}
	/**
	 * talkyn and vibrationyn are Strings rather than booleans, so callers compare their text, and
	 * a flag that was never set reads as null.
	 */
	public String getTalkyn() {
		return talkyn;
	}
	public String getVibrationyn() {
		return vibrationyn;
	}
	public String getWidth() {
		return width;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public void setFilefg(String filefg) {
		this.filefg = filefg;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setIconnm(String iconnm) {
		this.iconnm = iconnm;
	}
	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public void setTalkyn(String talkyn) {
		this.talkyn = talkyn;
	}
	public void setVibrationyn(String vibrationyn) {
		this.vibrationyn = vibrationyn;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	
	
}
