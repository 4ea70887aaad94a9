/*
 * Inflates a title row into this LinearLayout and sets the title from the view's styled XML
 * attribute; setText changes the title later, and setMoreImage shows or hides the more image.
 */
package com.selrefen.webtoon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ViewSubTitleBinding;

public class SubTitleView extends LinearLayout {
    ViewSubTitleBinding mBinding;

    public SubTitleView(Context context) {
        this(context, null);
    }

    public SubTitleView(Context context, AttributeSet attr) {
        super(context, attr);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_sub_title, SubTitleView.this, true);
        // Merges the XML attributes with the theme. If the attribute is absent, getString returns
        // null and the title stays empty.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr, R.styleable.SubTitleView, 0, 0);

        try {
            // 첫 번째 styleable 속성을 제목 텍스트로 사용
            mBinding.titleText.setText(typedArray.getString(0));
        } finally {
            // Recycled in finally, so the array is released even if setting the text throws.
            typedArray.recycle();
        }
    }

    public void setText(CharSequence text) {
        mBinding.titleText.setText(text);
    }

    public void setMoreImage(boolean visit) {
        // GONE also frees the image's layout space, unlike INVISIBLE.
        mBinding.moreImage.setVisibility(visit ? View.VISIBLE : View.GONE);
    }
}
