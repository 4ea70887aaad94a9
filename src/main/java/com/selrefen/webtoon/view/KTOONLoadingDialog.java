/*
 * A non-cancellable loading dialog that plays a frame animation while it is visible. The image is
 * set in onCreate; show starts the animation and dismiss stops it before closing.
 */
package com.selrefen.webtoon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.DialogKtoonLoadingBinding;

public class KTOONLoadingDialog extends Dialog implements DialogInterface {

    DialogKtoonLoadingBinding binding;

    public KTOONLoadingDialog(@NonNull Context context) {
        this(context, 0);
    }

    public KTOONLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        // themeResId is ignored; the ktoon_loading_dialog style is always used.
        super(context, R.style.ktoon_loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeView();
    }

    private void initializeView() {
        setCancelable(false);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_ktoon_loading, null, false);
        setContentView(binding.getRoot());

        // The cast to AnimationDrawable in show and dismiss relies on this drawable being a frame
        // animation.
        binding.image.setImageResource(R.drawable.loading);
    }

    @Override
    public void show() {
        // Must come first: it runs onCreate, which creates binding and sets the drawable.
        super.show();
        AnimationDrawable frameAnimation = (AnimationDrawable)binding.image.getDrawable();
        frameAnimation.start();
    }

    @Override
    public void dismiss() {
        // Dismiss is a no-op unless the dialog is showing, which also skips a null binding on a
        // never-shown dialog and makes repeated calls harmless.
        if (isShowing()) {
            AnimationDrawable frameAnimation = (AnimationDrawable)binding.image.getDrawable();
            frameAnimation.stop();
            super.dismiss();

        }
    }
}
