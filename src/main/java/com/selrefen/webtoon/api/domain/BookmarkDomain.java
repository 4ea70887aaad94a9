/*
 * Mutable holder of four String values, position, regdt, timesseq and webtoonseq, with plain
 * getters and setters.
 */
package com.selrefen.webtoon.api.domain;

public class BookmarkDomain
{
	/**
	 * position is kept as a String, not a number, so any arithmetic on it needs a parse by the
	 * caller; all four start null.
	 */
	private String position		,regdt			,timesseq					  ,webtoonseq;

	public String getPosition()
	{
		return position;
	}

	public String getRegdt()
	{
		return regdt;
	}

	public String getTimesseq()
	{
		return timesseq;
	}

	public String getWebtoonseq()
	{
		return webtoonseq;
	}

	public void setPosition(String position)
	{
		this.position = position;
	}

	public void setRegdt(String regdt)
	{
		this.regdt = regdt;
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
