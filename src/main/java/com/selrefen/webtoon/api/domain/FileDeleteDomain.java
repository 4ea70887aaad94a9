/*
 * Mutable holder of five String values, idfg, regdt, regid, seq and type, each with a getter and
 * setter.
 */
package com.selrefen.webtoon.api.domain;

public class FileDeleteDomain
{
	/**
	 * seq is a String, not a number, and all five fields default to null.
	 */
	String idfg		,regdt		,regid			,seq			  ,type;

	public String getIdfg()
	{
		return idfg;
	}

	public String getRegdt()
	{
		return regdt;
	}

	public String getRegid()
	{
		return regid;
	}

	public String getSeq()
	{
		return seq;
	}

	public String getType()
	{
		return type;
	}

	public void setIdfg(String idfg)
	{
		this.idfg = idfg;
	}

	public void setRegdt(String regdt)
	{
		this.regdt = regdt;
	}

	public void setRegid(String regid)
	{
		this.regid = regid;
	}

	public void setSeq(String seq)
	{
		this.seq = seq;
	}

	public void setType(String type)
	{
		this.type = type;
	}

}
