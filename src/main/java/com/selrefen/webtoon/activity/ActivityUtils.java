package com.selrefen.webtoon.activity;

import android.app.Activity;
import android.content.Context;

import com.selrefen.webtoon.AppSession;

/** Screen helpers of the older web screen. */
public class ActivityUtils {

	/** Closes the app: every open screen is finished. */
	public static void finishApp() {
		AppSession.getInstance().finishAll();
	}

	/**
	 * True when the context can still show something: a screen that is neither finishing nor
	 * destroyed, or any other non-null context.
	 */
	public static boolean isValid(Context context) {
		if (context == null) {
			return false;
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			return !activity.isFinishing() && !activity.isDestroyed();
		}
		return true;
	}
}
