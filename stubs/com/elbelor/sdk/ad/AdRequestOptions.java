/*
 * Stand-in for the ad SDK's ad request (com.elbelor.sdk.ad.AdRequestOptions); ads are not rebuilt here.
 */
package com.elbelor.sdk.ad;

import android.content.Context;

import com.elbelor.sdk.AdDimension;
import com.elbelor.sdk.AdListener;

public final class AdRequestOptions {
	private final Context context;
	private final String placement;
	private final AdDimension dimension;
	private final AdListener listener;
	final boolean callbackBeforeCachingAssets;

	private AdRequestOptions(Builder builder) {
		context = builder.context;
		placement = builder.placement;
		dimension = builder.dimension;
		listener = builder.listener;
		callbackBeforeCachingAssets = builder.callbackBeforeCachingAssets;
	}

	public Context getContext() {
		return context;
	}

	public String getPlacement() {
		return placement;
	}

	public AdDimension getDimension() {
		return dimension;
	}

	public AdListener getListener() {
		return listener;
	}

	public static final class Builder {
		private final Context context;
		private final String placement;
		private final AdDimension dimension;
		private final AdListener listener;
		private boolean callbackBeforeCachingAssets;

		public Builder(Context context, String placement, AdDimension dimension, AdListener listener) {
			this.context = context;
			this.placement = placement;
			this.dimension = dimension;
			this.listener = listener;
		}

		/** When true the listener hears of a prepared ad before its assets are cached. */
		public Builder callbackBeforeCachingAssets(boolean callbackBeforeCachingAssets) {
			this.callbackBeforeCachingAssets = callbackBeforeCachingAssets;
			return this;
		}

		public AdRequestOptions build() {
			return new AdRequestOptions(this);
		}
	}
}
