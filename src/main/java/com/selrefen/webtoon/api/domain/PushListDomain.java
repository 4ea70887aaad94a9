/*
 * Mutable holder of String values for one list entry, such as pushseq, pushtitle, imagepath,
 * linkurl, landingfg and webtoonseq, with getters and setters that only read or assign the fields.
 */
package com.selrefen.webtoon.api.domain;

public class PushListDomain
{
	/**
	 * Everything is a String, pushseq and webtoonseq included, so ordering or comparing entries by
	 * number needs a parse by the caller; unset fields read as null.
	 */
	private String adultyn		,cuttoonyn			,hqyn
	,imagepath					,landingfg			,linkurl
	,newyn						,pushfg				,pushseq
	,pushtitle					,toonfg				,webtoonseq
	,timesseq;

	public String getAdultyn()
	{
		return adultyn;
	}

	public String getCuttoonyn()
	{
		return cuttoonyn;
	}

	public String getHqyn()
	{
		return hqyn;
	}

	public String getImagepath()
	{
		return imagepath;
	}

	public String getLandingfg()
	{
		return landingfg;
	}

	public String getLinkurl()
	{
		return linkurl;
	}

	public String getNewyn()
	{
		return newyn;
	}

	public String getPushfg()
	{
		return pushfg;
	}

	public String getPushseq()
	{
		return pushseq;
	}

	public String getPushtitle()
	{
		return pushtitle;
	}

	public String getToonfg()
	{
		return toonfg;
	}

	public String getWebtoonseq()
	{
		return webtoonseq;
	}

	/**
	 * adultyn, cuttoonyn, hqyn and newyn accept any String; no check restricts them to a fixed set
	 * of values.
	 */
	public void setAdultyn(String adultyn)
	{
		this.adultyn = adultyn;
	}

	public void setCuttoonyn(String cuttoonyn)
	{
		this.cuttoonyn = cuttoonyn;
	}

	public void setHqyn(String hqyn)
	{
		this.hqyn = hqyn;
	}

	public void setImagepath(String imagepath)
	{
		this.imagepath = imagepath;
	}

	/**
	 * landingfg and linkurl are independent; setting one leaves the other as it was.
	 */
	public void setLandingfg(String landingfg)
	{
		this.landingfg = landingfg;
	}

	public void setLinkurl(String linkurl)
	{
		this.linkurl = linkurl;
	}

	public void setNewyn(String newyn)
	{
		this.newyn = newyn;
	}

	public void setPushfg(String pushfg)
	{
		this.pushfg = pushfg;
	}

	public void setPushseq(String pushseq)
	{
		this.pushseq = pushseq;
	}

	public void setPushtitle(String pushtitle)
	{
		this.pushtitle = pushtitle;
	}

	public void setToonfg(String toonfg)
	{
		this.toonfg = toonfg;
	}

	public void setWebtoonseq(String webtoonseq)
	{
		this.webtoonseq = webtoonseq;
	}

}
