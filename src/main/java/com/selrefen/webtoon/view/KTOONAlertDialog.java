/*
 * A modal alert dialog with a message and up to two buttons, configured only through its nested
 * Builder. The Builder creates the dialog at once and writes straight into its private fields. The
 * layout is built in onCreate, which the platform runs on the first show, so every setter must be
 * called before Builder.show. Whichever button is pressed, the dialog dismisses itself before
 * calling that button's listener.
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
import androidx.annotation.StyleRes;
import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.DialogKtoonAlertBinding;

public class KTOONAlertDialog extends Dialog implements DialogInterface {

    /**
     * Each setter returns this so calls can be chained; the dialog it fills is the one that show()
     * returns.
     */
    public static class Builder {
        private Context mContext;
        private KTOONAlertDialog mDialog;

        public Builder(Context context) {
            mContext = context;
            mDialog = new KTOONAlertDialog(context);
        }

        public Builder setMessage(@StringRes int resId) {
            return setMessage(mContext.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            mDialog.mMessage = message;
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
         * Uses the R.string.ok text, so a positive button is always visible after this call even
         * with a null listener.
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

        public Builder setOnDismissListener(OnDismissListener listener) {
            mDialog.mOnDismissListener = listener;
            return this;
        }

        /**
         * Uses the R.string.cancel text, so the negative button becomes visible.
         */
        public Builder setNegativeButton(OnClickListener listener) {
            return setNegativeButton(mContext.getString(R.string.cancel), listener);
        }

        /**
         * getWindow() already exists because Dialog creates its window in the constructor; the
         * 0.65 dim is set here, before show triggers onCreate.
         */
        public KTOONAlertDialog show() {
            mDialog.getWindow().setDimAmount(DIM_AMOUNT);
            mDialog.show();
            return mDialog;
        }
    }

    /**
     * Filled by the Builder and read once in initializeView; changing them after the first show
     * does not update the views.
     */
    private CharSequence mPositiveTitle;
    private OnClickListener mOnPositiveListener;
    private CharSequence mNegativeTitle;
    private OnClickListener mOnNegativeListener;
    private OnDismissListener mOnDismissListener;
    private CharSequence mMessage;

    private static final float DIM_AMOUNT = 0.65f;

    private KTOONAlertDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * themeResId is ignored; the ktoon_alert_dialog style is always applied.
     */
    public KTOONAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.ktoon_alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeView();
    }

    private void initializeView() {
        // Back presses and outside touches do not close the dialog, so a button or dismiss() is
        // the only way out.
        setCancelable(false);

        DialogKtoonAlertBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_ktoon_alert, null, false);
        setContentView(binding.getRoot());

        // TextUtils.isEmpty treats both null and "" as empty, so a button whose title was never
        // set is hidden.
        if (TextUtils.isEmpty(mNegativeTitle)) {
            binding.negative.setVisibility(View.GONE);
        } else {
            binding.negative.setText(mNegativeTitle);
            binding.negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first means the listener runs with the dialog already closing and
                    // may safely show another dialog.
                    dismiss();
                    if (null != mOnNegativeListener)
                        mOnNegativeListener.onClick(KTOONAlertDialog.this, 0);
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
                        mOnPositiveListener.onClick(KTOONAlertDialog.this, 1);
                }
            });
        }

        // With no message the text view is removed from the layout and only the buttons are shown.
        if (TextUtils.isEmpty(mMessage)) {
            binding.message.setVisibility(View.GONE);
        } else {
            binding.message.setText(mMessage);
        }

        // Applied here and not in the Builder, so a null listener leaves any dismiss listener set
        // elsewhere untouched.
        if (null != mOnDismissListener) {
            setOnDismissListener(mOnDismissListener);
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
