/*
 * Builds the main toolbar from toolbar_main, sends each button's clicks to one onClick that
 * switches on the view id, and shows either a server-supplied logo image or the default logo. The
 * logo path is cached in a static field shared by all toolbars. While it is null, the constructor
 * queues a request with callback code 49 whose JSON reply comes back through onJsonResponse and
 * fills the cache. The empty string records that no logo was sent, and any other value is loaded
 * directly. setNavigationComponents supplies the drawer, side menu and navigator that the menu and
 * logo clicks use.
 */
package com.selrefen.webtoon.view.main;

import android.content.Context;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.tracking.AnalyticsTracker;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.view.menu.SideMenu;
import com.selrefen.webtoon.volley.request.RequestFactory;
import com.selrefen.webtoon.volley.request.ResponseListener;
import com.selrefen.webtoon.volley.image.ResizeHeightNetworkImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainToolBar extends Toolbar implements
		View.OnClickListener, ApiCallback, ResponseListener {
	private final String tag = getClass().getSimpleName();

	private final int menuButtonId = R.id.menu_btn;
	private final int mainLogoId = R.id.main_logo;
	private final int defaultLogoId = R.id.main_default_logo;
	private final int searchButtonId = R.id.search_btn;
	private final int menuNewId = R.id.menu_new;
	private final int mainButtonId = R.id.main_btn;
	private final int myButtonId = R.id.my_btn;
	private final int commentButtonId = R.id.detail_comment_btn;
	private final int stickerButtonId = R.id.detail_sticker_btn;
	private final int addButtonId = R.id.detail_add_btn;
	private final int timesMoveLayoutId = R.id.times_move_layout;
	private final int menuLayoutId = R.id.menu_layout;

	private int loadState = 0;

	/**
	 * Three states: null means not yet fetched, "" means the server sent no logo, and any other
	 * value is the image path to load.
	 */
	private static String mainLogoImageUrl = null;

	private Context context;
	private ImageView menuButton, searchButton, myButton;
	private RelativeLayout mainButton;
	private ImageView defaultLogo, newMenuIcon;
	private ResizeHeightNetworkImageView logoImage;

	private RequestFactory requestBuilder;

	protected AnalyticsTracker analytics;

	private SideMenu sideMenu;
	private DrawerLayout drawerLayout;
	private MenuNavigator navigator;

	public MainToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initViews();

		// The factory reports back to this toolbar, which is how the logo reply reaches
		// onJsonResponse.
		if (requestBuilder == null) {
			requestBuilder = new RequestFactory();
			requestBuilder.setResponseListener(this);
		}

		// Must follow initViews, because the cached branches change logoImage and defaultLogo.
		loadMainLogo();

		analytics = new AnalyticsTracker(this.context);
	}

	private void loadMainLogo() {
		if (getMainLogoImageUrl() == null) {
			Logger.log(" loadMainLogo", "volley");
			if (requestBuilder != null) {
				String url = ApiUrls.getMainLogoUrl(context);
				// The request is tagged with the class name; code 49 is the value onJsonResponse
				// matches.
				AppController.getInstance().addToRequestQueue(
						requestBuilder.createRequest(49, url),
						tag);
			}
		} else if (getMainLogoImageUrl().equals("")) {
			Logger.log(" loadMainLogo", "image x");
			logoImage.setVisibility(View.GONE);
			defaultLogo.setVisibility(View.VISIBLE);
		} else {
			Logger.log(" loadMainLogo", "static url");
			setMainLogoImg(this.getMainLogoImageUrl());
		}
	}

	@Override
	public void onJsonResponse(int callBackCode, String url, JSONObject response) {

		switch (callBackCode) {

		case 49:
			JSONObject logoInfo;
			try {
				// getJSONObject throws JSONException when the key is missing; that is caught below
				// and leaves the cache null, so the next toolbar asks again.
				logoInfo = response.getJSONObject("logoInfo");
				// An empty logoInfo object shows the default logo and caches "", so later toolbars
				// skip the request.
				if (logoInfo != null && logoInfo.length() > 0) {

					String logoPath = logoInfo.getString("imagepath");

					this.setMainLogoImg(logoPath);
					// Cached only after the image has been handed to the loader.
					setMainLogoImageUrl(logoPath);

				} else {
					logoImage.setVisibility(View.GONE);
					defaultLogo.setVisibility(View.VISIBLE);
					defaultLogo
							.setBackground(AppPrefs.getButtonBackground());

					setMainLogoImageUrl("");
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

	public void setNavigationComponents(SideMenu sideMenu,
			DrawerLayout drawerLayout, MenuNavigator navigator) {
		this.sideMenu = sideMenu;
		this.drawerLayout = drawerLayout;
		this.navigator = navigator;
	}

	/**
	 * No state changes on failure, so the cached path stays null and a later construction requests
	 * it again.
	 */
	@Override
	public void onErrorResponse(int callBackCode, String url,
			VolleyError volleyError) {

	}

	@Override
	public void onTextResponse(int callBackCode, String url, String response,
			String parameter) {

	}

	@Override
	public void onCancel(int callBackCode, String url) {

	}

	@Override
	public void onStart(int callBackCode, String url) {

	}

	// setter and getter
	public String getMainLogoImageUrl() {
		return mainLogoImageUrl;
	}

	public void initViews() {
		View v = inflate(getContext(), R.layout.toolbar_main, this);

		menuButton = (ImageView) v.findViewById(menuButtonId);
		newMenuIcon = (ImageView) v.findViewById(menuNewId);

		defaultLogo = (ImageView) v.findViewById(defaultLogoId);
		searchButton = (ImageView) v.findViewById(searchButtonId);
		myButton = (ImageView) v.findViewById(myButtonId);
		
		mainButton = (RelativeLayout) v.findViewById(mainButtonId);

		logoImage = (ResizeHeightNetworkImageView) v.findViewById(mainLogoId);

		
		menuButton.setBackground(AppPrefs.getButtonBackground());

		searchButton
				.setBackground(AppPrefs.getButtonBackground());

		myButton.setBackground(AppPrefs.getButtonBackground());

		

		// The toolbar itself is also registered; its clicks pass through the switch with no effect
		// unless its id equals one of the cases.
		setOnClickListener(this);
		menuButton.setOnClickListener(this);

		searchButton.setOnClickListener(this);

		myButton.setOnClickListener(this);

		defaultLogo.setOnClickListener(this);
		logoImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// These case labels compile because the id fields are final and initialized from constant
		// R.id values.
		switch (v.getId()) {
		case menuButtonId:
			if (sideMenu != null) {
				sideMenu.collapseAllSections();
			}
			// drawerLayout has no null check, so setNavigationComponents must run before the menu
			// button is tapped.
			drawerLayout.openDrawer(Gravity.START);
			analytics.sendEvent("공통^사이드메뉴", null, null);
			break;
		case mainLogoId:
		case defaultLogoId:
			if (navigator != null) {
				// The main screen's own logo tap (its page back to the top) runs only when a navigator is set, and the cast requires the
				// toolbar's context to be a MainActivity.
				navigator.moveTo("main", 0);
				((MainActivity) this.context).onClick(((MainActivity) this.context).findViewById(R.id.title_logo));
			}
			analytics.sendEvent("공통^타이틀로고", null, null);
			break;
		case searchButtonId:

			WebviewActivity.launchWithoutToolbar(context, ApiUrls.searchUrl);

			analytics.sendEvent("공통^검색", null, null);
			break;

		case myButtonId:
			// The login state picks the page: guests get myPageGuestUrl and logged-in users get
			// myPageUrl.
			if (LoginManager.getInstance(context).isLoggedIn() != true) {
				WebviewActivity.launchWithoutToolbar(context, ApiUrls.myPageGuestUrl);
			} else {
				WebviewActivity.launchWithoutToolbar(context, ApiUrls.myPageUrl);
			}

			analytics.sendEvent("공통^MY", null, null);
			break;
		}

	}

	public void setMainLogoImageUrl(String logo) {
		mainLogoImageUrl = logo;
	}

	/**
	 * Swaps the network logo in and hides the default one; the caller sets the cache separately.
	 */
	public void setMainLogoImg(String imagePath) {
		ImageLoader2 imageLoader = ImageLoader2.getInstance();
		imageLoader.loadImage(context, imagePath, logoImage);

		logoImage.setVisibility(View.VISIBLE);
		defaultLogo.setVisibility(View.GONE);

		logoImage.setBackground(AppPrefs.getButtonBackground());
	}
}
