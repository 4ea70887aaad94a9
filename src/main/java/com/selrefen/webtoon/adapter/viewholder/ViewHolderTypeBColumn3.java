/*
 * Wraps an item view inflated from a data-binding layout: the constructor binds it once, and
 * getBinding returns that ListItemTypeBCol3Binding so the caller fills the views through it.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.databinding.ListItemTypeBCol3Binding;

public class ViewHolderTypeBColumn3 extends RecyclerView.ViewHolder {

    private ListItemTypeBCol3Binding mBinding;

    public ViewHolderTypeBColumn3(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public ListItemTypeBCol3Binding getBinding() {
        return mBinding;
    }
}
