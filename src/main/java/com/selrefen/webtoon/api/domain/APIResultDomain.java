/*
 * Mutable holder of three String values, code, errorcode and message, each read and written
 * through its own getter and setter.
 */
package com.selrefen.webtoon.api.domain;

public class APIResultDomain
{
	/**
	 * All three start null and stay null until their setters run.
	 */
	private String code			,errorcode				,message;

	public String getCode()
	{
		return code;
	}

	public String getErrorcode()
	{
		return errorcode;
	}

	public String getMessage()
	{
		return message;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public void setErrorcode(String errorcode)
	{
		this.errorcode = errorcode;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
}
