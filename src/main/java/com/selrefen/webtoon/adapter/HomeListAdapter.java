/*
 * Renders the home screen as a vertical list of cards whose layout is picked from each card's type
 * id string. getItemType maps ids such as B1 or C2 to one of six holder types, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder casts by the holder's own recorded type and
 * passes the card on. setItem swaps the whole card list and rebinds. A static binding adapter
 * gives card views either a tiled background image loaded through Glide or a plain colour.
 */
package com.selrefen.webtoon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeA;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeAd;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeB;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeC;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeD;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeE;
import com.selrefen.webtoon.model.DisplayResponse;

import java.util.List;

/**
 * Card를 표시하기 위한 Adapter
 */
public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_A = 0; //단일 배너
    private static final int TYPE_B = 1; //2단 썸네일
    private static final int TYPE_C = 2; //추천웹툰
    private static final int TYPE_D = 3; //탭형 1단 썸네일 리스트
    private static final int TYPE_E = 4; //가로 썸네일리스트
    private static final int TYPE_AD = 5; //광고

    /**
     * Held by reference, not copied; setItem replaces it.
     */
    private List<DisplayResponse.CardsList> mCardsList;
    private Context mContext;

    public HomeListAdapter(Context context, List<DisplayResponse.CardsList> items) {
        mCardsList = items;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_A:
                // Types A, B and AD build their own views through static factories; the other
                // types inflate their layout here.
                viewHolder = ViewHolderTypeA.getViewHolder(parent);
                break;
            case TYPE_B:
                viewHolder = ViewHolderTypeB.getViewHolder(parent);
                break;
            case TYPE_C:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_c, parent, false);
                viewHolder = new ViewHolderTypeC(v3);
                break;
            case TYPE_D:
                View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_d, parent, false);
                viewHolder = new ViewHolderTypeD(v4);
                break;
            case TYPE_AD:
                viewHolder = ViewHolderTypeAd.getViewHolder(parent);
                break;
            case TYPE_E:
                View v5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_e, parent, false);
                viewHolder = new ViewHolderTypeE(v5);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DisplayResponse.CardsList item = mCardsList.get(position);
        // Taken from the holder, i.e. the type it was created for, so the cast below matches the
        // holder class even if the card list changed since creation.
        int type = holder.getItemViewType();

        switch (type) {
            case TYPE_A:
                ViewHolderTypeA viewHolderA = (ViewHolderTypeA) holder;
                viewHolderA.setItem(mContext, item);
                break;
            case TYPE_B:
                ViewHolderTypeB viewHolderB = (ViewHolderTypeB) holder;
                viewHolderB.setItem(mContext, item);
                // B, C and D holders receive the card twice: through setItem with the context, and
                // through their binding for layout expressions.
                viewHolderB.getBinding().setCardItem(item);
                break;
            case TYPE_C:
                ViewHolderTypeC viewHolderTypeC = (ViewHolderTypeC) holder;
                viewHolderTypeC.setItem(mContext, item);
                viewHolderTypeC.getBinding().setCardItem(item);
                break;
            case TYPE_D:
                ViewHolderTypeD viewHolderTypeD = (ViewHolderTypeD) holder;
                viewHolderTypeD.setItem(mContext, item);
                viewHolderTypeD.getBinding().setCardItem(item);
                break;
            case TYPE_AD:
                ViewHolderTypeAd viewHolderTypeAd = (ViewHolderTypeAd) holder;
                viewHolderTypeAd.setItem(mContext, item);
                break;
            case TYPE_E:
                ViewHolderTypeE viewHolderTypeE = (ViewHolderTypeE) holder;
                // E is the only holder bound without the context.
                viewHolderTypeE.setItem(item);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return mCardsList != null ? mCardsList.size() : 0;
    }

    public void setItem(List<DisplayResponse.CardsList> items) {
        mCardsList = items;
        // Rebinds every row, since no detail of the change is known.
        notifyDataSetChanged();
    }

    private int getItemType(int position) {
        // Matching ignores case, so b1 and B1 both give TYPE_B; any id not listed, including A,
        // falls to the single-banner TYPE_A. getCardTypeId must not be null.
        switch (mCardsList.get(position).getCardTypeId().toUpperCase()) {
            case "B1":
            case "B2":
                return TYPE_B;
            case "C1":
            case "C2":
                return TYPE_C;
            case "D":
                return TYPE_D;
            case "E":
                return TYPE_E;
            case "AD":
                return TYPE_AD;
            default:
                return TYPE_A;
        }
    }

    @BindingAdapter("bind:item_bg_image")
    public static void setItemBackground(final View v, String imgUrl, String bgColor) {
        // The image wins over the colour: the colour applies only when the URL is empty, and with
        // both empty the background is left unchanged.
        if (!TextUtils.isEmpty(imgUrl)) {
            // SIZE_ORIGINAL keeps Glide from scaling the bitmap to the view, so the tile keeps its
            // source pixel size before the density scaling below.
            Glide.with(v.getContext()).asBitmap().load(imgUrl).override(Target.SIZE_ORIGINAL).into(new CustomViewTarget<View, Bitmap>(v) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Integer scale from the bitmap's density over the 160 dpi baseline, at least
                    // 1: density 480 gives 3, so a 20x10 tile becomes 60x30; 240 gives 1 because
                    // the division truncates; 0 also gives 1.
                    int density = Math.max(1, resource.getDensity() / DisplayMetrics.DENSITY_DEFAULT);
                    // Filtering is off, so pixels are duplicated rather than blended and the
                    // pattern stays sharp.
                    Bitmap bitmap = Bitmap.createScaledBitmap(resource, resource.getWidth() * density, resource.getHeight() * density, false);
                    BitmapDrawable drawable = new BitmapDrawable(v.getResources(), bitmap) {
                        @Override
                        public int getMinimumHeight() {
                            return 0;
                        }

                        @Override
                        public int getMinimumWidth() {
                            return 0;
                        }
                    };

                    // Repeats the tile across the whole view in both directions.
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    v.setBackground(drawable);
                }

                // Left empty, so when the request is cleared or fails, the view keeps whatever
                // background it had.
                @Override
                protected void onResourceCleared(Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }
            });
        } else if (!TextUtils.isEmpty(bgColor)) {
            // Cancels any image request still pending for this view so a late tile cannot replace
            // the colour; parseColor expects forms such as #RRGGBB and throws on other text.
            Glide.with(v.getContext()).clear(v);
            v.setBackgroundColor(Color.parseColor(bgColor));
        }
    }
}
