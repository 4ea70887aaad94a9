/*
 * Mutable holder of nine String values, appTitle, contentTitle, contentfg, linkUrl, shareText,
 * subTitle, timesseq, webtoonseq and imageUrl, each with a getter and setter; only appTitle has a
 * starting value.
 */
package com.selrefen.webtoon.api.domain;

public class SnsDomain
{
	/**
	 * Starts as a fixed bracketed Korean title, so a new instance already has one; setAppTitle
	 * replaces it, null included.
	 */
	private String appTitle = "[뻔한 일상 FUN한 케이툰]";

	private String contentTitle;

	/**
	 * Unlike appTitle, these start null; nothing here builds shareText from the title or link
	 * fields.
	 */
	private String contentfg,linkUrl,shareText,subTitle
	,timesseq,webtoonseq,imageUrl;

	public String getAppTitle()
	{
		return appTitle;
	}

	public String getContentTitle()
	{
		return contentTitle;
	}

	public String getContentfg()
	{
		return contentfg;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public String getLinkUrl()
	{
		return linkUrl;
	}

	public String getShareText()
	{
		return shareText;
	}

	public String getSubTitle()
	{
		return subTitle;
	}

	public String getTimesseq()
	{
		return timesseq;
	}

	public String getWebtoonseq()
	{
		return webtoonseq;
	}

	public void setAppTitle(String appTitle)
	{
		this.appTitle = appTitle;
	}

	public void setContentTitle(String contentTitle)
	{
		this.contentTitle = contentTitle;
	}

	public void setContentfg(String contentfg)
	{
		this.contentfg = contentfg;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public void setLinkUrl(String linkUrl)
	{
		this.linkUrl = linkUrl;
	}

	public void setShareText(String shareText)
	{
		this.shareText = shareText;
	}

	public void setSubTitle(String subTitle)
	{
		this.subTitle = subTitle;
	}

	public void setTimesseq(String timesseq)
	{
		this.timesseq = timesseq;
	}

	public void setWebtoonseq(String webtoonseq)
	{
		this.webtoonseq = webtoonseq;
	}

}
