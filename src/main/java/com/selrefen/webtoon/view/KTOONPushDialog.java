/*
 * A non-cancellable push-notification dialog that shows one of three layouts depending on the type
 * string set through its Builder. "IMAGEPOPUP" shows a banner image, "UPDATEPOPUP" shows an image
 * with an optional message, and any other type, including null, shows a message layout. Both
 * buttons are always visible and each dismisses the dialog before calling its optional listener.
 * Fields are filled by the Builder and read once in onCreate on the first show.
 */
package com.selrefen.webtoon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.DialogKtoonPushBinding;

public class KTOONPushDialog extends Dialog implements DialogInterface {

    public static class Builder {
        private Context mContext;
        private KTOONPushDialog mDialog;

        /**
         * The Builder is the only way to create the dialog because the constructor is private.
         */
        public Builder(Context context) {
            mContext = context;
            mDialog = new KTOONPushDialog(context);

            // Stored separately for the Glide calls in initializeView.
            mDialog.mContext = context;
        }

        public Builder setMessage(@StringRes int resId) {
            return setMessage(mContext.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            mDialog.mMessage = message;
            return this;
        }

        /**
         * Used as the image-area title for the two image types and as the message-area title
         * otherwise.
         */
        public Builder setTitle(CharSequence title) {
            mDialog.mTitle = title;
            return this;
        }

        /**
         * Loaded into the banner image or the update image, depending on the type; the message
         * layout ignores it.
         */
        public Builder setImageUrl(String imageUrl) {
            mDialog.mImageUrl = imageUrl;
            return this;
        }

        /**
         * Compared case-insensitively, so "imagepopup" selects the same layout as "IMAGEPOPUP".
         */
        public Builder setType(String type) {
            mDialog.mType = type;
            return this;
        }

        /**
         * Only sets the listener; the button label comes from the layout, or from
         * R.string.detail_view for the message type.
         */
        public Builder setPositiveButton(OnClickListener listener) {
            mDialog.mOnPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnClickListener listener) {
            mDialog.mOnNegativeListener = listener;
            return this;
        }

        /**
         * Sets the 0.65 dim, then shows, which runs onCreate and builds the layout from the fields
         * set so far.
         */
        public KTOONPushDialog show() {
            mDialog.getWindow().setDimAmount(DIM_AMOUNT);
            mDialog.show();
            return mDialog;
        }
    }

    private OnClickListener mOnPositiveListener;
    private OnClickListener mOnNegativeListener;
    private CharSequence mMessage;
    private CharSequence mTitle;
    private String mType;
    private String mImageUrl;

    /**
     * Context given to the Builder, used for Glide image loading.
     */
    private Context mContext;

    private static final float DIM_AMOUNT = 0.65f;

    /**
     * Always uses the ktoon_alert_dialog style.
     */
    private KTOONPushDialog(@NonNull Context context) {
        super(context, R.style.ktoon_alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeView();
    }

    private void initializeView() {
        setCancelable(false);

        DialogKtoonPushBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_ktoon_push, null, false);
        setContentView(binding.getRoot());

        // Both buttons get a listener whatever the type, so neither is ever hidden.
        binding.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != mOnNegativeListener)
                    mOnNegativeListener.onClick(KTOONPushDialog.this, 0);
            }
        });

        binding.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != mOnPositiveListener)
                    mOnPositiveListener.onClick(KTOONPushDialog.this, 1);
            }
        });

        // equalsIgnoreCase on the literal handles a null mType without throwing, and null then
        // falls through to the message layout.
        if ("IMAGEPOPUP".equalsIgnoreCase(mType)) {
            binding.bannerImageLayout.setVisibility(View.VISIBLE);
            binding.updateLayout.setVisibility(View.GONE);
            binding.messageLayout.setVisibility(View.GONE);
            binding.messageTypeTitleArea.setVisibility(View.GONE);
            binding.imageTypeTitleArea.setVisibility(View.VISIBLE);
            binding.imageTypeTitle.setText(mTitle);
            Glide.with(mContext).load(mImageUrl).into(binding.bannerImage);
        } else if ("UPDATEPOPUP".equalsIgnoreCase(mType)) {
            binding.bannerImageLayout.setVisibility(View.GONE);
            binding.updateLayout.setVisibility(View.VISIBLE);
            binding.messageLayout.setVisibility(View.GONE);
            binding.messageTypeTitleArea.setVisibility(View.GONE);
            binding.imageTypeTitleArea.setVisibility(View.VISIBLE);
            binding.imageTypeTitle.setText(mTitle);
            // An empty message leaves the layout's own update text in place.
            if (!TextUtils.isEmpty(mMessage))
                binding.updateMessage.setText(mMessage);
            Glide.with(mContext).load(mImageUrl).into(binding.updateImage);
        } else {
            binding.bannerImageLayout.setVisibility(View.GONE);
            binding.updateLayout.setVisibility(View.GONE);
            binding.messageLayout.setVisibility(View.VISIBLE);
            // Only this layout renames the positive button; the two image types keep the layout's
            // label.
            binding.positive.setText(R.string.detail_view);
            binding.messageTypeTitle.setText(mTitle);
            // As in the update branch, an empty message keeps the layout's default text.
            if (!TextUtils.isEmpty(mMessage))
                binding.message.setText(mMessage);

            binding.messageTypeTitleArea.setVisibility(View.VISIBLE);
            binding.imageTypeTitleArea.setVisibility(View.GONE);
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
