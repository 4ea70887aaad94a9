/*
 * Wraps an item view inflated from a data-binding layout: the constructor binds it once, and
 * getBinding returns that ListItemTypeCBasicBinding so the caller fills the views through it.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.databinding.ListItemTypeCBasicBinding;

public class ViewHolderTypeCBasic extends RecyclerView.ViewHolder {

    private ListItemTypeCBasicBinding mBinding;

    public ViewHolderTypeCBasic(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public ListItemTypeCBasicBinding getBinding() {
        return mBinding;
    }
}
