/*
 * Wraps an item view inflated from a data-binding layout: the constructor binds it once, and
 * getBinding returns that ListItemTypeBCol2Binding so the caller fills the views through it.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.databinding.ListItemTypeBCol2Binding;

public class ViewHolderTypeBColumn2 extends RecyclerView.ViewHolder {

    private ListItemTypeBCol2Binding mBinding;

    public ViewHolderTypeBColumn2(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public ListItemTypeBCol2Binding getBinding() {
        return mBinding;
    }
}
