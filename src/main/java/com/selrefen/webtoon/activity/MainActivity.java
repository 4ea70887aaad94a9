/*
 * Runs the app's main screen: five bottom buttons swap a fresh fragment into the main container
 * through selectTab, and a side menu drawer is spliced into the window decor around the content
 * layout. On create it reads the start tab from the intent extras, builds the views, attaches the
 * drawer, registers with LoginManager as an observer and queues network requests through
 * requestFactory, each tagged with the class name so onDestroy can cancel them. Responses come
 * back to onResponse keyed by an integer request code. Each code either fills the static genre and
 * comic lists, refreshes the genre table, feeds the side menu or opens a popup. Navigation asked
 * for while the drawer is open is parked in pending fields as the drawer closes. Popup checks run
 * on every resume behind one-shot flags that login status changes re-arm.
 */
package com.selrefen.webtoon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.UserSession;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.FileDeleteDomain;
import com.selrefen.webtoon.api.domain.GenreDomain;
import com.selrefen.webtoon.api.domain.MainPopupDomain;
import com.selrefen.webtoon.api.domain.PushListDomain;
import com.selrefen.webtoon.api.domain.SelectLoginDomain;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.db.ContentDatabase;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.fragment.genre.NovelFragment;
import com.selrefen.webtoon.fragment.main.MainFragment;
import com.selrefen.webtoon.fragment.work.WorkFragment;
import com.selrefen.webtoon.view.main.LoadListener;
import com.selrefen.webtoon.view.main.MenuNavigator;
import com.selrefen.webtoon.view.menu.SideMenu;
import com.selrefen.webtoon.util.DateUtil;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the bottom buttons, the MenuNavigator for side-menu and fragment
 * navigation, the LoadListener for fragment load results and an Observer of LoginManager status.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MenuNavigator, LoadListener, Observer {
	/**
	 * Set in initViews and cleared in onDestroy; the static start method uses it to switch tabs
	 * inside the running activity instead of launching another one.
	 */
	public static Context instance = null;

	/**
	 * 메인탭
	 */
	public static final String TAB_MAIN = "main";
	/**
	 * 웹툰탭
	 */
	public static final String TAB_WEBTOON = "webtoon";
	/**
	 * 웹소설탭
	 */
	public static final String TAB_NOVEL = "novel";
	/**
	 * 소설탭
	 */
	public static final String TAB_GEN_NOVEL = "gen_novel";
	/**
	 * 만화탭
	 */
	public static final String TAB_COMIC = "comic";

	// Main Views
	private FrameLayout mainContainer;
	private FrameLayout subContainer;

	// Nav Views
	private ImageView homeButton;
	private ImageView webtoonButton;
	private ImageView novelButton;
	private ImageView genNovelButton;
	private ImageView comicButton;

	// Main Contents
	MainFragment mainFragment;

	// Webtoons Contents
	WorkFragment webtoonFragment;
	// Novels Contents
	WorkFragment novelFragment;
	// Genre Novels Contents
	private NovelFragment genNovelFragment;
	// Comic Contents
	private NovelFragment comicFragment;

	// 소설장르데이터
	public static List<WorkDomain> genreList = null;
	// 만화장르데이터
	public static List<WorkDomain> comicList = null;
	/**
	 * Set by the first back press on the main tab; a second press while it is still set finishes
	 * all activities.
	 */
	boolean exitPending = false;

	/**
	 * Name of the tab last passed to selectTab; starts as the tabId1 extra, so it is null when the
	 * activity was launched without a tab name.
	 */
	private String currentTab;

	/**
	 * Tag given to the queued requests, which lets onDestroy cancel them together.
	 */
	final String tag = getClass().getSimpleName();

	/**
	 * Looked up in setupDrawerListener, which must run after attachDrawer, because the
	 * drawer_layout view only exists in the window once the inflated drawer has been added to the
	 * decor.
	 */
	public static DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Bound in attachDrawer; the code 48 response and onResume write into it.
	 */
	public static SideMenu sideMenu;

	ActivityListener activityListener;
	/**
	 * When set, onBackPressed hands the whole press to it and skips the drawer, tab and exit
	 * handling.
	 */
	private BackPressListener backPressListener;

	/**
	 * These final fields are set from R.id constants, which makes them constant variables, so
	 * onClick can use them as case labels.
	 */
	private final int homeId = R.id.bottom_main_home;
	private final int webtoonId = R.id.bottom_main_webtoon;
	private final int novelId = R.id.bottom_main_webnovel;
	private final int genNovelId = R.id.bottom_main_gennovel;
	private final int comicId = R.id.bottom_main_comic;
	private final int mainContainerId = R.id.main_containier;
	private final int subContainerId = R.id.sub_containier;
	private final int searchBtnId = R.id.search_btn;

	/**
	 * Need to reload data
	 */
	public static boolean shouldLoad = true;

	/**
	 * Values of the tabId2 and tabId3 extras, defaulting to -1, handed to selectTab by initViews
	 * when a start tab was given.
	 */
	private int startIndex;
	private int startSubIndex;

	/**
	 * Filled by openTimes, openWork, moveTab and closeMenu when they close the drawer instead of
	 * acting at once; resetPending puts every field back to its default, with -1 meaning no index.
	 */
	String pendingSeq;
	String pendingTitle;
	String pendingWork;
	boolean hasPendingWork = false;
	boolean pendingWorkFlag = false;
	boolean hasPendingTimes = false;
	boolean hasPendingMenuClose = false;
	String pendingTab;
	int pendingTabIndex = -1;
	int pendingTabSubIndex = -1;
	boolean hasPendingTab = false;
	/**
	 * One-shot guards for the popup checks: each is cleared when its check runs, and update
	 * re-arms a subset of them according to the login status.
	 */
	private boolean needsPopupCheck = true;
	private boolean needsJoinCheck = true;
	private boolean needsWelcomeCheck = true;
	private boolean needsRegistCheck = true;
	/**
	 * Reset to false on every onResume, then set by checkPopups from whichever auto-login popup it
	 * tried; requestWelcomePopupIfNeeded does nothing while it is true.
	 */
	private boolean popupShowing = false;

	LoginManager loginManager;

	/**
	 * Becomes a no-op once onDestroy has set handler to null, so a response that posts message 1
	 * after destruction is dropped.
	 */
	private void sendMessage(int what, Object obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what);
			if (obj != null)
				msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Launches MainActivity
	 *
	 * @param ctx
	 */
	public static void start(Context ctx) {
		// Passes a null tab name, so initViews in the new activity falls back to TAB_MAIN.
		launch(ctx, null);
	}

	/**
	 * Switches to specific tab
	 *
	 * @param ctx
	 * @param tabName
	 */
	public static void start(Context ctx, String tabName) {
		start(ctx, tabName, -1, -1);
	}

	/**
	 * Switches to specific tab
	 *
	 * @param ctx
	 * @param tabName
	 * @param contentIndex
	 */
	public static void start(Context ctx, String tabName, int contentIndex) {
		start(ctx, tabName, contentIndex, -1);
	}

	/**
	 * Switches to specific tab, or launches MainActivity on it
	 *
	 * @param ctx
	 * @param tabName
	 * @param contentIndex
	 * @param tabIndex
	 */
	public static void start(Context ctx, String tabName, int contentIndex, int tabIndex) {
		// A live instance switches tabs in place. Otherwise a new activity is launched and the
		// right-in transition is played, which requires ctx to be an Activity.
		if (instance != null) {
			((MainActivity) instance).selectTab(tabName, contentIndex, tabIndex);
		} else {
			launch(ctx, tabName, contentIndex, tabIndex);
			((Activity) ctx).overridePendingTransition(R.anim.rightin, R.anim.rightout);
		}
	}

	private void postMessage(int what) {
		sendMessage(what, null);
	}

	public static void launch(Context ctx, String tabName) {
		launch(ctx, tabName, -1, -1);
	}

	public static void launch(Context ctx, String tabName, int contentIndex) {
		launch(ctx, tabName, contentIndex, -1);
	}

	/**
	 * Packs the tab name and both indices into the tabId1 to tabId3 extras that onCreate reads
	 * back, with -1 meaning unset; the cast requires context to be a TransitionActivity.
	 */
	public static void launch(Context context, String tabName, int contentIndex, int tabIndex) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tabId1", tabName);
		intent.putExtra("tabId2", contentIndex);
		intent.putExtra("tabId3", tabIndex);
		((TransitionActivity) context).startActivity(intent);
	}

	/**
	 * Moves the activity's content into the drawer. The decor's first child is removed and
	 * inserted at index 0 of the drawer_content LinearLayout, then the whole DrawerLayout becomes
	 * a child of the decor. The side menu is padded at the top by the status bar height.
	 */
	@SuppressLint("InflateParams")
	private void attachDrawer() {
		// get our drawer
		DrawerLayout drawer = (DrawerLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_decor, null);
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		// This first child holds the views set by setContentView. It has to be removed from the
		// decor before addView gives it a new parent, since adding a view that still has a parent
		// throws.
		View child = decor.getChildAt(0);
		decor.removeView(child);
		// This LinearLayout as parent for DrawerLayout decor
		LinearLayout container = (LinearLayout) drawer.findViewById(R.id.drawer_content);
		container.addView(child, 0);
		View drawerView = drawer.findViewById(R.id.drawer);
		drawerView.setPadding(0, getStatusBarHeight(), 0, 0);
		sideMenu = (SideMenu) drawer.findViewById(R.id.drawer);
		sideMenu.setSideMenuListener(this);
		decor.addView(drawer);
	}

	/**
	 * Requests the main popup only when today is on or after the saved end date. after() compares
	 * exact instants, so on the end day itself it can be false when the end date carries a later
	 * time of day. Comparing the two formatted yyyy/MM/dd strings for equality covers that day.
	 */
	@SuppressLint("SimpleDateFormat")
	private void requestMainPopup() {
		long today = System.currentTimeMillis();
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		Date todayDate = new Date(today);
		Date endDate = DisplaySettings.getPopupEndDate(this);

		Logger.d("devtrace", "today = " + df.format(todayDate));
		Logger.d("devtrace", "endDayToDay = " + df.format(endDate));
		Logger.d("devtrace", " 비교  = " + df.format(todayDate).equals(df.format(endDate)));

		if (todayDate.after(endDate) || df.format(todayDate).equals(df.format(endDate))) {
			Logger.d("devtrace", "팝업 노출");
			String url = ApiUrls.getMainPopupUrl(this);
			if (requestFactory != null) {
				// The code 36 response reads popupInfo into a MainPopupDomain and opens
				// MainPopUpActivity with it.
				AppController.getInstance().addToRequestQueue(requestFactory.create(36, url), tag);
			}
		} else {
			Logger.d("devtrace", "날짜 안지났습당");
		}
	}

	private void setupDrawerListener() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerListener(createDrawerListener());
	}

	private DrawerLayout.DrawerListener createDrawerListener() {
		// The toggle also serves as the drawer listener, and onPostCreate calls syncState on it,
		// so this has to run during onCreate.
		drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		return drawerToggle;
	}

	/**
	 * Clears shouldLoad before queuing code 3, so later reloadMainData calls return early until
	 * the flag is set to true again.
	 */
	private void requestMainInfo() {
		if (requestFactory != null) {
			shouldLoad = false;
			String url = ApiUrls.getMainInfoUrl(this, "");
			AppController.getInstance().addToRequestQueue(requestFactory.create(3, url), tag);
		}
	}

	/**
	 * The code 342 response fills the static genreList, which selectTab needs before it opens the
	 * genre novel tab.
	 */
	private void requestGenreDay() {
		if (requestFactory != null) {
			String url = ApiUrls.getDayListUrl(this, "day", "genre");
			AppController.getInstance().addToRequestQueue(requestFactory.create(342, url), tag);
		}
	}

	/**
	 * The code 343 response fills comicList and posts message 1.
	 */
	private void requestComicDay() {
		if (requestFactory != null) {
			String url = ApiUrls.getDayListUrl(this, "day", "comic");
			AppController.getInstance().addToRequestQueue(requestFactory.create(343, url), tag);
		}
	}

	/**
	 * The code 4 response replaces every genre row in contentDatabase.
	 */
	private void requestGenreList() {
		if (requestFactory != null) {
			String url = ApiUrls.getGenreListUrl(this);
			AppController.getInstance().addToRequestQueue(requestFactory.create(4, url), tag);
		}
	}

	private void requestAdInfo() {
		if (requestFactory != null) {
			String sendUrl = ApiUrls.getAdInfoUrl(this);
			AppController.getInstance().addToRequestQueue(requestFactory.create(52, sendUrl), tag);
		}
	}

	/**
	 * Sends the saved number to the install check; the code 64 response then chooses between the
	 * login popup and the welcome check.
	 */
	private void requestPopupInfo() {
		if (requestFactory != null) {
			String url = ApiUrls.getValidateInstallUrl(this, DisplaySettings.getSavedNumber(this));
			AppController.getInstance().addToRequestQueue(requestFactory.create(64, url), tag);
		}
	}

	private void requestPopupSetting() {
		if (requestFactory != null) {
			String url = ApiUrls.getWelcomePopupSettingUrl(this);
			AppController.getInstance().addToRequestQueue(requestFactory.create(101, url), tag);
		}
	}

	/**
	 * Sets instance before any tab switch, wires all five buttons to onClick, and opens either the
	 * tab named in the intent or TAB_MAIN.
	 */
	public void initViews() {
		instance = this;
		homeButton = (ImageView) findViewById(homeId);
		webtoonButton = (ImageView) findViewById(webtoonId);
		novelButton = (ImageView) findViewById(novelId);
		genNovelButton = (ImageView) findViewById(genNovelId);
		comicButton = (ImageView) findViewById(comicId);

		homeButton.setOnClickListener(this);
		webtoonButton.setOnClickListener(this);
		novelButton.setOnClickListener(this);
		genNovelButton.setOnClickListener(this);
		comicButton.setOnClickListener(this);

		mainContainer = (FrameLayout) findViewById(mainContainerId);
		subContainer = (FrameLayout) findViewById(subContainerId);

		// Home is highlighted first. selectTab moves the highlight except for a genre or comic
		// start tab whose list is still null, in which case home stays selected.
		setSelectedTab(homeId);
		if (currentTab != null) {
			selectTab(currentTab, startIndex, startSubIndex);
		} else {
			selectTab(TAB_MAIN);
		}
	}

	/**
	 * Marks one of the five buttons as selected and clears the others; any other id, such as the
	 * search button, changes nothing.
	 */
	public void setSelectedTab(int id) {
		switch (id) {
		/* 메인화면 */
		case R.id.bottom_main_home:
			homeButton.setSelected(true);
			webtoonButton.setSelected(false);
			novelButton.setSelected(false);
			genNovelButton.setSelected(false);
			comicButton.setSelected(false);
			break;
		/* 웹툰 */
		case R.id.bottom_main_webtoon:
			homeButton.setSelected(false);
			webtoonButton.setSelected(true);
			novelButton.setSelected(false);
			genNovelButton.setSelected(false);
			comicButton.setSelected(false);
			break;
		/* 웹소설 */
		case R.id.bottom_main_webnovel:
			homeButton.setSelected(false);
			webtoonButton.setSelected(false);
			novelButton.setSelected(true);
			genNovelButton.setSelected(false);
			comicButton.setSelected(false);
			break;
		/* 소설 */
		case R.id.bottom_main_gennovel:
			homeButton.setSelected(false);
			webtoonButton.setSelected(false);
			novelButton.setSelected(false);
			genNovelButton.setSelected(true);
			comicButton.setSelected(false);
			break;
		/* 만화 */
		case R.id.bottom_main_comic:
			homeButton.setSelected(false);
			webtoonButton.setSelected(false);
			novelButton.setSelected(false);
			genNovelButton.setSelected(false);
			comicButton.setSelected(true);
			break;
		}
	}

	@Override
	public void onRequestStart(int requestCode, String url) {
		super.onRequestStart(requestCode, url);
	}

	/**
	 * Hides the progress indicator first. A failed code 97 falls back to fetching the user id with
	 * code 65, and any other failure shows a dialog offering exit or retry.
	 */
	@Override
	public void onRequestError(int requestCode, String reqType, VolleyError error) {
		super.onRequestError(requestCode, reqType, error);
		hideProgress();
		if (requestCode == 97) {
			AppController.getInstance().addToRequestQueue(requestFactory.create(65, ApiUrls.getMyUserIdUrl(this)), tag);
		} else {
			DialogHelper.showChoiceDialog(this, "안내", "앱 종료", "재시도", "서비스에 접속할 수 없습니다.\n잠시 후 다시 이용해 주세요.", new ErrorRetryListener(this), new AnalyticsLogger(this), new ErrorCloseListener(this));
		}
	}

	/**
	 * Only code 97 gets a fallback here; any other failed request needs no step beyond the base
	 * class.
	 */
	@Override
	public void onRequestFail(int requestCode, String fail, String result, String message) {
		super.onRequestFail(requestCode, fail, result, message);
		if (requestCode == 97) {
			AppController.getInstance().addToRequestQueue(requestFactory.create(65, ApiUrls.getMyUserIdUrl(this)), tag);
		}
	}

	/**
	 * The base class handles the response first, then the request code picks the handler; any code
	 * that is not listed is ignored.
	 */
	@Override
	public void onResponse(int requestCode, String reqType, JSONObject json) {
		super.onResponse(requestCode, reqType, json);

		switch (requestCode) {
		case 3:
			new MainInfoThread(this, json).start();
			break;

		case 52:
			new UserInfoThread(this, json).start();
			break;

		case 342:
			genreList = JsonParser.parseWorkList(json);
			break;

		case 343:
			comicList = JsonParser.parseWorkList(json);
			postMessage(1);
			break;

		// When serviceyn is Y the login popup is tried first, and the welcome check runs only if
		// no login popup was shown. Any other value goes straight to the welcome check. A missing
		// key throws, and no popup request is made.
		case 64:
			try {
				if ("Y".equals(json.getString("serviceyn"))) {
					if (!CtnPopupActivity.showLoginPopupIfNeeded(this)) {
						requestWelcomePopupIfNeeded();
					}
				} else {
					requestWelcomePopupIfNeeded();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// A missing popupInfo throws and is caught; an empty object opens nothing.
		case 36:
			try {
				JSONObject jsonObject = json.getJSONObject("popupInfo");

				if (jsonObject != null && jsonObject.length() > 0) {
					Gson gson = new Gson();
					MainPopupDomain mainPopupDomain = gson.fromJson(jsonObject.toString(), MainPopupDomain.class);
					MainPopUpActivity.start(this, mainPopupDomain);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Only popup Y schedules anything; a missing popup, startdt or enddt key throws before the
		// check.
		case 101:
			try {
				String popup = json.getString("popup");
				String startdt = json.getString("startdt");
				String enddt = json.getString("enddt");

				if (popup != null && "Y".equals(popup)) {
					String startDay = "";
					// An eight-character value abcdefgh becomes "abcd. ef. gh", and characters
					// from index 6 onward form the last part. A shorter value becomes an empty
					// string, leaving only " ~ " on that side.
					if (startdt != null && startdt.length() >= 8) {
						startDay = startdt.substring(0, 4) + ". " + startdt.substring(4, 6) + ". " + startdt.substring(6, startdt.length());
					}

					String endDay = "";
					if (enddt != null && enddt.length() >= 8) {
						endDay = enddt.substring(0, 4) + ". " + enddt.substring(4, 6) + ". " + enddt.substring(6, enddt.length());
					}

					String date = startDay + " ~ " + endDay;
					// A new Handler bound to the calling thread's looper runs ShowPopupRunnable
					// 500 ms later.
					Handler handler = new Handler();
					handler.postDelayed(new ShowPopupRunnable(this, date), 500);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// The rows are deleted before the insert so the table holds only the latest list; the
		// local genreList here shadows the static field.
		case 4:
			contentDatabase.deleteAllGenres();
			List<GenreDomain> genreList = JsonParser.parseList(json, "genreList", GenreDomain.class);
			contentDatabase.insertGenres(genreList);
			break;

		case 65:
			UserSession.getInstance(this).setUserInfo(this, json);
			break;

		// A non-empty list with a logged-in non-guest user shows a confirm dialog. The dialog text
		// starts with the user id after an id or account login, or the nickname otherwise. In
		// every other case, including an empty list, the user id is fetched with code 65.
		case 97:
			List serviceTypeList = JsonParser.parseList(json, "list", SelectLoginDomain.class);

			boolean pass = false;

			if (serviceTypeList != null && !serviceTypeList.isEmpty()) {

				UserDomain userDomain = loginManager.getUser();

				if (userDomain != null && !loginManager.isGuest()) {

					String loginName = "";

					if (loginManager.isIdLogin() || loginManager.isAccountLogin()) {
						loginName = userDomain.getUserid();
					} else {
						loginName = userDomain.getNickname();
					}

					String confirmString = loginName + "\ub2d8\uc758 \uc544\uc774\ub514\ub85c \ub2e4\ub978 \uae30\uae30\uc5d0\uc11c \ub85c\uadf8\uc778\uc774 \ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4.\n\ub2e4\ub978 \uae30\uae30\uc758 \uc790\ub3d9\ub85c\uadf8\uc778\uc744 \ud655\uc778 \ud558\uc2e0 \ud6c4\n\ud574\uc81c\ud558\uc2dc\uac70\ub098, \uc548\uc804\ud55c \uc0ac\uc6a9\uc744 \uc704\ud558\uc5ec \ube44\ubc00\ubc88\ud638\ub97c \ubcc0\uacbd\ud574\uc8fc\uc138\uc694.";
					DialogHelper.showConfirmDialog(this, "안내", "확인", confirmString, new LoginConfirmListener(this), new LoginCancelListener(this), new LoginChangeListener(this));
					pass = true;
				}

			}

			if (!pass) {
				AppController.getInstance().addToRequestQueue(requestFactory.create(65, ApiUrls.getMyUserIdUrl(this)), tag);
			}
			break;

		// Relies on attachDrawer having set sideMenu before the response arrives.
		case 48:
			Logger.log("devtrace", "REQUEST_GET_PUSH_LIST response = " + json);
			List<PushListDomain> pushList = JsonParser.parseList(json, "pushlist", PushListDomain.class);
			sideMenu.setPushList(pushList);
			break;
		// Type Y sets the file delete flag and deletes all stored epub files, and any other type
		// clears the flag. Any exception, including a missing list or a null type, sets the flag
		// and queues code 87 with Y.
		case 86:
			try {
				JSONObject newobj = json.getJSONObject("list");
				Gson gson = new Gson();
				FileDeleteDomain mainPopupDomain = gson.fromJson(newobj.toString(), FileDeleteDomain.class);

				String type = mainPopupDomain.getType();

				if (type.equals("Y")) {
					DisplaySettings.setFileDeleteFlag(this, true);
					com.selrefen.epub.EpubStorage.getInstance(this).deleteAllFiles(this);
				} else {
					DisplaySettings.setFileDeleteFlag(this, false);
				}
			} catch (Exception e) {
				DisplaySettings.setFileDeleteFlag(this, true);
				AppController.getInstance().addToRequestQueue(requestFactory.create(87, ApiUrls.getDeleteToonFileUrl(this, "Y")));
			}
			break;
		}
	}

	public void setActivityListener(ActivityListener listener) {
		this.activityListener = listener;
	}

	public void setBackPressListener(BackPressListener listener) {
		this.backPressListener = listener;
	}

	public void selectTab(String name) {
		selectTab(name, -1, -1);
	}

	public void selectTab(String name, int contentIndex) {
		selectTab(name, contentIndex, -1);
	}

	/**
	 * Replaces the fragment in the main container with a new one tagged by the tab name.
	 * commitAllowingStateLoss lets this run even after the activity's state is saved. currentTab
	 * is updated even when the genre or comic tab is refused because its list is still null.
	 */
	public void selectTab(String name, int contentIndex, int tabIndex) {
		FragmentManager fm = getSupportFragmentManager();
		currentTab = name;

		if (name.equals(TAB_MAIN)) {
			// 메인탭
			setSelectedTab(homeId);
			mainFragment = new MainFragment();
			mainFragment.setMenuNavigator(this);
			mainFragment.setLoadListener(this);
			fm.beginTransaction().replace(mainContainerId, mainFragment, name).commitAllowingStateLoss();

			AnalyticsLogger.trackPage("홈^요일별-" + com.selrefen.webtoon.fragment.main.DayTabs.NAMES[DateUtil.getDayOfWeek() - 2].trim(), null, null);
		} else if (name.equals(TAB_WEBTOON)) {
			// 웹툰탭
			setSelectedTab(webtoonId);
			// The third argument is 0 here and 1 for the novel tab, while NovelFragment gets 2 for
			// genre novels and 3 for comics.
			webtoonFragment = WorkFragment.newInstance(contentIndex, tabIndex, 0);
			fm.beginTransaction().replace(mainContainerId, webtoonFragment, name).commitAllowingStateLoss();
		} else if (name.equals(TAB_NOVEL)) {
			// 웹소설탭
			setSelectedTab(novelId);
			novelFragment = WorkFragment.newInstance(contentIndex, tabIndex, 1);
			fm.beginTransaction().replace(mainContainerId, novelFragment, name).commitAllowingStateLoss();
		} else if (name.equals(TAB_GEN_NOVEL)) {
			// 소설탭
			if (genreList == null) {
				Toast.makeText(this, "소설 데이터를 로딩중입니다.", Toast.LENGTH_SHORT).show();
			} else {
				setSelectedTab(genNovelId);
				genNovelFragment = NovelFragment.newInstance(contentIndex, tabIndex, 2);
				fm.beginTransaction().replace(mainContainerId, genNovelFragment, name).commitAllowingStateLoss();
			}
		} else if (name.equals(TAB_COMIC)) {
			// 만화탭
			if (comicList == null) {
				Toast.makeText(this, "만화 데이터를 로딩중입니다.", Toast.LENGTH_SHORT).show();
			} else {
				setSelectedTab(comicId);
				comicFragment = NovelFragment.newInstance(contentIndex, tabIndex, 3);
				fm.beginTransaction().replace(mainContainerId, comicFragment, name).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * With the drawer open the request is stored as pending and the drawer is closed; otherwise
	 * TimesActivity opens at once.
	 */
	@Override
	public void openTimes(String work, String seq) {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			pendingSeq = work;
			pendingTitle = seq;
			hasPendingTimes = true;
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			TimesActivity.startAt(this, work, seq);
		}
	}

	/**
	 * Receives the messages posted through sendMessage; onDestroy removes the pending message 1
	 * and sets this field to null.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new MessageHandler(this);

	/**
	 * Always defers: it records the work and its login flag as pending and closes the drawer, even
	 * when the drawer is already closed.
	 */
	@Override
	public void openWork(String work, boolean needsLogin) {
		pendingWork = work;
		hasPendingWork = true;
		pendingWorkFlag = needsLogin;
		drawerLayout.closeDrawer(Gravity.START);
	}

	/**
	 * Looks up the platform's status_bar_height dimension and returns 0 when the identifier is not
	 * found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void onRequestEnd(int requestCode, String str) {

		super.onRequestEnd(requestCode, str);
	}

	/**
	 * Same deferral as openTimes; the sub index is set to -1 so an earlier pending value does not
	 * carry over.
	 */
	@Override
	public void moveTab(String tabName, int contentIndex) {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			pendingTab = tabName;
			pendingTabIndex = contentIndex;
			pendingTabSubIndex = -1;
			hasPendingTab = true;
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			selectTab(tabName, contentIndex);
		}
	}

	@Override
	public void moveTab(String tabName, int contentIndex, int tabIndex) {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			pendingTab = tabName;
			pendingTabIndex = contentIndex;
			pendingTabSubIndex = tabIndex;
			hasPendingTab = true;
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			selectTab(tabName, contentIndex, tabIndex);
		}
	}

	public void resetPending() {
		pendingTabIndex = -1;
		pendingTabSubIndex = -1;
		pendingTab = null;
		pendingWork = null;
		pendingSeq = null;
		pendingTitle = null;
		hasPendingWork = false;
		pendingWorkFlag = false;
		hasPendingTab = false;
		hasPendingMenuClose = false;
		hasPendingTimes = false;
	}

	/**
	 * Sends the loadData batch again and reloads the main fragment if one has been created.
	 */
	@Override
	public void reloadContent() {
		super.reloadContent();
		loadData();
		if (mainFragment != null)
			mainFragment.reload();
	}

	@Override
	public void closeMenu() {
		hasPendingMenuClose = true;
		drawerLayout.closeDrawer(Gravity.START);
	}

	/**
	 * Makes six request calls, and none of them sends the main info request. The push list is
	 * skipped while logged out, and every call is skipped while requestFactory is null.
	 */
	public void loadData() {
		requestGenreDay();
		requestComicDay();
		requestMainPopup();
		requestGenreList();
		requestAdInfo();
		loadPushList();
	}

	/**
	 * Runs only while shouldLoad is true; requestMainInfo, called last, clears the flag, so a
	 * second call returns at once.
	 */
	public void reloadMainData() {
		if (!shouldLoad) {
			return;
		}
		showProgress();
		requestGenreList();
		requestAdInfo();
		loadPushList();
		requestGenreDay();
		requestComicDay();
		requestMainInfo();
	}

	public void loadPushList() {
		if (!loginManager.isLoggedIn()) {
			return;
		}
		if (requestFactory != null) {
			String url = ApiUrls.getPushListUrl(this, DisplaySettings.getPushId(this));
			AppController.getInstance().addToRequestQueue(requestFactory.create(48, url), tag);
		}
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Shows the auto-login popup once and, if a number is saved while logged out,
	 * requests the install check.
	 *
	 * @return false if the install check was requested, true otherwise
	 */
	public boolean checkPopups() {

		// Stays true unless the install check is sent, which tells onResume whether to run the
		// welcome check itself.
		boolean isInvisible = true;
		// Modes 1, 2 and 3 pick the login, welcome and regist popups; any other mode shows nothing
		// and leaves popupShowing as onResume set it.
		if (needsPopupCheck) {
			needsPopupCheck = false;

			// 자동로그인 Login
			if (LoginManager.getInstance(this).getAutoLoginMode() == 1) {
				popupShowing = CtnPopupActivity.showLoginPopupIfNeeded(this);
			// 자동로그인  Welcome
			} else if (LoginManager.getInstance(this).getAutoLoginMode() == 2) {
				popupShowing = CtnPopupActivity.showWelcomePopupIfNeeded(this);
			// 자동로그인  Regist
			} else if (LoginManager.getInstance(this).getAutoLoginMode() == 3) {
				popupShowing = CtnPopupActivity.showRegistPopupIfNeeded(this);
			}
		}

		// The install check needs a logged-out user, a non-empty saved number and needsJoinCheck,
		// which it then clears.
		if (!loginManager.isLoggedIn()) {

			String number = DisplaySettings.getSavedNumber(this);
			if (number != null && !"".equals(number)) {
				if (needsJoinCheck) {
					needsJoinCheck = false;
					requestPopupInfo();
					isInvisible = false;
				}
			}
		}

		return isInvisible;
	}

	/**
	 * Requests the welcome popup setting unless a popup is already showing
	 */
	public void requestWelcomePopupIfNeeded() {

		// Two separate guards share requestPopupSetting: the welcome flag, and a regist flag that
		// only counts for logged-out or guest users. When both flags are set, one call sends two
		// requests.
		if (needsWelcomeCheck && !popupShowing) {
			needsWelcomeCheck = false;
			requestPopupSetting();
		}

		if ((!loginManager.isLoggedIn() || loginManager.isGuest()) && needsRegistCheck && !popupShowing) {
			needsRegistCheck = false;
			requestPopupSetting();
		}

	}

	@Override
	public void onLoadError() {

		// Any exception from building or showing the dialog is swallowed.
		try {
			DialogHelper.showChoiceDialog(this, "안내", "앱 종료", "재시도", "서비스에 접속할 수 없습니다.\n잠시 후 다시 이용해 주세요.", new ExitRetryListener(this), new ExitCloseListener(this), new ExitCancelListener(this));
		} catch (Exception e) {
		}

	}

	/**
	 * Order of handling: a registered listener takes over, then an open drawer is closed, then a
	 * non-main tab returns to main. On the main tab, the first press sets exitPending and posts
	 * ExitRunnable for two seconds later, and a second press while it is set calls finishAll.
	 */
	@Override
	public void onBackPressed() {
		if (backPressListener != null)
			backPressListener.onBackPressed();
		else {
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			} else if (!TAB_MAIN.equals(currentTab)) {
				selectTab(TAB_MAIN);
			} else if (!exitPending) {
				exitPending = true;
				new Handler(Looper.getMainLooper()).postDelayed(new ExitRunnable(this), 2000L);
			} else {
				/* Force Finish */
				AppSession.getInstance().finishAll();
			}
		}
	}

	/**
	 * The button is highlighted before the tab switch. Webtoon and novel open at content index 0
	 * with sub tab DateUtil.getDayOfWeek() - 1. The search id has no highlight case and opens the
	 * search page in a web view.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		setSelectedTab(id);

		switch (id) {
		case homeId:
			selectTab(TAB_MAIN);
			AnalyticsLogger.trackEvent("하단메뉴^홈", null, null);
			break;
		case webtoonId:
			selectTab(TAB_WEBTOON, 0, DateUtil.getDayOfWeek() - 1);
			AnalyticsLogger.trackEvent("하단메뉴^웹툰", null, null);
			break;
		case novelId:
			selectTab(TAB_NOVEL, 0, DateUtil.getDayOfWeek() - 1);
			AnalyticsLogger.trackEvent("하단메뉴^웹소설", null, null);
			break;
		case genNovelId:
			selectTab(TAB_GEN_NOVEL, 0);
			AnalyticsLogger.trackEvent("하단메뉴^소설", null, null);
			break;
		case comicId:
			selectTab(TAB_COMIC, 0);
			AnalyticsLogger.trackEvent("하단메뉴^만화", null, null);
			break;
		case searchBtnId:
			WebviewActivity.launchWithoutToolbar(this, ApiUrls.SEARCH_URL);
			break;
		}
	}

	/**
	 * Order matters. The extras must be read before initViews uses currentTab. attachDrawer must
	 * come before setupDrawerListener. loginManager must be set before loadData, whose
	 * loadPushList uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		currentTab = getIntent().getStringExtra("tabId1");
		startIndex = getIntent().getIntExtra("tabId2", -1);
		startSubIndex = getIntent().getIntExtra("tabId3", -1);
		AppSession.getInstance().setDeviceInfo(AppPrefs.getDeviceInfo(this));
		AppSession.getInstance().setAppInfo(AppPrefs.getAppInfo(this));

		// Message 1 is posted before any view exists; the handler only processes it after onCreate
		// returns to the looper.
		if (shouldLoad) {
			postMessage(1);
		}
		initViews();
		attachDrawer();
		setupDrawerListener();

		loginManager = LoginManager.getInstance(this);
		loginManager.addObserver(this);

		// A logged-in start also fetches the user id with code 65 and the file list with code 86.
		if (loginManager.isLoggedIn()) {
			AppController.getInstance().addToRequestQueue(requestFactory.create(65, ApiUrls.getMyUserIdUrl(this)), tag);
			AppController.getInstance().addToRequestQueue(requestFactory.create(86, ApiUrls.getToonFileListUrl(this)), tag);
		}

		loadData();
	}

	/**
	 * Unregisters from LoginManager and drops the pending message 1. Setting handler to null makes
	 * later sendMessage calls no-ops. Requests queued with this tag are cancelled, and clearing
	 * instance makes the next start call launch a new activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginManager != null) {
			loginManager.deleteObserver(MainActivity.this);
		}
		if (handler != null) {
			handler.removeMessages(1);
			handler = null;
		}
		hideProgress();
		AppController.getInstance().cancelPendingRequests(tag);
		AppController.getInstance().syncUserState();
		instance = null;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// drawerToggle is created in onCreate, which always runs before this.
		drawerToggle.syncState();
	}

	/**
	 * The side menu labels change when recent toon or novel rows exist. popupShowing is reset,
	 * then the popup checks run. The welcome check runs here only if no install check was sent,
	 * because the code 64 response otherwise reaches it.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (sideMenu != null) {
			if (contentDatabase == null) {
				contentDatabase = ContentDatabase.getInstance(this);
			}
			/* Checking recently viewed works */
			if (contentDatabase.getRecentCount("toon") > 0) {
				sideMenu.setWebtoonText("이어보기");
			} else {
				sideMenu.setWebtoonText("인기웹툰");
			}
			if (contentDatabase.getRecentCount("novel") > 0) {
				sideMenu.setNovelText("이어보기");
			} else {
				sideMenu.setNovelText("인기웹소설");
			}
		}

		popupShowing = false;

		// 로그인 팝업창과 최초설치 팝업창을 표시
		if (checkPopups()) {
			requestWelcomePopupIfNeeded();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// data is unboxed as an Integer, so a notification without an Integer argument throws
		// here.
		int status = (Integer) data;

		if (status == 1) {
			loadPushList();
		}

		// Status 1 re-arms the auto-login popup and welcome checks and turns off the join and
		// regist checks, and status 3 does the reverse. Any other status changes nothing.
		if (status == 1) {
			needsPopupCheck = true;
			needsJoinCheck = false;
			needsWelcomeCheck = true;
			needsRegistCheck = false;
		} else if (status == 3) {
			needsPopupCheck = false;
			needsJoinCheck = true;
			needsWelcomeCheck = false;
			needsRegistCheck = true;
		}

	}
}
