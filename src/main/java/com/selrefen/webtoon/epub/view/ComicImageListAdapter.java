/*
 * Feeds a vertical list of comic page images, loaded by Glide from the strings in mData, plus one
 * extra trailing row that inflates a separate empty layout for the last page. A screen-sized
 * placeholder is prepared once in the constructor and shown while each image loads. Every bound
 * image view is tracked through weak references. When loading throws OutOfMemoryError, the older
 * half can be recycled and the row retried, and recycle() releases them all when the host is done.
 */
package com.selrefen.webtoon.epub.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.epub.util.RecycleUtils;
import com.selrefen.webtoon.util.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ComicImageListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mData;

	private LayoutInflater mInflater;

	/**
	 * Weak references to image views in bind order, oldest first; recycleHalf trims from the
	 * front.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<>();

	/**
	 * Screen width used for the placeholder; mHeight also records the last height resize() scaled
	 * to.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	
	public final int TYPE_COMIC_IMAGE = 0;
	public final int TYPE_COMIC_LAST_PAGE = 1;
	
	private Drawable transparentDrawable = null;

	public ComicImageListAdapter(Context context, ArrayList<String> data) {
		mContext = context;
		mData = data;

		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setDefaultImageSize();
	}

	/**
	 * Calling this again after the display size changes rebuilds the placeholder at the new screen
	 * dimensions.
	 */
	public void setDefaultImageSize()
	{
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		mWidth = displayMetrics.widthPixels;
		transparentDrawable = mContext.getResources().getDrawable(R.drawable.img_default_blank2);
		transparentDrawable = resize(transparentDrawable, mWidth, displayMetrics.heightPixels);
	}
	
	/**
	 * Scales only when the requested height is positive and differs from mHeight. For example, the
	 * first call on a 1080x1920 screen gives a 1080x1920 bitmap and stores 1920, while a later
	 * call with 1920 returns the drawable as passed. The cast requires a bitmap-backed drawable.
	 */
	private Drawable resize(Drawable image, int width, int height) {
		if (height > 0 && mHeight != height)
		{
			mHeight = height;
			Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
			Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
			return new BitmapDrawable(mContext.getResources(), newBitmap);
		}
		else
			return image;
	}

	@Override
	public int getCount() {
		// One more than the data size, for the last-page row; with null data the list is empty.
		return (mData != null) ? (mData.size() + 1) : 0;
	}

	@Override
	public Object getItem(int position) {
		// The trailing last-page row has no image string, so it yields null.
		if (mData != null && position < getCount() - 1)
		{
			return mData.get(position);
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return (position < getCount() - 1) ? TYPE_COMIC_IMAGE : TYPE_COMIC_LAST_PAGE;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			holder = new ViewHolder();
			
			// Last-page rows keep a holder whose imageView stays null; getViewTypeCount of 2 keeps
			// the two layouts from being reused for each other.
			if (getItemViewType(position) == TYPE_COMIC_IMAGE)
			{
				v = mInflater.inflate(R.layout.comic_imageviewer, null);
				holder.imageView = (ImageView)v.findViewById(R.id.comic_imageviewer_image);
			}
			else
			{
				v = mInflater.inflate(R.layout.comic_imageviewer_empty, null);
			}

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		if (getItemViewType(position) == TYPE_COMIC_IMAGE)
		{
			try {
				if (mData != null) {
					// Glide 로 세팅하기
					Glide.with(mContext).asBitmap()
							.load(mData.get(position))
							.placeholder(transparentDrawable)
							.into(new BitmapImageViewTarget(holder.imageView) {});
				}
			} catch (OutOfMemoryError e) {
				SystemUtil.printException(e);
				// With fewer than two tracked views there is nothing to halve, so the row is
				// returned without an image instead of retrying.
				if (mRecycleList.size() < 2) {
					return v;
				}
				recycleHalf();
				// Retries with the inflated view; each retry first removes half the tracked views,
				// so the list shrinks until the early return ends the recursion.
				return getView(position, v, parent);
			}
			mRecycleList.add(new WeakReference<View>(holder.imageView));
		}
		
		return v;
	}
	
	private void recycleHalf() {
		int size = mRecycleList.size();
		// For example, 5 tracked views give half = 2: the first two are recycled and index 0 is
		// removed twice, leaving the newest three.
		int half = size / 2;
		
		List<WeakReference<View>> temp = mRecycleList.subList(0, half);
		RecycleUtils.recursiveRecycle(temp);
		
		for (int i = 0; i < half; i++) {
			mRecycleList.remove(0);
		}
	}

	public void recycle() {
		RecycleUtils.recursiveRecycle(mRecycleList);
	}

	private static class ViewHolder {
		ImageView imageView;
	}
}
