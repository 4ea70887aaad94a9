/*
 * Wraps an item view inflated from a data-binding layout: the constructor binds it once, and
 * getBinding returns that ListItemTypeCWideBinding so the caller fills the views through it.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.databinding.ListItemTypeCWideBinding;

public class ViewHolderTypeCWide extends RecyclerView.ViewHolder {

    private ListItemTypeCWideBinding mBinding;

    public ViewHolderTypeCWide(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public ListItemTypeCWideBinding getBinding() {
        return mBinding;
    }
}
