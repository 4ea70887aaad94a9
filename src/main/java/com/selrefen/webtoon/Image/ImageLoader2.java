package com.selrefen.webtoon.Image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/** The older screens' image loader, on Glide 4: loads a URL into a view, or cancels the views' loads. */
public class ImageLoader2 {

	private static ImageLoader2 instance;

	private ImageLoader2() {
	}

	public static synchronized ImageLoader2 getInstance() {
		if (instance == null) {
			instance = new ImageLoader2();
		}
		return instance;
	}

	/** A screen that is already finishing takes no new loads (Glide refuses destroyed activities). */
	private static boolean gone(Context context) {
		return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
	}

	public void loadImage(Context context, String url, ImageView view) {
		if (gone(context)) return;
		Glide.with(context).load(url).into(view);
	}

	/** Shows the drawable while the image loads, and keeps it when the load fails. */
	public void loadImage(Context context, String url, ImageView view, int placeholderRes) {
		if (gone(context)) return;
		Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
	}

	public void loadNetworkImage(Context context, String url, ImageView view) {
		loadImage(context, url, view);
	}

	public void load(Context context, String url, ImageView view) {
		loadImage(context, url, view);
	}

	public void display(Context context, String url, ImageView view) {
		loadImage(context, url, view);
	}

	public void cancelRequests(Context context, List<ImageView> views) {
		if (views == null || gone(context)) return;
		for (ImageView view : views) {
			Glide.with(context).clear(view);
		}
	}
}
