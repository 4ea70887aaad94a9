/*
 * Stand-in for the ad SDK's error codes (com.elbelor.sdk.Error); ads are not rebuilt here.
 */
package com.elbelor.sdk;

public final class Error {

	public enum ErrorCode {
		VPErrorTypeEmptyInterstitial("No interstitial ad to show");

		private final String errorMessage;

		ErrorCode(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		public String getErrorMessage() {
			return errorMessage;
		}
	}
}
