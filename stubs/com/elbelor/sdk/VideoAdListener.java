/*
 * Stand-in for the ad SDK's video ad listener (com.elbelor.sdk.VideoAdListener); ads are not rebuilt here.
 */
package com.elbelor.sdk;

import android.app.Activity;

public interface VideoAdListener {
	void onAborted(String contentsId, int httpStatus, int errorCode);

	void onCanceled(String contentsId, Activity activity, int reason);

	void onCompletedWatching(String contentsId, String url);
}
