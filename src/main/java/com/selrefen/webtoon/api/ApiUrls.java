/*
 * Builds every server address of the older screens from one base, read from the ktoon.api.base
 * system property. base() normalizes it, page() and api() put a path under it, and withQuery()
 * appends name/value pairs in order. The page fields are a cache of page() results, stamped with
 * the base they were built from (fieldsBase). refresh() rebuilds them only when base() differs
 * from that stamp, and it first runs from the static initializer, so the fields are set before any
 * reader sees them. Every builder except getLoginUrl calls base() afresh, so a property change
 * reaches the builders at once, while the fields lag until the next refresh() or setServer().
 */
package com.selrefen.webtoon.api;

import android.content.Context;
import android.net.Uri;

import com.selrefen.webtoon.Logger;

/**
 * The older version's server addresses, all on the API base of network/NetworkModule (the system
 * property {@code ktoon.api.base}; default the code's own host). This class is the one list of
 * them:
 * <ul>
 * <li>JSON endpoints: {@code <base>api/old/<name>?<parameters>}, where name is the builder's name
 * without "get" and "Url" (getWorkInfoUrl gives {@code api/old/workInfo}); parameters are named
 * in lower case as the api/domain fields are (webtoonseq, timesseq, ...). The answers are in the
 * envelope that activity.ApiRequest describes.</li>
 * <li>Web pages (opened in the older web screen, shared as links or set as cookie domains):
 * {@code <base>old/<page>}, see {@link #page(String)} and the page fields below.</li>
 * </ul>
 * The page fields are plain static fields: they are set again from the base setting by
 * {@link #refresh()}, which the app's start and every older screen's start call, so they follow
 * the setting as the builders do.
 */
public class ApiUrls {

	/**
	 * Used by base() whenever ktoon.api.base is unset.
	 */
	public static final String DEFAULT_BASE = "https://api.webcomic.example/";

	/**
	 * Only written and logged by setServer; no address is built from it.
	 */
	private static String serverFlag = "real_ktoon";
	/**
	 * The base the page fields were last built from. It is null until the first refresh(), so that
	 * first call never returns early.
	 */
	private static String fieldsBase;

	/**
	 * Page addresses cached by refresh(). Some strings are held under two names: searchUrl and
	 * SEARCH_URL, and each CERT_ERROR_00x_URL with its URL_CERT_ERROR_00x. A reader sees whatever
	 * the last refresh() wrote.
	 */
	public static String BASE_URL, LOGIN_URL, MEMBER_INFO_URL, NOTICE_URL, FAQ_URL, INQUIRE_URL, TERMS_URL,
			TERMS_URL_1, TERMS_URL_2, TERMS_URL_3, TERMS_URL_4, WITHDRAW_URL, LICENSE_URL, SEARCH_URL,
			RECENT_LIST_URL, CERT_URL, GUARDIAN_CERT_URL, GUARDIAN_CERT_RETRY_URL, GUARDIAN_RECERT_URL,
			CERT_ERROR_000_URL, CERT_ERROR_001_URL, CERT_ERROR_002_URL, CERT_ERROR_003_URL,
			URL_CERT_ERROR_000, URL_CERT_ERROR_001, URL_CERT_ERROR_002, URL_CERT_ERROR_003,
			URL_MY_COMIC, URL_MY_NOVEL, MAGAZINE_FIRST_URL, MAGAZINE_SECOND_URL, MAGAZINE_THIRD_URL,
			SHOP_FIRST_URL, SHOP_SECOND_URL, PROFILE_URL, MEDIAPACK_URL, BERRY_URL, MY_BERRY_URL,
			BERRYFARM_URL, SERVICE_CENTER_URL, searchUrl, myPageGuestUrl, myPageUrl;

	static {
		// Fills the fields when the class is first used, so callers can read them without calling
		// refresh() first.
		refresh();
	}

	/** The API base as NetworkModule reads it, always ending in "/". */
	public static String base() {
		// Read on every call and never cached, so a property set at runtime changes every
		// builder's result at once.
		String base = System.getProperty("ktoon.api.base", DEFAULT_BASE);
		// Example: a base of <host>:8080 becomes <host>:8080/, so page("faq") gives
		// <host>:8080/old/faq instead of <host>:8080old/faq.
		return base.endsWith("/") ? base : base + "/";
	}

	/** Sets the page fields from the current base setting (again, when the setting changed). */
	public static synchronized void refresh() {
		String base = base();
		// Comparing with the last built base makes the repeated calls from each screen's start
		// cost one property read when nothing changed. The class lock keeps two callers from
		// rebuilding at the same time.
		if (base.equals(fieldsBase)) {
			return;
		}
		fieldsBase = base;
		// BASE_URL is the normalized base itself, so it always ends in "/".
		BASE_URL = base;
		LOGIN_URL = page("login");
		MEMBER_INFO_URL = page("member/info");
		NOTICE_URL = page("notice");
		FAQ_URL = page("faq");
		INQUIRE_URL = page("inquire");
		TERMS_URL = page("terms");
		TERMS_URL_1 = page("terms/1");
		TERMS_URL_2 = page("terms/2");
		TERMS_URL_3 = page("terms/3");
		TERMS_URL_4 = page("terms/4");
		WITHDRAW_URL = page("withdraw");
		LICENSE_URL = page("license");
		SEARCH_URL = page("search");
		// The same string as SEARCH_URL, kept under a second name.
		searchUrl = SEARCH_URL;
		RECENT_LIST_URL = page("recent");
		CERT_URL = page("cert");
		GUARDIAN_CERT_URL = page("cert/guardian");
		GUARDIAN_CERT_RETRY_URL = page("cert/guardian/retry");
		GUARDIAN_RECERT_URL = page("cert/guardian/recert");
		// The chained assignment gives both names of each certification error page the same
		// string; the next three lines do the same.
		CERT_ERROR_000_URL = URL_CERT_ERROR_000 = page("cert/error/000");
		CERT_ERROR_001_URL = URL_CERT_ERROR_001 = page("cert/error/001");
		CERT_ERROR_002_URL = URL_CERT_ERROR_002 = page("cert/error/002");
		CERT_ERROR_003_URL = URL_CERT_ERROR_003 = page("cert/error/003");
		URL_MY_COMIC = page("my/comic");
		URL_MY_NOVEL = page("my/novel");
		MAGAZINE_FIRST_URL = page("magazine/1");
		MAGAZINE_SECOND_URL = page("magazine/2");
		MAGAZINE_THIRD_URL = page("magazine/3");
		SHOP_FIRST_URL = page("shop/1");
		SHOP_SECOND_URL = page("shop/2");
		PROFILE_URL = page("profile");
		MEDIAPACK_URL = page("mediapack");
		BERRY_URL = page("berry");
		MY_BERRY_URL = page("berry/my");
		BERRYFARM_URL = page("berry/farm");
		SERVICE_CENTER_URL = page("service");
		myPageUrl = page("my");
		myPageGuestUrl = page("my/guest");
		// Also rewrites ApiUrl's registration page, so it follows the base as this class's fields
		// do; ApiUrl's own initializer sets it only once.
		ApiUrl.CTN_REGIST_URL = page("ctn/regist");
	}

	/** A web page: {@code <base>old/<path>}. */
	public static String page(String path) {
		// No slash is added between "old/" and path, so a path that begins with "/" would give
		// old//path. base() supplies the slash before "old".
		return base() + "old/" + path;
	}

	/** A JSON endpoint {@code <base>api/old/<name>} with the given name/value pairs as its query. */
	public static String api(String name, String... params) {
		// Example: api("work", "webtoonseq", "12") gives <base>api/old/work?webtoonseq=12. With no
		// params the address has no query at all.
		return withQuery(base() + "api/old/" + name, params);
	}

	private static String withQuery(String url, String... params) {
		Uri.Builder b = Uri.parse(url).buildUpon();
		// Params alternate name and value. The i + 1 bound drops a trailing name that has no
		// value, so ("a", "1", "b") yields only ?a=1.
		for (int i = 0; i + 1 < params.length; i += 2) {
			// A null value is sent as an empty parameter (name=), so the name still appears.
			// Uri.Builder percent-encodes both the name and the value.
			b.appendQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
		}
		return b.build().toString();
	}

	/**
	 * Takes the server flag the app meta names ("real_ktoon" unless told otherwise). Every flag is
	 * served on the one API base setting, so only the page addresses are set again from it.
	 */
	public static void setServer(Context context, String serverfg) {
		// A null or empty flag falls back to the default, so the log line always names a flag.
		serverFlag = serverfg == null || serverfg.length() == 0 ? "real_ktoon" : serverfg;
		Logger.info("ApiUrls", "server " + serverFlag + " at " + base());
		// Rebuilds the page fields only if the base property changed since the last refresh(); the
		// flag itself changes no address.
		refresh();
	}

	// ---- web pages with parameters -----------------------------------------------------------

	public static String getLoginUrl() {
		// Returns the cached field rather than page("login"), so it reflects the base as of the
		// last refresh().
		return LOGIN_URL;
	}

	/** The purchase page for a product (WebviewActivity loads it). */
	public static String getPurchaseUrl(String productId, String type) {
		// A web page with a query. The JSON purchase overloads further down share this name but go
		// to api/old/purchase with prdseq parameters.
		return withQuery(page("purchase"), "productid", productId, "type", type);
	}

	public static String getWorkLinkUrl(Context context, String webtoonSeq) {
		return withQuery(page("work"), "webtoonseq", webtoonSeq);
	}

	public static String getWebtoonLinkUrl(Context context, String webtoonSeq) {
		// The same address as getWorkLinkUrl under another name.
		return getWorkLinkUrl(context, webtoonSeq);
	}

	public static String getShareLinkUrl(Context context, String webtoonSeq) {
		return withQuery(page("share"), "webtoonseq", webtoonSeq);
	}

	/**
	 * Same as the one-argument share page, with timesseq added after webtoonseq.
	 */
	public static String getShareLinkUrl(Context context, String webtoonSeq, String timesSeq) {
		return withQuery(page("share"), "webtoonseq", webtoonSeq, "timesseq", timesSeq);
	}

	public static String getCommentUrl(String timesSeq) {
		return withQuery(page("comment"), "timesseq", timesSeq);
	}

	public static String getCommentPageUrl(String timesSeq) {
		// The same address as getCommentUrl.
		return getCommentUrl(timesSeq);
	}

	// ---- JSON endpoints ----------------------------------------------------------------------

	public static String getPurchaseUrl(Context context, String prdSeq, String prdHistorySeq, String payType) {
		return api("purchase", "prdseq", prdSeq, "prdhistoryseq", prdHistorySeq, "paytype", payType);
	}

	public static String getPurchaseUrl(Context context, String prdSeq, String prdHistorySeq, String prodType, String prdTypeFg) {
		// Differs from the four-argument form in its last pairs: prodtype and prdtypefg instead of
		// paytype.
		return api("purchase", "prdseq", prdSeq, "prdhistoryseq", prdHistorySeq, "prodtype", prodType, "prdtypefg", prdTypeFg);
	}

	public static String getFreePurchaseUrl(Context context, String prdSeq, String historySeq, String payType, String purchaseType) {
		return api("freePurchase", "prdseq", prdSeq, "prdhistoryseq", historySeq, "paytype", payType, "purchasetype", purchaseType);
	}

	public static String getWorkInfoUrl(Context context, String webtoonSeq, String timesSeq, String prdfg) {
		// Example: ("12", "3", null) gives <base>api/old/workInfo?webtoonseq=12&timesseq=3&prdfg=,
		// with the null becoming an empty value.
		return api("workInfo", "webtoonseq", webtoonSeq, "timesseq", timesSeq, "prdfg", prdfg);
	}

	public static String getWorkUrl(Context context, String webtoonSeq) {
		return api("work", "webtoonseq", webtoonSeq);
	}

	public static String getWorkListUrl(Context context, String updateDate) {
		return api("workList", "updatedt", updateDate);
	}

	public static String getWorkProductUrl(Context context, String webtoonSeq) {
		return api("workProduct", "webtoonseq", webtoonSeq);
	}

	public static String getWorkNoticeUrl(Context context, String cpNo) {
		return api("workNotice", "cp_no", cpNo);
	}

	public static String getTimesListUrl(Context context, String webtoonSeq, String updateDate) {
		return api("timesList", "webtoonseq", webtoonSeq, "updatedt", updateDate);
	}

	public static String getTimesListUrl(Context context, String med, String webtoonSeq, String episodeType) {
		// The same endpoint as the other timesList overload, with a different set of parameters:
		// med and episodetype, and no updatedt.
		return api("timesList", "med", med, "webtoonseq", webtoonSeq, "episodetype", episodeType);
	}

	public static String getTimesInfoUrl(Context context, String webtoonSeq, String timesSeq) {
		return api("timesInfo", "webtoonseq", webtoonSeq, "timesseq", timesSeq);
	}

	public static String getToonDetailUrl(Context context, String timesSeq) {
		return api("toonDetail", "timesseq", timesSeq);
	}

	public static String getNovelDetailUrl(Context context, String timesSeq) {
		return api("novelDetail", "timesseq", timesSeq);
	}

	public static String getImageListUrl(Context context, String timesSeq) {
		return api("imageList", "timesseq", timesSeq);
	}

	public static String getContentListUrl(Context context, String webtoonSeq, String timesSeq, String multiId) {
		return api("contentList", "webtoonseq", webtoonSeq, "timesseq", timesSeq, "multiid", multiId);
	}

	public static String getProductInfoUrl(Context context, String webtoonSeq, String timesSeq, String productType, String prdTypeFg) {
		return api("productInfo", "webtoonseq", webtoonSeq, "timesseq", timesSeq, "producttype", productType, "prdtypefg", prdTypeFg);
	}

	public static String getProductListUrl(Context context, String webtoonSeq, String timesSeq, String location, String prdType) {
		return api("productList", "webtoonseq", webtoonSeq, "timesseq", timesSeq, "location", location, "prdtype", prdType);
	}

	public static String getProductStatusUrl(Context context, String productSeq) {
		return api("productStatus", "prdseq", productSeq);
	}

	public static String getAddBookmarkUrl(Context context, String timesSeq, String page, String position) {
		return api("addBookmark", "timesseq", timesSeq, "page", page, "position", position);
	}

	public static String getRemoveBookmarkUrl(Context context, String timesSeq, String page, String position) {
		return api("removeBookmark", "timesseq", timesSeq, "page", page, "position", position);
	}

	public static String getBookmarkInsertUrl(Context context, String timesSeq, String page, String position) {
		// Builds the same address as getAddBookmarkUrl; the four-argument getBookmarkDeleteUrl
		// likewise matches getRemoveBookmarkUrl.
		return api("addBookmark", "timesseq", timesSeq, "page", page, "position", position);
	}

	public static String getBookmarkDeleteUrl(Context context, String timesSeq, String page, String position) {
		return api("removeBookmark", "timesseq", timesSeq, "page", page, "position", position);
	}

	public static String getBookmarkListUrl(Context context, String toonfg, String timesSeq) {
		return api("bookmarkList", "toonfg", toonfg, "timesseq", timesSeq);
	}

	public static String getBookmarkUrl(Context context, String timesSeq) {
		return api("bookmark", "timesseq", timesSeq);
	}

	/** The work's bookmark (the shelf mark of a work, not a page). */
	public static String getBookmarkAddUrl(Context context, String webtoonSeq) {
		return api("workBookmarkAdd", "webtoonseq", webtoonSeq);
	}

	public static String getBookmarkStatusUrl(Context context, String webtoonSeq) {
		return api("workBookmarkStatus", "webtoonseq", webtoonSeq);
	}

	/**
	 * Chosen by arity. This two-argument form removes the work's shelf mark at workBookmarkDelete,
	 * while the four-argument form removes a page mark.
	 */
	public static String getBookmarkDeleteUrl(Context context, String webtoonSeq) {
		return api("workBookmarkDelete", "webtoonseq", webtoonSeq);
	}

	/** Saves the read position of an episode. */
	public static String getPageStatusUrl(Context context, String timesSeq, String webtoonSeq, String userSeq, String page, String position, String prdTypeFg) {
		// The pairs are sent in argument order. getInsertTrmlUrl passes straight through to this
		// method.
		return api("pageStatus", "timesseq", timesSeq, "webtoonseq", webtoonSeq, "userseq", userSeq, "page", page, "position", position, "prdtypefg", prdTypeFg);
	}

	public static String getInsertTrmlUrl(Context context, String timesSeq, String webtoonSeq, String userSeq, String page, String position, String prdTypeFg) {
		return getPageStatusUrl(context, timesSeq, webtoonSeq, userSeq, page, position, prdTypeFg);
	}

	public static String getTimesSettingUrl(Context context, String timesSeq, String webtoonSeq, String userId, String page, String position, String settingFlag) {
		// Unlike pageStatus, this sends userid instead of userseq, and a settingfg flag instead of
		// prdtypefg.
		return api("timesSetting", "timesseq", timesSeq, "webtoonseq", webtoonSeq, "userid", userId, "page", page, "position", position, "settingfg", settingFlag);
	}

	public static String getContinueReadUrl(Context context, String webtoonSeq) {
		return api("continueRead", "webtoonseq", webtoonSeq);
	}

	public static String getReadHistoryUrl(Context context, String timesSeq, String webtoonSeq) {
		return api("readHistory", "timesseq", timesSeq, "webtoonseq", webtoonSeq);
	}

	public static String getBannerUrl(Context context, String adbnrNo) {
		return api("banner", "adbnrno", adbnrNo);
	}

	public static String getBannerUrl(Context context, String type, String webtoonSeq, String timesSeq) {
		// The same banner endpoint as the one-argument overload, asked by type and episode instead
		// of adbnrno.
		return api("banner", "type", type, "webtoonseq", webtoonSeq, "timesseq", timesSeq);
	}

	public static String getTimesBannerUrl(Context context, String adbnrNo, String webtoonSeq, String timesSeq) {
		return api("timesBanner", "adbnrno", adbnrNo, "webtoonseq", webtoonSeq, "timesseq", timesSeq);
	}

	public static String getAdListUrl(Context context, String type) {
		return api("adList", "type", type);
	}

	public static String getAdInfoUrl(Context context) {
		return api("adInfo");
	}

	public static String getDeviceNumber(Context context) {
		// Returns the deviceList endpoint address with no query.
		return api("deviceList");
	}

	/** Unregisters the user's device with this terminal number (DevRegActivity's delete button). */
	public static String getDeviceDeleteUrl(Context context, String terminalNo) {
		return api("deviceDelete", "trmnl_no", terminalNo);
	}

	public static String getPushSettingUrl(Context context, String pushYn, String webtoonSeq) {
		return api("favoritePush", "pushyn", pushYn, "webtoonseq", webtoonSeq);
	}

	public static String getSetFavoritePushUrl(Context context, String pushYn, String webtoonSeq) {
		return getPushSettingUrl(context, pushYn, webtoonSeq);
	}

	public static String getFavoriteUrl(Context context, String webtoonSeq) {
		// Always sends favoriteyn=Y; the three-argument overload lets the caller choose that
		// value.
		return api("favorite", "favoriteyn", "Y", "webtoonseq", webtoonSeq);
	}

	public static String getAddFavoriteUrl(Context context, String webtoonSeq) {
		return getFavoriteUrl(context, webtoonSeq);
	}

	public static String getFavoriteUrl(Context context, String favoriteYn, String webtoonSeq) {
		return api("favorite", "favoriteyn", favoriteYn, "webtoonseq", webtoonSeq);
	}

	public static String getFavoriteCheckUrl(Context context, String webtoonSeq) {
		return api("favoriteCheck", "webtoonseq", webtoonSeq);
	}

	public static String getAlarmStatusUrl(Context context, String webtoonSeq) {
		return api("alarmStatus", "webtoonseq", webtoonSeq);
	}

	public static String getAppInfoUrl(Context context, String updateDate) {
		return api("appInfo", "updatedt", updateDate);
	}

	public static String getNoticeListUrl(Context context, String webtoonSeq) {
		return api("noticeList", "webtoonseq", webtoonSeq);
	}

	public static String getMainPopupUrl(Context context) {
		return api("mainPopup");
	}

	public static String getMainInfoUrl(Context context, String updateDate) {
		return api("mainInfo", "updatedt", updateDate);
	}

	public static String getMainLogoUrl(Context context) {
		return api("mainLogo");
	}

	public static String getDayListUrl(Context context, String type, String toonfg) {
		return api("dayList", "type", type, "toonfg", toonfg);
	}

	public static String getGenreListUrl(Context context) {
		return api("genreList");
	}

	public static String getTodayRecommendUrl(Context context) {
		return api("todayRecommend");
	}

	public static String getRecommendUrl(Context context, String age, String gender) {
		return api("recommend", "age", age, "gender", gender);
	}

	public static String getBestCommentUrl(Context context, String timesSeq) {
		return api("bestComment", "timesseq", timesSeq);
	}

	public static String getCommentListUrl(Context context, String timesSeq) {
		return api("commentList", "timesseq", timesSeq);
	}

	public static String getValidateInstallUrl(Context context, String savedNumber) {
		return api("validateInstall", "ctn", savedNumber);
	}

	public static String getWelcomePopupSettingUrl(Context context) {
		return api("welcomePopupSetting");
	}

	public static String getMyUserIdUrl(Context context) {
		return api("myUserId");
	}

	public static String getDeleteToonFileUrl(Context context, String type) {
		return api("deleteToonFile", "type", type);
	}

	public static String getToonFileListUrl(Context context) {
		return api("toonFileList");
	}

	public static String getFileDeleteUrl(Context context) {
		return api("fileDelete");
	}

	public static String getPushListUrl(Context context, String pushId) {
		return api("pushList", "pushid", pushId);
	}

	public static String getPushReadUrl(Context context, String readYn) {
		return api("pushRead", "readyn", readYn);
	}

	public static String getPushKeyUrl(Context context, String regId) {
		return api("pushKey", "regid", regId);
	}

	public static String getStickerUrl(Context context, String timesSeq, int stickerCount) {
		// The count is sent as its decimal text, so 3 becomes stickercnt=3.
		return api("sticker", "timesseq", timesSeq, "stickercnt", String.valueOf(stickerCount));
	}

	public static String getCtnJoinUrl(Context context, String authId, String authKey, String ctn, String termsYn, String marketingYn) {
		// Five pairs in this order: authid, authkey, ctn, termsyn, marketingyn.
		return api("ctnJoin", "authid", authId, "authkey", authKey, "ctn", ctn, "termsyn", termsYn, "marketingyn", marketingYn);
	}

	public static String getUserJoinUrl(Context context, String termsYn, String marketingYn) {
		return api("userJoin", "termsyn", termsYn, "marketingyn", marketingYn);
	}

	public static String getJoinCheckUrl(Context context) {
		return api("joinCheck");
	}

	public static String getLoginCheckUrl(Context context) {
		return api("loginCheck");
	}

	public static String getSelectLoginUrl(Context context) {
		return api("selectLogin");
	}

	public static String autoDeleteUpdateUrl(Context context, String yn) {
		// The yn value is sent under the name type.
		return api("autoDeleteUpdate", "type", yn);
	}

	public static String autoDeleteStatusUrl(Context context) {
		return api("autoDeleteStatus");
	}

	public static String adTermsUpdateUrl(Context context, String yn) {
		return api("adTermsUpdate", "adtermsyn", yn);
	}

	public static String adTermsStatusUrl(Context context) {
		return api("adTermsStatus");
	}

	public static String pushUpdateUrl(Context context, String yn) {
		return api("pushUpdate", "pushyn", yn);
	}

	public static String channelPushUrl(Context context) {
		// No parameters, so the address has no query string.
		return api("channelPush");
	}
}
