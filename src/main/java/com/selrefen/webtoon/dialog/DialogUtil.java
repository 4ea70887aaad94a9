package com.selrefen.webtoon.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The phone-login and crop screens' dialogs, shown through {@link DialogHelper}. Their listeners
 * come in the order positive, negative, then the extra ones.
 */
public class DialogUtil {

	/**
	 * Two buttons, the texts left to right: the positive listener hears the second (right) button,
	 * the negative one the first; the third listener hears the cancel, the fourth the back key.
	 */
	public static Dialog showConfirmDialog(Context context, String title, String firstText, String secondText,
			String message, Object positiveListener, Object negativeListener, Object cancelListener, Object backListener) {
		return DialogHelper.showConfirm(context, title, firstText, secondText, message,
				negativeListener, positiveListener, cancelListener, backListener);
	}

	/**
	 * One button: the positive listener hears it, the negative one the cancel, the neutral one the
	 * back key.
	 */
	public static Dialog showAlertDialog(Context context, String title, String okText, String message,
			Object positiveListener, Object negativeListener, Object neutralListener) {
		return DialogHelper.showAlert(context, title, okText, message, positiveListener, negativeListener, neutralListener);
	}
}
