/*
 * Stand-in for PhotoView 2's PhotoViewAttacher (com.github.chrisbanes.photoview), which no registry
 * serves in this package. Only what epub.view.CustomPhotoView calls: it takes the image view's
 * touches, hands taps to the given listeners and, while zoomable, toggles a 2x zoom on double tap.
 */
package com.github.chrisbanes.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private View.OnLongClickListener longClickListener;
    private boolean zoomable = true;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) {
                    return doubleTapListener.onDoubleTap(e);
                }
                if (zoomable) {
                    // This stub scales the whole view between 1x and 2x, whereas PhotoView zooms
                    // the image's matrix through medium and maximum scales.
                    float scale = PhotoViewAttacher.this.imageView.getScaleX() > 1f ? 1f : 2f;
                    PhotoViewAttacher.this.imageView.setScaleX(scale);
                    PhotoViewAttacher.this.imageView.setScaleY(scale);
                }
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Only taps, long presses and double taps are read here, whereas PhotoView also
        // pinch-zooms and drags the image.
        return gestureDetector.onTouchEvent(ev);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener newOnDoubleTapListener) {
        doubleTapListener = newOnDoubleTapListener;
    }
}
