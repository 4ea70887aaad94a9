/*
 * Holds the data binding for a basic type-D row, created once from the item view in the
 * constructor and handed out by getBinding so callers fill its views themselves.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.databinding.ListItemTypeDBasicBinding;

public class ViewHolderTypeDBasic extends RecyclerView.ViewHolder {

    private ListItemTypeDBasicBinding mBinding;
    public ViewHolderTypeDBasic(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public ListItemTypeDBasicBinding getBinding() {
        return mBinding;
    }

}
