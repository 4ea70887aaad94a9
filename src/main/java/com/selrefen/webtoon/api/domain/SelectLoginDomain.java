/*
 * Mutable holder of four String values, channelfg, device, rgsde and sttus, with plain getters and
 * setters.
 */
package com.selrefen.webtoon.api.domain;

public class SelectLoginDomain
{
	/**
	 * rgsde stays a String with no date handling, and every field is null until set.
	 */
	private String channelfg		,device			,rgsde			,sttus;

	public String getChannelfg()
	{
		return channelfg;
	}

	public String getDevice()
	{
		return device;
	}

	public String getRgsde()
	{
		return rgsde;
	}

	public String getSttus()
	{
		return sttus;
	}

	public void setChannelfg(String channelfg)
	{
		this.channelfg = channelfg;
	}

	public void setDevice(String device)
	{
		this.device = device;
	}

	public void setRgsde(String rgsde)
	{
		this.rgsde = rgsde;
	}

	public void setSttus(String sttus)
	{
		this.sttus = sttus;
	}

}
