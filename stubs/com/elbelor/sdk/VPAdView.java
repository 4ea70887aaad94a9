/*
 * Stand-in for the ad SDK's ad view (com.elbelor.sdk.VPAdView); ads are not rebuilt here.
 * A plain container that holds whatever ad view is added to it.
 */
package com.elbelor.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class VPAdView extends FrameLayout {

	public interface Listener {
		void onLoaded();

		void onClosed();
	}

	public VPAdView(Context context) {
		super(context);
	}
}
