/*
 * Mutable holder of fifteen String values, among them cn, cp_prdct_notice_no, the dspy and dspypd
 * fields, link, link_se and webtoonseq. Each field has a matching getter and setter that only read
 * or assign it.
 */
package com.selrefen.webtoon.api.domain;

public class PrdNoticeDomain
{
	/**
	 * Every value, dspypd_start and dspypd_end included, is kept as a raw String; no field is
	 * parsed, compared or checked, so any range test between the two has to happen in calling
	 * code.
	 */
	private String cn		,cp_prdct_notice_no			,dspy_at			,dspy_se			  ,
	dspypd_end			,dspypd_start	  			,link				,link_se			  ,
	register			,rgsde			  			,se					,sj				  	  ,
	sttus				,updde			  			,webtoonseq;

	public String getCn()
	{
		return cn;
	}

	public String getCp_prdct_notice_no()
	{
		return cp_prdct_notice_no;
	}

	public String getDspy_at()
	{
		return dspy_at;
	}

	public String getDspy_se()
	{
		return dspy_se;
	}

	public String getDspypd_end()
	{
		return dspypd_end;
	}

	public String getDspypd_start()
	{
		return dspypd_start;
	}

	public String getLink()
	{
		return link;
	}

	public String getLink_se()
	{
		return link_se;
	}

	public String getRegister()
	{
		return register;
	}

	public String getRgsde()
	{
		return rgsde;
	}

	public String getSe()
	{
		return se;
	}

	public String getSj()
	{
		return sj;
	}

	public String getSttus()
	{
		return sttus;
	}

	public String getUpdde()
	{
		return updde;
	}

	public String getWebtoonseq()
	{
		return webtoonseq;
	}

	public void setCn(String cn)
	{
		this.cn = cn;
	}

	public void setCp_prdct_notice_no(String cp_prdct_notice_no)
	{
		this.cp_prdct_notice_no = cp_prdct_notice_no;
	}

	public void setDspy_at(String dspy_at)
	{
		this.dspy_at = dspy_at;
	}

	public void setDspy_se(String dspy_se)
	{
		this.dspy_se = dspy_se;
	}

	public void setDspypd_end(String dspypd_end)
	{
		this.dspypd_end = dspypd_end;
	}

	/**
	 * Setting the start value does not check it against dspypd_end.
	 */
	public void setDspypd_start(String dspypd_start)
	{
		this.dspypd_start = dspypd_start;
	}

	/**
	 * link and link_se are stored separately; setting one never changes the other.
	 */
	public void setLink(String link)
	{
		this.link = link;
	}

	public void setLink_se(String link_se)
	{
		this.link_se = link_se;
	}

	public void setRegister(String register)
	{
		this.register = register;
	}

	public void setRgsde(String rgsde)
	{
		this.rgsde = rgsde;
	}

	public void setSe(String se)
	{
		this.se = se;
	}

	public void setSj(String sj)
	{
		this.sj = sj;
	}

	public void setSttus(String sttus)
	{
		this.sttus = sttus;
	}

	public void setUpdde(String updde)
	{
		this.updde = updde;
	}

	public void setWebtoonseq(String webtoonseq)
	{
		this.webtoonseq = webtoonseq;
	}

}
