/*
 * Shows a card as one banner image and turns a tap on it into a navigation request. setItem keeps
 * the card and has Glide load its banner URL into the image. onClick reads the kept card and posts
 * a CardLinkEvent with its landing URL and landing type on the default EventBus.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ListItemTypeABinding;
import com.selrefen.webtoon.model.CardLinkEvent;
import com.selrefen.webtoon.model.DisplayResponse;

import de.greenrobot.event.EventBus;

public class ViewHolderTypeA extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ListItemTypeABinding mBinding;
    private DisplayResponse.CardsList mCardItem;

    public static ViewHolderTypeA getViewHolder(ViewGroup parent) {
        // Inflated against parent so it gets the right layout params, but not attached, because
        // RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_a, parent, false);
        return new ViewHolderTypeA(v);
    }

    private ViewHolderTypeA(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public void setItem(Context context, DisplayResponse.CardsList cardItem) {

        mCardItem = cardItem;
        Glide.with(context).load(cardItem.getCardBannerImgUrl()).into(mBinding.cardBannerImage);
        mBinding.cardBannerImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap before the first setItem finds no card and posts nothing.
        if (mCardItem != null) {
            EventBus.getDefault().post(new CardLinkEvent(mCardItem.getCardLandingUrl(), mCardItem.getCardLandType()));
        }
    }
}
