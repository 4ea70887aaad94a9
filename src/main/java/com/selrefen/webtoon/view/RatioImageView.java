package com.selrefen.webtoon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrefen.webtoon.R;

/**
 * ImageView whose height follows its measured width by the ratioWidth:ratioHeight of its XML
 * attributes (115:166 gives a 230px wide view 332px of height). Without both ratios it measures as
 * a plain ImageView.
 */
public class RatioImageView extends ImageView {
    private final float mRatioWidth;
    private final float mRatioHeight;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        try {
            mRatioWidth = typedArray.getFloat(R.styleable.RatioImageView_ratioWidth, 0f);
            mRatioHeight = typedArray.getFloat(R.styleable.RatioImageView_ratioHeight, 0f);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (mRatioWidth > 0 && mRatioHeight > 0 && width > 0) {
            setMeasuredDimension(width, (int) (width * mRatioHeight / mRatioWidth));
        }
    }
}
