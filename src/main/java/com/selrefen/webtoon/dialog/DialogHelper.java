package com.selrefen.webtoon.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.activity.ActivityUtils;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;

/**
 * The older screens' dialogs: a title, a message and one or two buttons, one dialog at a time
 * ({@link #dismiss()} closes the one showing).
 * <p>
 * Every {@code show…} method takes its texts in the order title, button texts (left to right),
 * message, then its listeners in this order:
 * <ol>
 * <li>one for each button, in the order of the button texts;</li>
 * <li>the cancel listener: the dialog was cancelled (the back key with no back listener, or
 * {@code cancel()});</li>
 * <li>the back listener: the back key was pressed; the dialog stays until the listener closes it.</li>
 * </ol>
 * Listeners may be left off from the end. A listener may be a {@link View.OnClickListener} (given
 * the button, or the dialog's content for cancel and back), a {@link DialogInterface.OnClickListener}
 * (which: {@link DialogInterface#BUTTON_POSITIVE} for the last button, {@link DialogInterface#BUTTON_NEGATIVE}
 * for the first of two and for cancel and back), a {@link DialogInterface.OnCancelListener}, a
 * {@link DialogInterface.OnDismissListener}, a {@link DialogInterface.OnKeyListener} (as back
 * listener: given the back key's events), an {@link OnBackPressDialogListener} or a
 * {@link DialogButtonClickListener}; each event calls one method of it, the one that fits the event
 * best. A button closes the dialog before its listener runs.
 * <p>
 * The views carry the app's ids: {@code R.id.title}, {@code R.id.message}, the only or last button
 * {@code R.id.positive}, the first of two {@code R.id.negative}.
 */
public class DialogHelper {

	private static final String TAG = "DialogHelper";

	/** A listener told of a button; the dialog is not a progress dialog, so its argument is null. */
	public interface DialogButtonClickListener {
		void onButtonClick(ProgressDialog progressDialog);
	}

	private static final int ROLE_BUTTON = 0;
	private static final int ROLE_CANCEL = 1;
	private static final int ROLE_BACK = 2;

	private static Dialog current;

	/** Closes the dialog showing, if any, and forgets it. */
	public static synchronized void dismiss() {
		Dialog dialog = current;
		current = null;
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				// Its screen is already gone.
				Logger.error(TAG, "dismiss: " + e);
			}
		}
	}

	/** The same as {@link #dismiss()}, as the Application calls it when it ends. */
	public static void clear() {
		dismiss();
	}

	public static synchronized boolean isShowing() {
		return current != null && current.isShowing();
	}

	// One button.

	public static Dialog showAlert(Context context, String title, String okText, String message, Object... listeners) {
		return show(context, title, new String[] {okText}, message, listeners);
	}

	public static Dialog showConfirmDialog(Context context, String title, String okText, String message, Object... listeners) {
		return showAlert(context, title, okText, message, listeners);
	}

	public static Dialog showDialog(Context context, String title, String okText, String message, Object... listeners) {
		return showAlert(context, title, okText, message, listeners);
	}

	public static Dialog showOneButtonDialog(Context context, String title, String okText, String message, Object... listeners) {
		return showAlert(context, title, okText, message, listeners);
	}

	/** One button; the second listener hears the cancel. */
	public static Dialog showAlertWithCancel(Context context, String title, String okText, String message, Object... listeners) {
		return showAlert(context, title, okText, message, listeners);
	}

	/** One button; the third listener hears the back key. */
	public static Dialog showAlertWithBack(Context context, String title, String okText, String message, Object... listeners) {
		return showAlert(context, title, okText, message, listeners);
	}

	// Two buttons.

	public static Dialog showConfirm(Context context, String title, String firstText, String secondText, String message, Object... listeners) {
		return show(context, title, new String[] {firstText, secondText}, message, listeners);
	}

	public static Dialog showConfirmDialog(Context context, String title, String firstText, String secondText, String message, Object... listeners) {
		return showConfirm(context, title, firstText, secondText, message, listeners);
	}

	public static Dialog showDialog(Context context, String title, String firstText, String secondText, String message, Object... listeners) {
		return showConfirm(context, title, firstText, secondText, message, listeners);
	}

	public static Dialog showChoiceDialog(Context context, String title, String firstText, String secondText, String message, Object... listeners) {
		return showConfirm(context, title, firstText, secondText, message, listeners);
	}

	public static Dialog showTwoButtonDialog(Context context, String title, String firstText, String secondText, String message, Object... listeners) {
		return showConfirm(context, title, firstText, secondText, message, listeners);
	}

	/** The network error: a confirm button and a second one (here the network-settings one). */
	public static Dialog showNetworkErrorDialog(Context context, String title, String okText, String secondText, String message, Object... listeners) {
		return showConfirm(context, title, okText, secondText, message, listeners);
	}

	// Menus and popups.

	/** The work screen's add menu: add a home-screen shortcut, add to favourites. */
	public static Dialog showAddMenu(Context context, DialogInterface.OnClickListener shortcutListener,
			DialogInterface.OnClickListener favoriteListener) {
		return showMenu(context, new String[] {"바로가기 추가", "관심작품 추가"},
				new Object[] {shortcutListener, favoriteListener});
	}

	/** The viewer's add menu: add to favourites, add a bookmark, add a home-screen shortcut. */
	public static Dialog showAddDialog(Context context, Object favoriteListener, Object bookmarkListener, Object shortcutListener) {
		return showMenu(context, new String[] {"관심작품 추가", "북마크 추가", "바로가기 추가"},
				new Object[] {favoriteListener, bookmarkListener, shortcutListener});
	}

	/** The welcome after a phone-number sign-up: one button; the cancel listener hears the back key. */
	public static Dialog showWelcomePopup(Context context, View.OnClickListener okListener,
			DialogInterface.OnCancelListener cancelListener) {
		return showAlert(context, "안내", "확인", "가입을 환영합니다.\n지금부터 모든 서비스를 이용하실 수 있습니다.",
				okListener, cancelListener);
	}

	private static synchronized Dialog show(Context context, String title, String[] buttons, String message,
			Object[] listeners) {
		if (!ActivityUtils.isValid(context)) {
			return null;
		}
		dismiss();
		final Dialog dialog = new Dialog(context, R.style.ktoon_alert_dialog);
		final LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		if (!TextUtils.isEmpty(title)) {
			TextView titleView = text(context, R.id.title, title, 17, Color.rgb(0x22, 0x22, 0x22));
			titleView.setTypeface(Typeface.DEFAULT_BOLD);
			titleView.setPadding(dp(context, 24), dp(context, 20), dp(context, 24), 0);
			root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		TextView messageView = text(context, R.id.message, message == null ? "" : message, 15, Color.rgb(0x22, 0x22, 0x22));
		messageView.setPadding(dp(context, 24), dp(context, 24), dp(context, 24), dp(context, 24));
		root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < buttons.length; i++) {
			final boolean last = i == buttons.length - 1;
			TextView button = text(context, last ? R.id.positive : R.id.negative, buttons[i], 15,
					last ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
			button.setBackgroundColor(last ? Color.rgb(0xE8, 0x32, 0x2E) : Color.rgb(0xEE, 0xEE, 0xEE));
			final Object listener = listener(listeners, i);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close(dialog);
					call(listener, ROLE_BUTTON, dialog, v, last ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE, null);
				}
			});
			row.addView(button, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
		}
		root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		listen(dialog, root, listener(listeners, buttons.length), listener(listeners, buttons.length + 1));
		return present(dialog, root);
	}

	private static synchronized Dialog showMenu(Context context, String[] items, Object[] listeners) {
		if (!ActivityUtils.isValid(context)) {
			return null;
		}
		dismiss();
		final Dialog dialog = new Dialog(context, R.style.ktoon_alert_dialog);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		for (int i = 0; i < items.length; i++) {
			final int which = i;
			final Object listener = listeners[i];
			TextView item = text(context, View.NO_ID, items[i], 16, Color.rgb(0x22, 0x22, 0x22));
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setPadding(dp(context, 24), 0, dp(context, 24), 0);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close(dialog);
					call(listener, ROLE_BUTTON, dialog, v, which, null);
				}
			});
			root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 52)));
		}
		return present(dialog, root);
	}

	private static Dialog present(Dialog dialog, View root) {
		dialog.setContentView(root, new ViewGroup.LayoutParams(dp(root.getContext(), 280), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		try {
			dialog.show();
		} catch (RuntimeException e) {
			// A context that is not a screen has no window to show a dialog in.
			Logger.error(TAG, "show: " + e);
			return null;
		}
		current = dialog;
		return dialog;
	}

	private static void listen(final Dialog dialog, final View root, final Object cancelListener, final Object backListener) {
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				forget(dialog);
				call(cancelListener, ROLE_CANCEL, dialog, root, DialogInterface.BUTTON_NEGATIVE, null);
			}
		});
		if (backListener == null) {
			return;
		}
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_BACK) {
					return false;
				}
				if (backListener instanceof DialogInterface.OnKeyListener) {
					return ((DialogInterface.OnKeyListener) backListener).onKey(d, keyCode, event);
				}
				if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
					call(backListener, ROLE_BACK, dialog, root, DialogInterface.BUTTON_NEGATIVE, event);
				}
				return true;
			}
		});
	}

	private static Object listener(Object[] listeners, int index) {
		return listeners != null && index < listeners.length ? listeners[index] : null;
	}

	private static synchronized void forget(Dialog dialog) {
		if (current == dialog) {
			current = null;
		}
	}

	private static void close(Dialog dialog) {
		forget(dialog);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Calls the one method of the listener that fits the event best. */
	private static void call(Object listener, int role, Dialog dialog, View view, int which, KeyEvent event) {
		if (listener == null) {
			return;
		}
		if (role == ROLE_BACK) {
			if (listener instanceof OnBackPressDialogListener) {
				((OnBackPressDialogListener) listener).onBackPressDialog();
				return;
			}
			role = ROLE_CANCEL;
		}
		if (role == ROLE_CANCEL) {
			if (listener instanceof DialogInterface.OnCancelListener) {
				((DialogInterface.OnCancelListener) listener).onCancel(dialog);
				return;
			}
			if (listener instanceof DialogInterface.OnDismissListener) {
				((DialogInterface.OnDismissListener) listener).onDismiss(dialog);
				return;
			}
		}
		if (listener instanceof DialogButtonClickListener) {
			((DialogButtonClickListener) listener).onButtonClick(null);
		} else if (listener instanceof DialogInterface.OnClickListener) {
			((DialogInterface.OnClickListener) listener).onClick(dialog, which);
		} else if (listener instanceof View.OnClickListener) {
			((View.OnClickListener) listener).onClick(view);
		} else if (listener instanceof DialogInterface.OnCancelListener) {
			((DialogInterface.OnCancelListener) listener).onCancel(dialog);
		} else if (listener instanceof OnBackPressDialogListener) {
			((OnBackPressDialogListener) listener).onBackPressDialog();
		} else if (listener instanceof DialogInterface.OnDismissListener) {
			((DialogInterface.OnDismissListener) listener).onDismiss(dialog);
		} else if (listener instanceof DialogInterface.OnKeyListener) {
			((DialogInterface.OnKeyListener) listener).onKey(dialog, KeyEvent.KEYCODE_BACK,
					event != null ? event : new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			Logger.error(TAG, "not a listener: " + listener.getClass().getName());
		}
	}

	private static TextView text(Context context, int id, String text, int sp, int color) {
		TextView view = new TextView(context);
		if (id != View.NO_ID) {
			view.setId(id);
		}
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private static int dp(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
