/*
 * Mutable holder of four String values, comment, mnameconurl, nickname and regdate, each with a
 * getter and setter.
 */
package com.selrefen.webtoon.api.domain;

public class CommentDomain
{
	/**
	 * regdate stays a String; no date parsing or formatting happens here, and every field is null
	 * until set.
	 */
	private String comment		,mnameconurl		,nickname		,regdate;

	public String getComment()
	{
		return comment;
	}

	public String getMnameconurl()
	{
		return mnameconurl;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getRegdate()
	{
		return regdate;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}
	public void setMnameconurl(String mnameconurl)
	{
		this.mnameconurl = mnameconurl;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setRegdate(String regdate)
	{
		this.regdate = regdate;
	}

}
