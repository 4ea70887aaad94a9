/*
 * Public-field record with an int id and five Strings, without accessors.
 */
package com.selrefen.webtoon.api.domain;

public class GridItems
{
	public int id;

	public String thumbPath;

	public String linkUrl;

	public String title;

	public String itemfg;

	public String webtoonseq;
}
