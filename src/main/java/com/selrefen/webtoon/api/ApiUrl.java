package com.selrefen.webtoon.api;

import android.content.Context;
import android.net.Uri;

/**
 * The phone-number (CTN) login and coupon screens' addresses, on the same base and in the same
 * forms as {@link ApiUrls} (JSON endpoints under {@code api/old/}, pages under {@code old/}).
 */
public class ApiUrl {

	/** The phone-number registration page; set by {@link ApiUrls#refresh()} with the page fields. */
	public static String CTN_REGIST_URL = ApiUrls.page("ctn/regist");

	public static String getCouponUrl(Context context) {
		return ApiUrls.api("coupon");
	}

	public static String getCtnLoginUrl(Context context) {
		return ApiUrls.api("ctnLogin");
	}

	public static String getLoginUrl() {
		return ApiUrls.getLoginUrl();
	}

	public static String getNoticeUrl(String target) {
		return landing("notice", target);
	}

	public static String getYoyozineUrl(String target) {
		return landing("yoyozine", target);
	}

	public static String getEventUrl(String target) {
		return landing("event", target);
	}

	/** A push landing's page: a notice, yoyozine or event target is the number of its page, any other the url itself. */
	public static String getLandingUrl(String landingFg, String target) {
		if ("notice".equals(landingFg)) {
			return getNoticeUrl(target);
		} else if ("yoyozine".equals(landingFg)) {
			return getYoyozineUrl(target);
		} else if ("event".equals(landingFg)) {
			return getEventUrl(target);
		}
		return target;
	}

	private static String landing(String page, String target) {
		return Uri.parse(ApiUrls.page(page)).buildUpon()
				.appendQueryParameter("seq", target == null ? "" : target).build().toString();
	}
}
