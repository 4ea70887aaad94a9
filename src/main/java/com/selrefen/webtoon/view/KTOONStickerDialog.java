/*
 * Shows a modal dialog where the user picks a sticker count on a rating bar, then confirms or
 * cancels. The Builder stores icon URLs, button titles and listeners on the dialog before show().
 * onCreate then inflates the layout, hides any button without a title and, when both icon URLs are
 * set, loads the two icons with Glide. Each load fills slots of the shared mImages array and calls
 * setRatingBar, which builds the bar's layered drawable only once all three slots are filled,
 * whichever load finishes last. The positive listener receives the displayed count as its which
 * argument.
 */
package com.selrefen.webtoon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.DialogKtoonStickerBinding;

public class KTOONStickerDialog extends Dialog implements DialogInterface {
    private static final float DIM_AMOUNT = 0.65f;

    private DialogKtoonStickerBinding mBinding;
    private CharSequence mPositiveTitle;
    private CharSequence mNegativeTitle;
    private OnClickListener mOnPositiveListener;
    private OnClickListener mOnNegativeListener;
    private String mStickerOnIconUrl;
    private String mStickerOffIconUrl;
    /**
     * Slot 0 holds the off icon for the background layer; slots 1 and 2 hold copies of the on icon
     * for the secondary-progress and progress layers.
     */
    private Bitmap[] mImages;
    /**
     * Assigned only by the Builder; the Glide loads and the dp conversion in initializeView read
     * it.
     */
    private Context mContext;
    /**
     * Private, so dialogs are created through the Builder, which also assigns mContext.
     */
    private KTOONStickerDialog(Context context) {
        this(context, 0);
    }

    public KTOONStickerDialog(Context context, int themeResId) {
        super(context, R.style.ktoon_alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeView();
    }

    private void initializeView() {
        // Neither the back key nor an outside touch closes the dialog; only the two buttons
        // dismiss it.
        setCancelable(false);
        View view = View.inflate(getContext(), R.layout.dialog_ktoon_sticker, null);
        mBinding = DataBindingUtil.bind(view);
        setContentView(view);
        // If either URL is missing, the header shows the bundled drawable and setRatingBar never
        // runs, so the bar keeps its layout drawable.
        if (TextUtils.isEmpty(mStickerOnIconUrl) || TextUtils.isEmpty(mStickerOffIconUrl)) {
            mBinding.stickerDefaultImage.setImageResource(R.drawable.popup_sticker_on);
        } else {
            mImages = new Bitmap[3];
            Glide.with(mContext).asBitmap().load(mStickerOffIconUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Converts 40dp to pixels and truncates; at density 3.0 this gives 120 px
                    // square.
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, mContext.getResources().getDisplayMetrics());
                    mImages[0] = resizeBitmapImage(resource, size, size);
                    setRatingBar();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });

            Glide.with(mContext).asBitmap().load(mStickerOnIconUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, mContext.getResources().getDisplayMetrics());
                    mImages[1] = resizeBitmapImage(resource, size, size);
                    // The same on icon fills both progress slots as two separate scaled bitmaps,
                    // while the header shows the downloaded bitmap unscaled.
                    mImages[2] = resizeBitmapImage(resource, size, size);
                    mBinding.stickerDefaultImage.setImageBitmap(resource);
                    setRatingBar();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }

        // An empty or null title hides the button, and its click listener is never attached.
        if (TextUtils.isEmpty(mNegativeTitle)) {
            mBinding.negative.setVisibility(View.GONE);
        } else {
            mBinding.negative.setText(mNegativeTitle);
            mBinding.negative.setOnClickListener(negativeListener);
        }
        if (TextUtils.isEmpty(mPositiveTitle)) {
            mBinding.positive.setVisibility(View.GONE);
        } else {
            mBinding.positive.setText(mPositiveTitle);
            mBinding.positive.setOnClickListener(positiveListener);
        }

        mBinding.stickerBar.setOnRatingBarChangeListener(ratingChangeListener);
        // Shows the bar's starting rating truncated to an int; for example 2.5 shows "2".
        mBinding.stickerCount.setText(String.valueOf((int)mBinding.stickerBar.getRating()));
    }

    /**
     * Both Glide callbacks call this method, and it returns early until both downloads have filled
     * all three slots.
     */
    private void setRatingBar(){
        for(int i = 0 ; i < 3 ; i++) {
            if(mImages[i] == null) {
                return;
            }
        }
        // These ids tell the RatingBar which layer is the unfilled track and which layers it fills
        // according to the rating.
        int[] id = {android.R.id.background, android.R.id.secondaryProgress, android.R.id.progress};
        Drawable[] shapes = new Drawable[3];
        ShapeDrawable shapeDrawable;
        // All radii are zero, so the shape keeps square corners.
        float[] radius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        for (int i=0; i <3; i++) {
            shapeDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
            if (mImages[i] != null) {
                // REPEAT tiles the icon across the bar's width, one copy beside the next, while
                // CLAMP stretches the edge pixels vertically if the bar is taller than the icon.
                BitmapShader bitmapShader = new BitmapShader(mImages[i], Shader.TileMode.REPEAT,
                        Shader.TileMode.CLAMP);
                shapeDrawable.getPaint().setShader(bitmapShader);
                // The ClipDrawable shows a share of its shape from the start edge in proportion to
                // the level the RatingBar sets. Layer 0 stays unclipped, so the off icons always
                // show in full underneath.
                ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable,
                        Gravity.START, ClipDrawable.HORIZONTAL);
                if(i == 0) {shapes[i] = shapeDrawable;
                } else {shapes[i] = clipDrawable;}
            }
        }
        // Layers draw in array order, so the filled progress layer paints over the off icons.
        LayerDrawable drawable = new LayerDrawable(shapes);
        for(int i=0 ; i < 3 ; i++){
            drawable.setId(i, id[i]);
        }
        mBinding.stickerBar.setProgressDrawable(drawable);
    }

    /**
     * Scales the source to the given size, then paints it over white into an ARGB_4444 bitmap.
     * Transparent areas therefore come out white, and each channel keeps only 4 bits.
     */
    public Bitmap resizeBitmapImage(Bitmap source, int width, int height) {
        source = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Ratings below 1 are pushed back to 1 and the count is not updated for them, so the user
     * cannot choose zero stickers.
     */
    private RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener()  {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (rating < 1.0f) {
                ratingBar.setRating(1.0f);
            } else {
                mBinding.stickerCount.setText(String.valueOf((int)rating));
            }
        }
    };

    private View.OnClickListener negativeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            if (mOnNegativeListener != null) {
                mOnNegativeListener.onClick(KTOONStickerDialog.this, 0);
            }
        }
    };

    /**
     * Parses the count text back to an int. The text is always written from an int cast, so the
     * parse sees digits only.
     */
    private View.OnClickListener positiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            if (mOnPositiveListener != null) {
                mOnPositiveListener.onClick(KTOONStickerDialog.this, Integer.valueOf(mBinding.stickerCount.getText().toString()));
            }
        }
    };

    /**
     * Creates the dialog immediately and gives it the context. Setters must run before show(),
     * because initializeView reads the URLs and titles once, in onCreate.
     */
    public static class Builder {
        private Context mContext;
        private KTOONStickerDialog mDialog;

        public Builder(Context context) {
            mContext = context;
            mDialog = new KTOONStickerDialog(mContext);
            mDialog.mContext = mContext;
        }

        public Builder setStickerOnIconUrl(String url) {
            mDialog.mStickerOnIconUrl = url;
            return this;
        }

        public Builder setStickerOffIconUrl(String url) {
            mDialog.mStickerOffIconUrl = url;
            return this;
        }

        /**
         * Resolves the resource id to its string through the Builder's context.
         */
        public Builder setPositiveButton(int resId, OnClickListener listener) {
            return setPositiveButton(mContext.getString(resId), listener);
        }

        public Builder setPositiveButton(CharSequence title, OnClickListener listener) {
            mDialog.mPositiveTitle = title;
            mDialog.mOnPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(OnClickListener listener) {
            // Uses R.string.attach as the default positive title.
            return setPositiveButton(mContext.getString(R.string.attach), listener);
        }

        public Builder setNegativeButton(int resId, OnClickListener listener) {
            return setNegativeButton(mContext.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence title, OnClickListener listener) {
            mDialog.mNegativeTitle = title;
            mDialog.mOnNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnClickListener listener) {
            // Uses R.string.cancel as the default negative title.
            return setNegativeButton(mContext.getString(R.string.cancel), listener);
        }

        public KTOONStickerDialog show() {
            // Dims the window to 0.65 before show() triggers onCreate and the icon loads.
            mDialog.getWindow().setDimAmount(DIM_AMOUNT);
            mDialog.show();
            return mDialog;
        }
    }
}
