/*
 * Mutable holder of six String values, device, idfg, mhrls_nm, rgsde, sttus and trmnl_no, with a
 * getter and setter for each.
 */
package com.selrefen.webtoon.api.domain;

public class DeviceDomain
{
	/**
	 * These fields carry no access modifier, so other classes in this package can read and write
	 * them directly without the accessors; all start null.
	 */
	String device	,idfg			,mhrls_nm			,rgsde			  ,sttus				  ,trmnl_no;

	public String getDevice()
	{
		return device;
	}

	public String getIdfg()
	{
		return idfg;
	}

	public String getMhrls_nm()
	{
		return mhrls_nm;
	}

	public String getRgsde()
	{
		return rgsde;
	}

	public String getSttus()
	{
		return sttus;
	}

	public String getTrmnl_no()
	{
		return trmnl_no;
	}

	public void setDevice(String device)
	{
		this.device = device;
	}

	public void setIdfg(String idfg)
	{
		this.idfg = idfg;
	}

	public void setMhrls_nm(String mhrls_nm)
	{
		this.mhrls_nm = mhrls_nm;
	}

	public void setRgsde(String rgsde)
	{
		this.rgsde = rgsde;
	}

	public void setSttus(String sttus)
	{
		this.sttus = sttus;
	}

	public void setTrmnl_no(String trmnl_no)
	{
		this.trmnl_no = trmnl_no;
	}

}
