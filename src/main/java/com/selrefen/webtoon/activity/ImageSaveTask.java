package com.selrefen.webtoon.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.selrefen.webtoon.volley.image.ResizableNetworkImageView;

/**
 * The cut-toon screenshot: the cut on screen (its address is the image's tag, set by
 * ImagePagerAdapter) is fetched again at full size, off the main thread,
 * and handed to the screen's handler (ViewerHandler2.MSG_CAPTURED with the bitmap, or
 * ViewerHandler2.MSG_CAPTURE_FAILED when it could not be fetched or decoded).
 */
public class ImageSaveTask extends Thread {

	private final CutToonActivity activity;
	private final String imageUrl;

	public ImageSaveTask(CutToonActivity activity, ResizableNetworkImageView image) {
		this.activity = activity;
		this.imageUrl = (String) image.getTag();
	}

	@Override
	public void run() {
		Bitmap bitmap = imageUrl != null ? CutToonActivity.downloadBitmap(imageUrl) : null;
		Message msg = activity.handler.obtainMessage(
				bitmap != null ? ViewerHandler2.MSG_CAPTURED : ViewerHandler2.MSG_CAPTURE_FAILED, bitmap);
		activity.handler.sendMessage(msg);
	}
}
