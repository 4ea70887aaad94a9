/*
 * An ImageView subclass with both framework view constructors, plus two methods, a and b, that
 * each take a URL string and a Volley ImageLoader.
 */
package com.selrefen.webtoon.Image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

public class NetworkImageView extends ImageView {

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context) {
		super(context);
	}
	
	public void a ( String url, ImageLoader imageLoader ){ }
	public void b ( String url, ImageLoader imageLoader ){ }
}
