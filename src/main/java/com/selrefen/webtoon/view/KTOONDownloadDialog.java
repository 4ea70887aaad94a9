/*
 * A non-cancellable progress dialog that shows a rotating image and a percentage label. The
 * binding is created in onCreate, so setPercent and the rotation only work after the first show.
 * show starts the rotation and dismiss clears it.
 */
package com.selrefen.webtoon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.DialogKtoonDownloadBinding;

public class KTOONDownloadDialog extends Dialog implements DialogInterface {

    /**
     * Null until onCreate runs during the first show.
     */
    DialogKtoonDownloadBinding binding;

    public KTOONDownloadDialog(@NonNull Context context) {
        this(context, 0);
    }

    public KTOONDownloadDialog(@NonNull Context context, @StyleRes int themeResId) {
        // themeResId is ignored; the ktoon_download_dialog style is always used.
        super(context, R.style.ktoon_download_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeView();
    }

    private void initializeView() {
        setCancelable(false);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_ktoon_download, null, false);
        setContentView(binding.getRoot());

        // Starts the label at "0%" before any progress arrives.
        setPercent(0);
    }

    /**
     * Writes the integer followed by a percent sign, for example 42 becomes "42%"; binding must
     * already exist.
     */
    public void setPercent(int percent) {
        if (null != binding.percent) {
            binding.percent.setText(String.valueOf(percent) + "%");
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate first, so binding is set before the animation is started on it.
        super.show();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        binding.image.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Guards a dismiss on a dialog that was never shown and so has no binding yet.
        if (null != binding) {
            binding.image.clearAnimation();
        }
    }
}
