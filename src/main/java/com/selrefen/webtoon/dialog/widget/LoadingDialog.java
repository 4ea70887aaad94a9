package com.selrefen.webtoon.dialog.widget;

import android.content.Context;

import com.selrefen.webtoon.view.KTOONLoadingDialog;

/** The older web screen's loading spinner: the app's loading dialog. */
public class LoadingDialog extends KTOONLoadingDialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
