/*
 * A non-cancellable login prompt with up to two buttons and an optional banner image, configured
 * only through its nested Builder. The Builder writes into the dialog's fields and the layout is
 * built from them in onCreate on the first show, so setters must come before Builder.show. Tapping
 * the banner opens its landing URL with an ACTION_VIEW intent and then calls SystemUtil.transition
 * on the stored Activity, passing 5 when the landing type is "new" and 1 otherwise.
 */
package com.selrefen.webtoon.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.DialogKtoonLoginBinding;
import com.selrefen.webtoon.util.SystemUtil;

public class KTOONLoginDialog extends Dialog implements DialogInterface {

    public static class Builder {
        private Activity mContext;
        private KTOONLoginDialog mDialog;

        /**
         * Takes an Activity and not a plain Context because the dialog passes it on to
         * SystemUtil.transition.
         */
        public Builder(Activity context) {
            mContext = context;
            mDialog = new KTOONLoginDialog(mContext);
        }

        /**
         * A null or empty bannerUrl hides the banner; the landing URL and type are read only when
         * the banner is tapped.
         */
        public Builder setBannerUrl(String bannerUrl, String bannerLandingUrl, String type) {
            mDialog.mBannerUrl = bannerUrl;
            mDialog.mBannerLandingUrl = bannerLandingUrl;
            mDialog.mBannerLandingType = type;
            return this;
        }

        public Builder setPositiveButton(@StringRes int resId, OnClickListener listener) {
            return setPositiveButton(mContext.getString(resId), listener);
        }

        public Builder setPositiveButton(CharSequence title, OnClickListener listener) {
            mDialog.mPositiveTitle = title;
            mDialog.mOnPositiveListener = listener;
            return this;
        }

        /**
         * Falls back to the R.string.ok text, so the positive button becomes visible.
         */
        public Builder setPositiveButton(OnClickListener listener) {
            return setPositiveButton(mContext.getString(R.string.ok), listener);
        }

        public Builder setNegativeButton(@StringRes int resId, OnClickListener listener) {
            return setNegativeButton(mContext.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence title,  OnClickListener listener) {
            mDialog.mNegativeTitle = title;
            mDialog.mOnNegativeListener = listener;
            return this;
        }

        /**
         * Falls back to the R.string.cancel text, so the negative button becomes visible.
         */
        public Builder setNegativeButton(OnClickListener listener) {
            return setNegativeButton(mContext.getString(R.string.cancel), listener);
        }

        /**
         * Sets the 0.65 dim on the window, which exists since construction, then shows, which runs
         * onCreate.
         */
        public KTOONLoginDialog show() {
            mDialog.getWindow().setDimAmount(DIM_AMOUNT);
            mDialog.show();
            return mDialog;
        }
    }

    /**
     * Filled by the Builder and read once in initializeView.
     */
    private CharSequence mPositiveTitle;
    private OnClickListener mOnPositiveListener;
    private CharSequence mNegativeTitle;
    private OnClickListener mOnNegativeListener;
    private String mBannerUrl;
    
    private String mBannerLandingUrl;
    private String mBannerLandingType;

    private static final float DIM_AMOUNT = 0.65f;

    /**
     * The Activity given at construction, used only for the banner click transition.
     */
    private Activity mActivity;
    private KTOONLoginDialog(@NonNull Activity context) {
        this(context, 0);
    }

    /**
     * themeResId is ignored; the ktoon_alert_dialog style is always applied.
     */
    public KTOONLoginDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, R.style.ktoon_alert_dialog);
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeView();
    }

    private void initializeView() {
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);

        DialogKtoonLoginBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_ktoon_login, null, false);
        setContentView(binding.getRoot());

        // A null or empty title hides the button; otherwise a click dismisses first and then calls
        // the listener if one is set.
        if (TextUtils.isEmpty(mNegativeTitle)) {
            binding.negative.setVisibility(View.GONE);
        } else {
            binding.negative.setText(mNegativeTitle);
            binding.negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (null != mOnNegativeListener)
                        mOnNegativeListener.onClick(KTOONLoginDialog.this, 0);
                }
            });
        }

        if (TextUtils.isEmpty(mPositiveTitle)) {
            binding.positive.setVisibility(View.GONE);
        } else {
            binding.positive.setText(mPositiveTitle);
            binding.positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (null != mOnPositiveListener)
                        mOnPositiveListener.onClick(KTOONLoginDialog.this, 1);
                }
            });
        }

        // The banner is shown only when a URL was given to setBannerUrl.
        if (TextUtils.isEmpty(mBannerUrl)) {
            binding.banner.setVisibility(View.GONE);
        } else{
            // Glide loads the image asynchronously, so the banner may stay blank until the load
            // finishes.
            Glide.with(getContext()).load(mBannerUrl).into(binding.banner);
            binding.banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The landing URL is opened through whatever app handles ACTION_VIEW for it;
                    // the dialog stays open.
                    Intent browserIntent= new Intent(Intent.ACTION_VIEW, Uri.parse(mBannerLandingUrl));
                    getContext().startActivity(browserIntent);
                    // The comparison is case-sensitive, so only the exact string "new" picks 5 and
                    // every other value, including null, picks 1.
                    if ("new".equals(mBannerLandingType)) {
                        SystemUtil.transition(mActivity, 5);
                    } else {
                        SystemUtil.transition(mActivity, 1);
                    }
                }
            });
        }
    }

    public static Builder builder(Activity context) {
        return new Builder(context);
    }
}
