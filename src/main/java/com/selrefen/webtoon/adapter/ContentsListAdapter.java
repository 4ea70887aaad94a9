/*
 * Adapts a list of works into rows whose layout comes from one type number given at construction,
 * with one exception: under the three-column B type, items flagged as banners get a separate ad
 * layout. getItemViewType decides the type per position, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder recomputes the type to cast the holder and hand it the
 * item. Each bound row carries its position as a view tag and sends clicks to this adapter, which
 * posts the tapped work on the default EventBus. Two static binding adapters load image URLs and
 * show or hide a mark drawable for layouts that use them.
 */
package com.selrefen.webtoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeBColumn1;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeBColumn2;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeBColumn3;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeBColumn3Ad;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeCBasic;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeCWide;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeDBasic;
import com.selrefen.webtoon.model.DisplayResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ContentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public static final int TYPE_B_COLUMN_1 = 0;
    public static final int TYPE_B_COLUMN_2 = 1;
    public static final int TYPE_B_COLUMN_3 = 2;
    public static final int TYPE_C_BASIC = 3;
    public static final int TYPE_C_WIDE = 4;
    public static final int TYPE_D_BASIC = 5;
    /**
     * Private and outside the public 0 to 5 range, so it cannot collide with a type a caller
     * passes in; only getItemViewType produces it, from an item's banner flag.
     */
    private static final int TYPE_B_COLUMN_3_AD = 6;

    private Context mContext;
    private List<DisplayResponse.WorksList> mWorksList;
    /**
     * Layout type shared by every row, one of the public constants above; only banner items under
     * TYPE_B_COLUMN_3 report a different type.
     */
    private int mViewType;

    public ContentsListAdapter(Context context, List<DisplayResponse.WorksList> items, int type) {
        mWorksList = items;
        mContext = context;
        mViewType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // With no items the base class type is returned; getItemCount is then 0, so no row ever
        // asks for it.
        if (mWorksList == null || mWorksList.isEmpty()) {
            return super.getItemViewType(position);
        }

        // Example: with mViewType 2 and the item at position 4 a banner, position 4 reports 6
        // while its neighbours report 2, so RecyclerView keeps separate holder pools for the two
        // layouts.
        if (mViewType == TYPE_B_COLUMN_3 && mWorksList.get(position).isBanner()) {
            return TYPE_B_COLUMN_3_AD;
        }

        return mViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The viewType here is whatever getItemViewType returned, so each case mirrors one value
        // it can produce; attachToRoot is false because RecyclerView attaches the row itself.
        switch (viewType) {
            case TYPE_B_COLUMN_1:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_b_col1, parent, false);
                viewHolder = new ViewHolderTypeBColumn1(v1);
                break;
            case TYPE_B_COLUMN_2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_b_col2, parent, false);
                viewHolder = new ViewHolderTypeBColumn2(v2);
                break;
            case TYPE_B_COLUMN_3:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_b_col3, parent, false);
                viewHolder = new ViewHolderTypeBColumn3(v3);
                break;
            case TYPE_C_BASIC:
                View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_c_basic, parent, false);
                viewHolder = new ViewHolderTypeCBasic(v4);
                break;
            case TYPE_C_WIDE:
                View v5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_c_wide, parent, false);
                viewHolder = new ViewHolderTypeCWide(v5);
                break;
            case TYPE_D_BASIC:
                View v6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_d_basic, parent, false);
                viewHolder = new ViewHolderTypeDBasic(v6);
                break;
            case TYPE_B_COLUMN_3_AD:
                View v7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_b_col3_elbelor, parent, false);
                viewHolder = new ViewHolderTypeBColumn3Ad(v7);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is the position at bind time; onClick reads it back to find the item, so the tag
        // only follows a moved item once the row is rebound.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);

        // Recomputed from the position rather than read from the holder, so the casts below rely
        // on the item's banner flag being unchanged since the holder was created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_B_COLUMN_1:
                ViewHolderTypeBColumn1 viewHolder1 = (ViewHolderTypeBColumn1) holder;
                viewHolder1.getBinding().setWorkItem(mWorksList.get(position));
                break;
            case TYPE_B_COLUMN_2:
                ViewHolderTypeBColumn2 viewHolder2 = (ViewHolderTypeBColumn2) holder;
                viewHolder2.getBinding().setWorkItem(mWorksList.get(position));
                break;
            case TYPE_B_COLUMN_3:
                ViewHolderTypeBColumn3 viewHolder3 = (ViewHolderTypeBColumn3) holder;
                viewHolder3.getBinding().setWorkItem(mWorksList.get(position));
                break;
            case TYPE_C_BASIC:
                ViewHolderTypeCBasic viewHolder4 = (ViewHolderTypeCBasic) holder;
                viewHolder4.getBinding().setWorkItem(mWorksList.get(position));
                // Ranking is one-based: the item at position 0 shows 1, position 9 shows 10.
                viewHolder4.getBinding().setRanking(position + 1);
                break;
            case TYPE_C_WIDE:
                ViewHolderTypeCWide viewHolder5 = (ViewHolderTypeCWide) holder;
                viewHolder5.getBinding().setWorkItem(mWorksList.get(position));
                viewHolder5.getBinding().setRanking(position + 1);
                break;
            case TYPE_D_BASIC:
                ViewHolderTypeDBasic viewHolder6 = (ViewHolderTypeDBasic) holder;
                viewHolder6.getBinding().setWorkItem(mWorksList.get(position));
                break;
            case TYPE_B_COLUMN_3_AD:
                ViewHolderTypeBColumn3Ad viewHolderAd = (ViewHolderTypeBColumn3Ad) holder;
                viewHolderAd.setItem(mContext, mWorksList.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return (mWorksList != null) ? mWorksList.size() : 0;
    }

    /**
     * Called by data binding for layout views with an imageUrl attribute; Glide fetches the URL
     * asynchronously and sets the result on the ImageView.
     */
    @BindingAdapter("bind:imageUrl")
    public static void loadImage(ImageView v, String url) {
        Glide.with(v.getContext()).load(url).into(v);
    }

    @BindingAdapter("bind:ageGradeMark")
    public static void setWorkStatusMark(ImageView v, int res) {
        // 0 is not a valid resource id, so it means no mark: the view is removed from layout
        // instead of showing an empty image.
        if (res == 0) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            v.setImageResource(res);
        }
    }

    @Override
    public void onClick(View v) {
        // Banner rows swallow the click here; every other row posts its WorksList item itself as
        // the event to subscribers of the default bus.
        if (getItemViewType((Integer) v.getTag()) == TYPE_B_COLUMN_3_AD) {
            return;
        }
        EventBus.getDefault().post(mWorksList.get((Integer) v.getTag()));
    }
}
