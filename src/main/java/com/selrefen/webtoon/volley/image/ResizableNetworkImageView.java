/*
 * NetworkImageView that takes the width offered by its parent and derives its height from the
 * drawable's proportions. With no drawable yet, it measures as the base class does.
 */
package com.selrefen.webtoon.volley.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

public class ResizableNetworkImageView extends NetworkImageView {
    public ResizableNetworkImageView(Context context) {
        super(context);
    }

    public ResizableNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // keep the drawable's aspect ratio for the given width
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // A width of 300 with a 200x100 drawable gives ceil(300*100/200) = 150. A width of 301
            // gives 150.5, rounded up to 151.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
