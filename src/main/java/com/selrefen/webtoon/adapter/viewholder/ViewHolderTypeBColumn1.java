/*
 * Wraps an item view inflated from a data-binding layout: the constructor binds it once, and
 * getBinding returns that ListItemTypeBCol1Binding so the caller fills the views through it.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.databinding.ListItemTypeBCol1Binding;

public class ViewHolderTypeBColumn1 extends RecyclerView.ViewHolder {

    private ListItemTypeBCol1Binding mBinding;

    public ViewHolderTypeBColumn1(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public ListItemTypeBCol1Binding getBinding() {
        return mBinding;
    }
}
