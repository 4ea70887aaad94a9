/*
 * Wraps an ImageView with PhotoView's pinch and double-tap zoom, but turns zooming off while a
 * finger is moving and back on when it lifts, so drags act as scrolling rather than as zoom
 * gestures. The second constructor sets the starting zoomable state.
 */
package com.selrefen.webtoon.epub.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

public class CustomPhotoView extends PhotoViewAttacher {
	public CustomPhotoView(ImageView imageView) {
		super(imageView);
	}

	public CustomPhotoView(ImageView imageView, boolean zoomableFlag) {
		super(imageView);
		setZoomable(zoomableFlag);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// The toggling happens before the base handler runs, so the base handler sees the updated
		// state for this same event.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			setZoomable(true);
			break;
		case MotionEvent.ACTION_MOVE:
			setZoomable(false);
			break;
		}

		return super.onTouch(v, ev);
	}
	
	@Override
	public void setOnLongClickListener(View.OnLongClickListener listener) {
		super.setOnLongClickListener(listener);
	}

	@Override
	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener newOnDoubleTapListener) {
		super.setOnDoubleTapListener(newOnDoubleTapListener);
	}
}
