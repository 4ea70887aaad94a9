/*
 * Binds a grid item that holds an ad area, and on each setItem waits for that area's next global
 * layout pass, when its measured width is known.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.databinding.ListItemTypeBCol3ElbelorBinding;
import com.selrefen.webtoon.model.DisplayResponse;

public class ViewHolderTypeBColumn3Ad extends RecyclerView.ViewHolder {

    private ListItemTypeBCol3ElbelorBinding mBinding;

    public ViewHolderTypeBColumn3Ad(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public void setItem(final Context context, final DisplayResponse.WorksList workItem) {

        mBinding.adLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call makes it run once per setItem instead of
                // on every later layout pass.
                mBinding.adLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mBinding.adLayout.getMeasuredWidth() * 166 / 115;
            }
        });
    }
}
