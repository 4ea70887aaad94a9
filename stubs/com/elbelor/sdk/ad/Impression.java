/*
 * Stand-in for the ad SDK's impression page maker (com.elbelor.sdk.ad.Impression); ads are not rebuilt
 * here. Wraps a creative's resource in a page: its HTML, its iframe, or its static image.
 */
package com.elbelor.sdk.ad;

import android.text.TextUtils;

import com.elbelor.sdk.ad.vast.ComplexAd;
import com.elbelor.sdk.util.StringUtils;

public final class Impression {

	public static class ImpressionParseException extends Exception {
		public ImpressionParseException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	/** The HTML resource wins over the iframe one, which wins over the static image. */
	public static String generateHtml(ComplexAd ad) {
		String body;
		if (StringUtils.isNotEmpty(ad.htmlResource)) {
			body = ad.htmlResource.trim();
		} else if (StringUtils.isNotEmpty(ad.iframeResource)) {
			body = "<iframe src=\"" + TextUtils.htmlEncode(ad.iframeResource.trim())
					+ "\" style=\"border:0;width:100%;height:100%\"></iframe>";
		} else if (StringUtils.isNotEmpty(ad.staticResource)) {
			body = "<img src=\"" + TextUtils.htmlEncode(ad.staticResource.trim()) + "\" style=\"width:100%;height:100%\"/>";
		} else {
			body = "";
		}
		return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/></head>"
				+ "<body style=\"margin:0;padding:0\">" + body + "</body></html>";
	}
}
