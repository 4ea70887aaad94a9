/*
 * Binds a notice card: an optional head line, a description that scrolls sideways, and a click on
 * the whole card layout. setItem stores the card, and onClick reads it to post a CardLinkEvent
 * with its landing URL and type on the default EventBus.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.databinding.ListItemTypeEBinding;
import com.selrefen.webtoon.model.CardLinkEvent;
import com.selrefen.webtoon.model.DisplayResponse;

import de.greenrobot.event.EventBus;

public class ViewHolderTypeE extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ListItemTypeEBinding mBinding;
    private DisplayResponse.CardsList mCardItem;

    public ViewHolderTypeE(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public void setItem(DisplayResponse.CardsList cardItem) {
        mCardItem = cardItem;

        // A null or empty head is hidden with GONE, so it takes no space and the description moves
        // up.
        if(TextUtils.isEmpty(cardItem.getCardHead())) {
            mBinding.notiHead.setVisibility(View.GONE);
        } else {
            mBinding.notiHead.setVisibility(View.VISIBLE);
            mBinding.notiHead.setText(cardItem.getCardHead());
        }

        mBinding.notiText.setText(cardItem.getCardDesc());
        mBinding.notiText.setHorizontallyScrolling(true);
        // Selection is what lets a TextView run a marquee, when its layout asks for marquee
        // ellipsizing.
        mBinding.notiText.setSelected(true);

        // The listener is set on every bind whether or not the card has a landing URL.
        mBinding.cardNotiLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(mCardItem != null) {
            EventBus.getDefault().post(new CardLinkEvent(mCardItem.getCardLandingUrl(), mCardItem.getCardLandType()));
        }

    }
}
