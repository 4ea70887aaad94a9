package com.selrefen.webtoon.volley.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/** The Volley image loader's memory cache: the most recently used bitmaps, up to an eighth of the heap. */
public class ImageLoaderCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public ImageLoaderCache() {
		this((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	/** @param maxKilobytes the cache's size in kilobytes of bitmap data */
	public ImageLoaderCache(int maxKilobytes) {
		super(maxKilobytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return Math.max(1, bitmap.getByteCount() / 1024);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
