/*
 * Mutable holder of four String values, linkurl, prdfg, prdnm and thumbpath, with a getter and
 * setter each.
 */
package com.selrefen.webtoon.api.domain;

public class ShopProductDomain
{
	/**
	 * All four start null; setting a value runs no URL or path check.
	 */
	private String linkurl		,prdfg			,prdnm		,thumbpath;

	public String getLinkurl()
	{
		return linkurl;
	}

	public String getPrdfg()
	{
		return prdfg;
	}

	public String getPrdnm()
	{
		return prdnm;
	}

	public String getThumbpath()
	{
		return thumbpath;
	}

	public void setLinkurl(String linkurl)
	{
		this.linkurl = linkurl;
	}

	public void setPrdfg(String prdfg)
	{
		this.prdfg = prdfg;
	}

	public void setPrdnm(String prdnm)
	{
		this.prdnm = prdnm;
	}

	public void setThumbpath(String thumbpath)
	{
		this.thumbpath = thumbpath;
	}

}
