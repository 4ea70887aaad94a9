/*
 * Mutable holder of six String values, htmlurl, imagepath, linkurl, newwindowyn, popupstyle and
 * popuptitle, each with a getter and setter.
 */
package com.selrefen.webtoon.api.domain;

public class MainPopupDomain
{
	/**
	 * htmlurl and imagepath are independent; nothing here requires either one or stops both from
	 * being set.
	 */
	private String htmlurl				,imagepath
	,linkurl						  ,newwindowyn
	,popupstyle		  ,popuptitle;

	public String getHtmlurl()
	{
		return htmlurl;
	}

	public String getImagepath()
	{
		return imagepath;
	}

	public String getLinkurl()
	{
		return linkurl;
	}

	public String getNewwindowyn()
	{
		return newwindowyn;
	}

	public String getPopupstyle()
	{
		return popupstyle;
	}

	public String getPopuptitle()
	{
		return popuptitle;
	}

	public void setHtmlurl(String htmlurl)
	{
		this.htmlurl = htmlurl;
	}

	public void setImagepath(String imagepath)
	{
		this.imagepath = imagepath;
	}

	public void setLinkurl(String linkurl)
	{
		this.linkurl = linkurl;
	}

	/**
	 * Accepts any string; nothing restricts it to particular values.
	 */
	public void setNewwindowyn(String newwindowyn)
	{
		this.newwindowyn = newwindowyn;
	}

	public void setPopupstyle(String popupstyle)
	{
		this.popupstyle = popupstyle;
	}

	public void setPopuptitle(String popuptitle)
	{
		this.popuptitle = popuptitle;
	}

}
