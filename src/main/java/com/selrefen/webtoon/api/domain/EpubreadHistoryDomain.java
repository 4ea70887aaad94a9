/*
 * Mutable holder of ten String values: the same six field names that DeviceDomain holds, plus
 * his_sttus, his_sttus_app, timesseq and webtoonseq. Each has its own getter and setter, which do
 * nothing beyond reading or assigning.
 */
package com.selrefen.webtoon.api.domain;

public class EpubreadHistoryDomain
{
	/**
	 * Package-private like the fields of DeviceDomain, yet the two classes share no type, so
	 * copying values between them means calling each setter by hand.
	 */
	String device	,his_sttus	,his_sttus_app			,idfg			  ,
	mhrls_nm		,rgsde		,sttus					,timesseq		  ,
	trmnl_no		,webtoonseq;

	public String getDevice()
	{
		return device;
	}

	public String getHis_sttus()
	{
		return his_sttus;
	}

	public String getHis_sttus_app()
	{
		return his_sttus_app;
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

	public String getTimesseq()
	{
		return timesseq;
	}

	public String getTrmnl_no()
	{
		return trmnl_no;
	}

	public String getWebtoonseq()
	{
		return webtoonseq;
	}

	public void setDevice(String device)
	{
		this.device = device;
	}

	/**
	 * his_sttus and sttus are separate fields; setting one leaves the other unchanged.
	 */
	public void setHis_sttus(String his_sttus)
	{
		this.his_sttus = his_sttus;
	}

	public void setHis_sttus_app(String his_sttus_app)
	{
		this.his_sttus_app = his_sttus_app;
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

	public void setTimesseq(String timesseq)
	{
		this.timesseq = timesseq;
	}

	public void setTrmnl_no(String trmnl_no)
	{
		this.trmnl_no = trmnl_no;
	}

	public void setWebtoonseq(String webtoonseq)
	{
		this.webtoonseq = webtoonseq;
	}
}
