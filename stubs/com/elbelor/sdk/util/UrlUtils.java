/*
 * Stand-in for the ad SDK's URL opener (com.elbelor.sdk.util.UrlUtils); ads are not rebuilt here.
 */
package com.elbelor.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlUtils {

	/** Opens url in the app that handles it; when none does, opens fallbackUrl if one is given. */
	public static void openUrls(Context context, String url, String fallbackUrl) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			if (StringUtils.isNotEmpty(fallbackUrl)) {
				openUrls(context, fallbackUrl, null);
			}
		}
	}
}
