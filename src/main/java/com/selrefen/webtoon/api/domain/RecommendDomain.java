/*
 * Mutable holder of ten String values, among them contentfg, contentseq, contentname, title,
 * subtitle, thumbpath and linkurl, each with a plain getter and setter.
 */
package com.selrefen.webtoon.api.domain;

public class RecommendDomain
{
	/**
	 * contentseq is kept as a String and all ten fields start null; nothing here derives one field
	 * from another or checks agefg, areafg or cuttoonyn.
	 */
	private String agefg		, areafg		, contentfg				,contentname	  ,contentseq	,cuttoonyn		
	,linkurl					, subtitle		, thumbpath				,title;

	public String getAgefg()
	{
		return agefg;
	}

	public String getAreafg()
	{
		return areafg;
	}

	public String getContentfg()
	{
		return contentfg;
	}

	/**
	 * contentname, title and subtitle are three separate fields; setting one never fills in the
	 * others.
	 */
	public String getContentname()
	{
		return contentname;
	}

	public String getContentseq()
	{
		return contentseq;
	}

	public String getCuttoonyn()
	{
		return cuttoonyn;
	}

	public String getLinkurl()
	{
		return linkurl;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public String getThumbpath()
	{
		return thumbpath;
	}

	public String getTitle()
	{
		return title;
	}

	public void setAgefg(String agefg)
	{
		this.agefg = agefg;
	}

	public void setAreafg(String areafg)
	{
		this.areafg = areafg;
	}

	public void setContentfg(String contentfg)
	{
		this.contentfg = contentfg;
	}

	public void setContentname(String contentname)
	{
		this.contentname = contentname;
	}

	public void setContentseq(String contentseq)
	{
		this.contentseq = contentseq;
	}

	public void setCuttoonyn(String cuttoonyn)
	{
		this.cuttoonyn = cuttoonyn;
	}

	public void setLinkurl(String linkurl)
	{
		this.linkurl = linkurl;
	}

	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	public void setThumbpath(String thumbpath)
	{
		this.thumbpath = thumbpath;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

}
