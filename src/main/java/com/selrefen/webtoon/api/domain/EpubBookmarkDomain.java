/*
 * Mutable holder of four String values, sttus, sttus_app, timesseq and webtoonseq, with plain
 * accessors.
 */
package com.selrefen.webtoon.api.domain;

public class EpubBookmarkDomain
{
	/**
	 * Package-private fields, so code in the same package can change them without the setters;
	 * each is null until assigned.
	 */
	String sttus		,sttus_app			,timesseq		,webtoonseq;

	public String getSttus()
	{
		return sttus;
	}

	public String getSttus_app()
	{
		return sttus_app;
	}

	public String getTimesseq()
	{
		return timesseq;
	}

	public String getWebtoonseq()
	{
		return webtoonseq;
	}

	public void setSttus(String sttus)
	{
		this.sttus = sttus;
	}

	public void setSttus_app(String sttus_app)
	{
		this.sttus_app = sttus_app;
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
