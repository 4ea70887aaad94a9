/*
 * Mutable holder for six String values about a banner entry, exposed through matching getter and
 * setter pairs with no validation or conversion.
 */
package com.selrefen.webtoon.api.domain;

public class BannerDomain
{
	/**
	 * Every field starts null and stays null until its setter runs, so anything reading a getter
	 * has to handle null.
	 */
	private String advertisementseq		,areafg
	,imagepath							,linkurl
	,newwindowyn						,title;

	public String getAdvertisementseq()
	{
		return advertisementseq;
	}

	public String getAreafg()
	{
		return areafg;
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

	public String getTitle()
	{
		return title;
	}

	public void setAdvertisementseq(String advertisementseq)
	{
		this.advertisementseq = advertisementseq;
	}

	public void setAreafg(String areafg)
	{
		this.areafg = areafg;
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
	 * Stores the value as given; nothing limits it to a particular set of strings.
	 */
	public void setNewwindowyn(String newwindowyn)
	{
		this.newwindowyn = newwindowyn;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
