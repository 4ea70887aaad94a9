/*
 * Mutable holder with genrenm and toonfg as Strings and genreorder and genreseq as ints, each with
 * a getter and setter.
 */
package com.selrefen.webtoon.api.domain;

public class GenreDomain
{
	private String genrenm		;
	/**
	 * Being primitive ints, these read 0 before any setter runs, so an unset value looks the same
	 * as a value set to 0.
	 */
	private int genreorder  	,
	genreseq						;
	private String toonfg		;

	public String getGenrenm()
	{
		return genrenm;
	}

	public int getGenreorder()
	{
		return genreorder;
	}

	public int getGenreseq()
	{
		return genreseq;
	}

	public String getToonfg()
	{
		return toonfg;
	}

	public void setGenrenm(String genrenm)
	{
		this.genrenm = genrenm;
	}

	public void setGenreorder(int genreorder)
	{
		this.genreorder = genreorder;
	}

	public void setGenreseq(int genreseq)
	{
		this.genreseq = genreseq;
	}

	public void setToonfg(String toonfg)
	{
		this.toonfg = toonfg;
	}

}
