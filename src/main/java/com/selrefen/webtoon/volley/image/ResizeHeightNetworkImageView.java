/*
 * NetworkImageView that takes the height offered by its parent and derives its width from the
 * drawable's proportions. It extends the app's own NetworkImageView, and with no drawable it
 * measures as that base class does.
 */
package com.selrefen.webtoon.volley.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.selrefen.webtoon.Image.NetworkImageView;

public class ResizeHeightNetworkImageView extends NetworkImageView {
    public ResizeHeightNetworkImageView(Context context) {
        super(context);
    }

    public ResizeHeightNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // keep the drawable's aspect ratio for the given height
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // A height of 100 with a 200x100 drawable gives ceil(100*200/100) = 200. Fractions
            // round up to whole pixels.
            int width = (int) Math.ceil((float) height * (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
