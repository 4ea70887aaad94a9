/*
 * LinearLayout subclass that records its Context and, through the second constructor, two strings;
 * it adds no child views of its own.
 */
package com.selrefen.webtoon.api.domain;

import android.content.Context;
import android.widget.LinearLayout;

public class DetailBottomBannerItem extends LinearLayout
{
	private Context mContext;
	private String strString,strThumbPath;

	/**
	 * This form leaves both strings null.
	 */
	public DetailBottomBannerItem(Context context)
	{
		super(context);

		mContext = context;
	}

	public DetailBottomBannerItem(Context context, String strString, String strThumbPath)
	{
		super(context);

		mContext = context;
		this.strString = strString;
		this.strThumbPath = strThumbPath;
	}
}
