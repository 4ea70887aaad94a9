/*
 * Builds a drawer panel by inflating a layout into itself, binding its rows to one click handler
 * and one list-item handler, and filling its collapsible lists with adapters. Construction runs
 * login registration, inflation, view lookup and adapter setup in that order. The header is then
 * drawn in a logged-in or logged-out form, and redrawn whenever the login manager notifies this
 * observer. Section expansion flags live in static fields of SideMenuState, so every instance
 * shares them and they outlive a single view. Taps go to a MenuNavigator set by the host, and some
 * also record analytics events; with no navigator set, navigation is skipped but tracking still
 * runs.
 */
package com.selrefen.webtoon.view.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.Image.NetworkImageView;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.adapter.PushListAdapter;
import com.selrefen.webtoon.adapter.TextListAdapter;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.PushListDomain;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.ui.setting.SettingActivity;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.LinkParser;
import com.selrefen.webtoon.util.StringUtils2;
import com.selrefen.webtoon.view.main.MenuNavigator;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as its own listener for clicks, list-item clicks and login changes, so each handler picks
 * its branch by the id of the tapped view or list.
 */
@SuppressWarnings("deprecation")
public class SideMenu extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback, Observer {
	private LinearLayout mainDivider;
	private LinearLayout whatsUpDivider;

	private RelativeLayout eventButton;
	private RelativeLayout userTab;
	private RelativeLayout berryInfo;
	private RelativeLayout mediapackInfo;
	/**
	 * Shows push entries through pushAdapter; its open state is kept in
	 * SideMenuState.eventExpanded, like the other sections.
	 */
	private ExpandedListView eventList;
	private PushListAdapter pushAdapter;

	private ExpandedListView webtoonList;
	private ExpandedListView fictionList;
	private ExpandedListView genFictionList;
	private ExpandedListView comicList;
	private ExpandedListView magazineList;
	private ExpandedListView shopList;
	private ExpandedListView berryfarmList;

	private TextView idTitle;
	private TextView berryText;
	private NetworkImageView idIcon;
	private ImageView defaultIcon;
	private ImageView myBerry;

	private ImageView eventOpen;
	private ImageView eventClose;
	private ImageView webtoonOpen;
	private ImageView webtoonClose;
	private ImageView fictionOpen;
	private ImageView fictionClose;
	private ImageView genFictionOpen;
	private ImageView genFictionClose;
	private ImageView comicOpen;
	private ImageView comicClose;
	private ImageView magazineOpen;
	private ImageView magazineClose;
	private ImageView shopOpen;
	private ImageView shopClose;
	private ImageView idMore;
	private RelativeLayout loginLayout;
	private TextView loginButton;
	ScrollView drawerScroll;


	/**
	 * Kept from the constructor because inflation, analytics, image loading and starting the
	 * settings screen all need it after construction.
	 */
	private Context context;
	private LoginManager loginManager;

	/**
	 * May stay null; every navigation call checks for null before using it.
	 */
	private MenuNavigator sideMenuListener;

	/**
	 * Indexed by the tapped row position in onItemClick, so its order must match the entries of
	 * R.array.sidemenu_magazine.
	 */
	private String[] magazineUrls = new String[]{ApiUrls.MAGAZINE_FIRST_URL, ApiUrls.MAGAZINE_SECOND_URL, ApiUrls.MAGAZINE_THIRD_URL};
	/**
	 * Indexed the same way against R.array.sidemenu_shop; a new row there needs a URL at the same
	 * index here.
	 */
	private String[] shopUrls = new String[]{ApiUrls.SHOP_FIRST_URL, ApiUrls.SHOP_SECOND_URL};

	/**
	 * Kept as fields so onItemClick can read the tapped row's label for the analytics event.
	 */
	TextListAdapter webtoonAdapter;
	TextListAdapter fictionAdapter;
	TextListAdapter genFictionAdapter;
	TextListAdapter comicAdapter;
	TextListAdapter magazineAdapter;
	TextListAdapter shopAdapter;

	/**
	 * Each resource id is held in a final field set from a constant, which makes it a constant
	 * variable, so it can serve as a case label in onClick and onItemClick.
	 */
	private final int eventBtnId = R.id.sidemenu_btn_event;
	private final int webtoonBtnId = R.id.sidemenu_btn_webtoon;
	private final int fictionBtnId = R.id.sidemenu_btn_fiction;
	private final int genFictionBtnId = R.id.sidemenu_btn_gen_fiction;
	private final int comicBtnId = R.id.sidemenu_btn_comic;
	private final int magazineBtnId = R.id.sidemenu_btn_magazine;
	private final int shopBtnId = R.id.sidemenu_btn_shop;
	private final int berryfarmBtnId = R.id.sidemenu_btn_berryfarm;
	private final int settingBtnId = R.id.sidemenu_btn_setting;
	private final int serviceCenterBtnId = R.id.sidemenu_btn_service_center;

	private final int loginBtnId = R.id.sidemenu_login_btn;

	private final int eventListId = R.id.sidemenu_listview_event;
	private final int webtoonListId = R.id.sidemenu_listview_webtoon;
	private final int fictionListId = R.id.sidemenu_listview_fiction;
	private final int genFictionListId = R.id.sidemenu_listview_gen_fiction;
	private final int comicListId = R.id.sidemenu_listview_comic;
	private final int magazineListId = R.id.sidemenu_listview_magazine;
	private final int shopListId = R.id.sidemenu_listview_shop;


	/**
	 * Each constructor stores the context before calling initialize, because initialize uses it to
	 * get the login manager and to inflate the layout.
	 */
	public SideMenu(Context context) {
		super(context);
		this.context = context;
		initialize();
	}

	public SideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
	}

	public SideMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initialize();
	}


	/**
	 * Registers as a login observer once per instance, then inflates and binds. bindViews must run
	 * before setupAdapters, because the adapters are attached to lists that bindViews looks up.
	 */
	public void initialize() {
		if( loginManager == null ){
			loginManager = LoginManager.getInstance(context);
			loginManager.addObserver(this);
		}
		// With attachToRoot true the inflated children are added directly under this layout, so
		// the later findViewById calls on this view can find them.
		LayoutInflater.from(context).inflate(R.layout.side_menu, this, true);
		bindViews();
		setupAdapters();
	}

	/**
	 * Looks up the child views, attaches the click listener, pads the drawer for the navigation
	 * bar, and draws the first header state. Section header buttons stay local because only their
	 * listener is needed; their ids come back through view.getId() in onClick.
	 */
	private void bindViews() {
		mainDivider = (LinearLayout) findViewById(R.id.main_divider);
		whatsUpDivider = (LinearLayout) findViewById(R.id.whatupdivider);

		eventButton = (RelativeLayout) findViewById(eventBtnId);
		RelativeLayout webtoonButton = (RelativeLayout) findViewById(webtoonBtnId);
		RelativeLayout fictionButton = (RelativeLayout) findViewById(fictionBtnId);
		RelativeLayout genFictionButton = (RelativeLayout) findViewById(genFictionBtnId);
		RelativeLayout comicButton = (RelativeLayout) findViewById(comicBtnId);
		RelativeLayout magazineButton = (RelativeLayout) findViewById(magazineBtnId);
		RelativeLayout shopButton = (RelativeLayout) findViewById(shopBtnId);
		RelativeLayout berryfarmButton = (RelativeLayout) findViewById(berryfarmBtnId);
		mediapackInfo = (RelativeLayout) findViewById(R.id.sidemenu_mediapack_info);
		berryInfo = (RelativeLayout) findViewById(R.id.sidemenu_berry_info);

		loginLayout = (RelativeLayout) findViewById(R.id.sidemenu_login_layout);
		idTitle = (TextView) findViewById(R.id.sidemenu_id_title);
		idIcon = (NetworkImageView) findViewById(R.id.sidemenu_id_icon);
		defaultIcon = (ImageView) findViewById(R.id.default_icon);

		userTab = (RelativeLayout) findViewById(R.id.sidemenu_user_tab);


		// The settings and service center rows are cast to LinearLayout, not RelativeLayout, so
		// the casts must change if the layout changes their types.
		LinearLayout settingButton = (LinearLayout) findViewById(R.id.sidemenu_btn_setting);
		LinearLayout serviceCenterButton = (LinearLayout) findViewById(R.id.sidemenu_btn_service_center);
		loginButton = (TextView) findViewById(R.id.sidemenu_login_btn);
		loginButton.setOnClickListener(this);
		eventButton.setOnClickListener(this);

		webtoonButton.setOnClickListener(this);
		fictionButton.setOnClickListener(this);
		genFictionButton.setOnClickListener(this);
		comicButton.setOnClickListener(this);
		magazineButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);

		berryfarmButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		serviceCenterButton.setOnClickListener(this);

		eventList = (ExpandedListView) findViewById(eventListId);
		webtoonList = (ExpandedListView) findViewById(webtoonListId);
		fictionList = (ExpandedListView) findViewById(fictionListId);
		genFictionList = (ExpandedListView) findViewById(genFictionListId);
		comicList = (ExpandedListView) findViewById(comicListId);
		magazineList = (ExpandedListView) findViewById(magazineListId);
		shopList = (ExpandedListView) findViewById(shopListId);
		berryfarmList = (ExpandedListView) findViewById(R.id.sidemenu_listview_berryfarm);

		berryText = (TextView) findViewById(R.id.sidemenu_userinfo_berry);
		myBerry = (ImageView) findViewById(R.id.sidemenu_my_berry);

		eventOpen = (ImageView) findViewById(R.id.sidemenu_event_open);
		eventClose = (ImageView) findViewById(R.id.sidemenu_event_close);
		webtoonOpen = (ImageView) findViewById(R.id.sidemenu_webtoon_open);
		webtoonClose = (ImageView) findViewById(R.id.sidemenu_webtoon_close);
		fictionOpen = (ImageView) findViewById(R.id.sidemenu_fiction_open);
		fictionClose = (ImageView) findViewById(R.id.sidemenu_fiction_close);
		genFictionOpen = (ImageView) findViewById(R.id.sidemenu_gen_fiction_open);
		genFictionClose = (ImageView) findViewById(R.id.sidemenu_gen_fiction_close);
		comicOpen = (ImageView) findViewById(R.id.sidemenu_comic_open);
		comicClose = (ImageView) findViewById(R.id.sidemenu_comic_close);
		magazineOpen = (ImageView) findViewById(R.id.sidemenu_magazine_open);
		magazineClose = (ImageView) findViewById(R.id.sidemenu_magazine_close);
		shopOpen = (ImageView) findViewById(R.id.sidemenu_shop_open);
		shopClose = (ImageView) findViewById(R.id.sidemenu_shop_close);
		idMore = (ImageView) findViewById(R.id.sidemenu_id_more);

		drawerScroll = (ScrollView) findViewById(R.id.drawer_scroll);

		drawerScroll.setVerticalScrollBarEnabled(true);
		// On Lollipop and later the drawer gets bottom padding equal to the soft button bar
		// height. For example, a real height of 1920 px and a usable height of 1794 px give 126 px
		// of padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			int s = getSoftButtonsBarHeight();
			findViewById(R.id.drawer_layout).setPadding(0,0,0,s);
		}

		// Picks the first header from the login state at construction; later changes arrive
		// through update.
		if ( loginManager.isLoggedIn() ) {
			showLoggedInState();
		} else {
			showLoggedOutState();
		}
	}

	/**
	 * Returns early without touching any view when there is no stored user info, or when
	 * onDetachedFromWindow has already released the manager. In that case the previous header
	 * stays on screen.
	 */
	private void showLoggedInState() {
		UserDomain info = DisplaySettings.getUserInfo(context);
		if( info == null ){
			return;
		}
		if( loginManager == null ){
			return;
		}

		// When berries are unavailable, both berry rows are hidden and their listeners removed;
		// otherwise both are shown and routed to onClick.
		if( loginManager.isBerryUnavailable() ){
			berryInfo.setVisibility(GONE);
			myBerry.setVisibility(GONE);
			myBerry.setOnClickListener(null);
			berryInfo.setOnClickListener(null);
		} else {
			// The formatted count is wrapped in an underline tag and parsed by Html.fromHtml, so
			// it is drawn underlined; berryText is the tap target that opens BERRY_URL in onClick.
			String berry = StringUtils2.formatNumber( info.getBerry() );
			berryText.setText( Html.fromHtml("<U>" + berry + "</U>") );
			berryText.setOnClickListener(this);

			berryInfo.setVisibility(VISIBLE);
			myBerry.setVisibility(VISIBLE);
			myBerry.setOnClickListener(this);
			berryInfo.setOnClickListener(this);
		}


		if( loginManager.hasMediapack()) {  //미디어팩 보유?
			mediapackInfo.setVisibility(VISIBLE);
			mediapackInfo.setOnClickListener(this);
		} else {
			mediapackInfo.setVisibility(GONE);
			mediapackInfo.setOnClickListener(null);
		}

		// The divider is hidden only when the berry and mediapack rows are both hidden.
		// Unavailable berries with no mediapack hide it; any other combination shows it.
		if( loginManager.isBerryUnavailable() && !loginManager.hasMediapack() ){

			mainDivider.setVisibility(GONE);
		} else {
			mainDivider.setVisibility(VISIBLE);
		}

		userTab.setOnClickListener(this);

		loginLayout.setVisibility(GONE);
		eventButton.setVisibility(VISIBLE);
		whatsUpDivider.setVisibility(VISIBLE);

		// The avatar and the default icon swap using INVISIBLE rather than GONE, so the header
		// keeps the same space in both states.
		idMore.setVisibility(VISIBLE);
		idIcon.setVisibility(VISIBLE);
		defaultIcon.setVisibility(INVISIBLE);

		ImageLoader2.getInstance().loadImage(context, info.getMnameconurl(), idIcon);
		idTitle.setText(info.getNickname());
	}

	/**
	 * bindViews calls this before setupAdapters has created pushAdapter, so the null check around
	 * clearing the push items is needed on the first draw. Clearing drops the event rows whenever
	 * the drawer switches to the logged-out form.
	 */
	private void showLoggedOutState() {
		mainDivider.setVisibility(VISIBLE);

		loginLayout.setVisibility(VISIBLE);

		idMore.setVisibility(GONE);
		idTitle.setText(getResources().getString(R.string.sidemenu_please_login));
		berryInfo.setVisibility(GONE);

		eventButton.setVisibility(GONE);
		whatsUpDivider.setVisibility(GONE);
		mediapackInfo.setVisibility(GONE);

		idIcon.setVisibility(INVISIBLE);
		defaultIcon.setVisibility(VISIBLE);

		mediapackInfo.setOnClickListener(null);
		userTab.setOnClickListener(null);
		if( pushAdapter!=null ){
			pushAdapter.setItems(null);
		}
	}


	/**
	 * The push adapter starts with no items and the empty-state layout, and setPushList changes
	 * both later. Each text adapter shows a string array, and its row positions are the positions
	 * passed to openCategory or used to index the URL arrays. berryfarmList gets no adapter or
	 * item listener here.
	 */
	private void setupAdapters() {
		pushAdapter = new PushListAdapter(context, R.layout.side_menu_list_item_none, null);
		eventList.setAdapter(pushAdapter);

		webtoonAdapter = new TextListAdapter(context, R.layout.side_menu_text_list_item, getResources().getStringArray(R.array.sidemenu_webtton));
		webtoonList.setAdapter(webtoonAdapter);

		fictionAdapter = new TextListAdapter(context, R.layout.side_menu_text_list_item, getResources().getStringArray(R.array.sidemenu_fiction));
		fictionList.setAdapter(fictionAdapter);

		genFictionAdapter = new TextListAdapter(context, R.layout.side_menu_text_list_item, getResources().getStringArray(R.array.sidemenu_gen_fiction));
		genFictionList.setAdapter(genFictionAdapter);

		comicAdapter = new TextListAdapter(context, R.layout.side_menu_text_list_item, getResources().getStringArray(R.array.sidemenu_comic));
		comicList.setAdapter(comicAdapter);

		magazineAdapter = new TextListAdapter(context, R.layout.side_menu_text_list_item, getResources().getStringArray(R.array.sidemenu_magazine));
		magazineList.setAdapter(magazineAdapter);

		shopAdapter = new TextListAdapter(context, R.layout.side_menu_text_list_item, getResources().getStringArray(R.array.sidemenu_shop));
		shopList.setAdapter(shopAdapter);

		eventList.setOnItemClickListener(this);
		webtoonList.setOnItemClickListener(this);
		fictionList.setOnItemClickListener(this);
		genFictionList.setOnItemClickListener(this);
		comicList.setOnItemClickListener(this);
		magazineList.setOnItemClickListener(this);
		shopList.setOnItemClickListener(this);
	}

	/**
	 * Returns how many pixels the real display height exceeds the usable height, which is the size
	 * of the on-screen button bar; below API 17 it returns 0.
	 */
	@SuppressLint("NewApi")
	private int getSoftButtonsBarHeight() {
		// getRealMetrics is only available with API 17 and +
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			// The usable height is saved before the metrics object is reused, because
			// getRealMetrics overwrites the same object.
			int usableHeight = metrics.heightPixels;
			((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
			int realHeight = metrics.heightPixels;
			// Keeps the result from going negative; with equal heights, as on a device with no
			// on-screen bar, the result is 0.
			if (realHeight > usableHeight)
				return realHeight - usableHeight;
			else
				return 0;
		}
		return 0;
	}

	/**
	 * Closes every one of the six content sections whose button id differs from sectionId and
	 * clears its flag; the event section is never touched. An id that matches none of them closes
	 * all six.
	 */
	public void collapseOtherSections(int sectionId) {
		if (sectionId != webtoonBtnId) {
			SideMenuState.webtoonExpanded = false;
			webtoonList.setVisibility(GONE);
	 		webtoonOpen.setVisibility(View.VISIBLE);
			webtoonClose.setVisibility(View.GONE);
		}
		if (sectionId != fictionBtnId) {
			SideMenuState.fictionExpanded = false;
			fictionList.setVisibility(GONE);
			fictionOpen.setVisibility(View.VISIBLE);
			fictionClose.setVisibility(View.GONE);
		}
		if (sectionId != genFictionBtnId) {
			SideMenuState.genFictionExpanded = false;
			genFictionList.setVisibility(GONE);
			genFictionOpen.setVisibility(View.VISIBLE);
			genFictionClose.setVisibility(View.GONE);
		}
		if (sectionId != comicBtnId) {
			SideMenuState.comicExpanded = false;
			comicList.setVisibility(GONE);
			comicOpen.setVisibility(View.VISIBLE);
			comicClose.setVisibility(View.GONE);
		}
		if (sectionId != magazineBtnId) {
			SideMenuState.magazineExpanded = false;
			magazineList.setVisibility(GONE);
			magazineOpen.setVisibility(View.VISIBLE);
			magazineClose.setVisibility(View.GONE);
		}
		if (sectionId != shopBtnId) {
			SideMenuState.shopExpanded = false;
			shopList.setVisibility(GONE);
			shopOpen.setVisibility(View.VISIBLE);
			shopClose.setVisibility(View.GONE);
		}
		// new Handler() binds to the calling thread's looper, so when called from onClick on the
		// main thread the runnable is posted there and runs 100 ms later with this view.
		new Handler().postDelayed(new CollapseOthersRunnable(this), 100L);
	}

	/**
	 * Sets the event section from the push data: open when pushAdapter has items, closed
	 * otherwise. It then closes the other six sections and clears their flags, skipping any list
	 * that was not found, before posting CollapseAllRunnable after 100 ms.
	 */
	public void collapseAllSections() {
		if( eventList != null ){
			if (pushAdapter.hasItems() ) {
				eventList.setVisibility(View.VISIBLE);
				eventOpen.setVisibility(View.GONE);
				eventClose.setVisibility(View.VISIBLE);
				SideMenuState.eventExpanded = true;
			} else {
				eventList.setVisibility(View.GONE);
				eventOpen.setVisibility(View.VISIBLE);
				eventClose.setVisibility(View.GONE);
				SideMenuState.eventExpanded = false;
			}
		}

		if( webtoonList != null ){
			webtoonList.setVisibility(GONE);
			webtoonOpen.setVisibility(View.VISIBLE);
			webtoonClose.setVisibility(View.GONE);
			SideMenuState.webtoonExpanded = false;
		}
		if( fictionList!=null ) {
			fictionList.setVisibility(GONE);
			fictionOpen.setVisibility(View.VISIBLE);
			fictionClose.setVisibility(View.GONE);
			SideMenuState.fictionExpanded = false;
		}
		if( genFictionList!=null ) {
			genFictionList.setVisibility(GONE);
			genFictionOpen.setVisibility(View.VISIBLE);
			genFictionClose.setVisibility(View.GONE);
			SideMenuState.genFictionExpanded = false;
		}
		if( comicList!=null ) {
			comicList.setVisibility(GONE);
			comicOpen.setVisibility(View.VISIBLE);
			comicClose.setVisibility(View.GONE);
			SideMenuState.comicExpanded = false;
		}
		if( magazineList!=null ) {
			magazineList.setVisibility(GONE);
			magazineOpen.setVisibility(View.VISIBLE);
			magazineClose.setVisibility(View.GONE);
			SideMenuState.magazineExpanded = false;
		}
		if( shopList!=null ) {
			shopList.setVisibility(GONE);
			shopOpen.setVisibility(View.VISIBLE);
			shopClose.setVisibility(View.GONE);
			SideMenuState.shopExpanded = false;
		}
		new Handler().postDelayed(new CollapseAllRunnable(this), 100L);
	}


	/**
	 * Account rows open fixed URLs through the navigator. Section headers toggle their list and
	 * swap the open and close arrows, and the flag in SideMenuState records the new state.
	 */
	@Override
	public void onClick(View view) {
		boolean isOpen;
		switch( view.getId() ) {
			case R.id.sidemenu_login_btn:
				if( sideMenuListener!=null ) sideMenuListener.openUrl(ApiUrls.LOGIN_URL, false);
				AnalyticsTracker.getInstance(context).trackEvent("\ub85c\uadf8\uc778^\uc0ac\uc774\ub4dc\uba54\ub274", null, null);
				break;
			case R.id.sidemenu_user_tab:
				if( sideMenuListener!=null ) sideMenuListener.openUrl(ApiUrls.PROFILE_URL, false);
				AnalyticsTracker.getInstance(context).trackEvent("\uc0ac\uc774\ub4dc^\ud504\ub85c\ud544", null, null);
				break;
			case R.id.sidemenu_mediapack_info:
				if( sideMenuListener!=null ) sideMenuListener.openUrl(ApiUrls.MEDIAPACK_URL, false);
				break;
			case R.id.sidemenu_userinfo_berry:
				if( sideMenuListener!=null ) sideMenuListener.openUrl(ApiUrls.BERRY_URL, false);
				break;
			case R.id.sidemenu_my_berry:
				if( sideMenuListener!=null ) sideMenuListener.openUrl(ApiUrls.MY_BERRY_URL, false);
				AnalyticsTracker.getInstance(context).trackEvent("\uc0ac\uc774\ub4dc^\ubca0\ub9ac\ucda9\uc804", null, null);
				break;

			// Unlike the other sections, the event toggle does not call collapseOtherSections, so
			// it can stay open next to another section; it records analytics only when opening.
			case eventBtnId:
				if (SideMenuState.eventExpanded) {
					eventList.setVisibility(View.GONE);
					eventOpen.setVisibility(View.VISIBLE);
					eventClose.setVisibility(View.GONE);
				} else {
					eventList.setVisibility(View.VISIBLE);
					eventOpen.setVisibility(View.GONE);
					eventClose.setVisibility(View.VISIBLE);
					AnalyticsTracker.getInstance(context).trackEvent("\uc0ac\uc774\ub4dc^\uc653\uc379", null, null);
				}
				SideMenuState.eventExpanded = !SideMenuState.eventExpanded;
				break;

			// Reads the flag once and writes its inverse after the views change. Opening also
			// closes the others. Example: with fiction open, tapping webtoon shows its list,
			// collapseOtherSections closes fiction and clears fictionExpanded, and webtoonExpanded
			// becomes true, since its own id was excluded.
			case webtoonBtnId:
				isOpen = SideMenuState.webtoonExpanded;
				if (isOpen) {
					webtoonList.setVisibility(View.GONE);
				 	webtoonOpen.setVisibility(View.VISIBLE);
					webtoonClose.setVisibility(View.GONE);
				} else {
					webtoonList.setVisibility(View.VISIBLE);
					webtoonOpen.setVisibility(View.GONE);
					webtoonClose.setVisibility(View.VISIBLE);
					collapseOtherSections(view.getId());
				}
				SideMenuState.webtoonExpanded = !isOpen;
				break;
			case fictionBtnId:
				isOpen = SideMenuState.fictionExpanded;
				if (isOpen) {
					fictionList.setVisibility(View.GONE);
					fictionOpen.setVisibility(View.VISIBLE);
					fictionClose.setVisibility(View.GONE);
				} else {
					fictionList.setVisibility(View.VISIBLE);
					fictionOpen.setVisibility(View.GONE);
					fictionClose.setVisibility(View.VISIBLE);
					collapseOtherSections(view.getId());
				}
				SideMenuState.fictionExpanded = !isOpen;
				break;
			case genFictionBtnId:
				isOpen = SideMenuState.genFictionExpanded;
				if ( isOpen) {
					genFictionList.setVisibility(View.GONE);
					genFictionOpen.setVisibility(View.VISIBLE);
					genFictionClose.setVisibility(View.GONE);
				} else {
					genFictionList.setVisibility(View.VISIBLE);
					genFictionOpen.setVisibility(View.GONE);
					genFictionClose.setVisibility(View.VISIBLE);
					collapseOtherSections(view.getId());
				}
				SideMenuState.genFictionExpanded = !isOpen;
				break;
			case comicBtnId:
				isOpen = SideMenuState.comicExpanded;
				if ( isOpen) {
					comicList.setVisibility(View.GONE);
					comicOpen.setVisibility(View.VISIBLE);
					comicClose.setVisibility(View.GONE);
				} else {
					comicList.setVisibility(View.VISIBLE);
					comicOpen.setVisibility(View.GONE);
					comicClose.setVisibility(View.VISIBLE);
					collapseOtherSections(view.getId());
				}
				SideMenuState.comicExpanded = !isOpen;
				break;
			case magazineBtnId:
				isOpen = SideMenuState.magazineExpanded;
				if (isOpen) {
					magazineList.setVisibility(View.GONE);
					magazineOpen.setVisibility(View.VISIBLE);
					magazineClose.setVisibility(View.GONE);
				} else {
					magazineList.setVisibility(View.VISIBLE);
					magazineOpen.setVisibility(View.GONE);
					magazineClose.setVisibility(View.VISIBLE);
					collapseOtherSections(view.getId());
				}
				SideMenuState.magazineExpanded = !isOpen;
				break;
			case shopBtnId:
				isOpen = SideMenuState.shopExpanded;
				if (isOpen) {
					shopList.setVisibility(View.GONE);
					shopOpen.setVisibility(View.VISIBLE);
					shopClose.setVisibility(View.GONE);
				} else {
					shopList.setVisibility(View.VISIBLE);
					shopOpen.setVisibility(View.GONE);
					shopClose.setVisibility(View.VISIBLE);
					collapseOtherSections(view.getId());
				}
				SideMenuState.shopExpanded = !isOpen;
				break;
			case berryfarmBtnId:
				if( sideMenuListener!=null ) sideMenuListener.openUrl(ApiUrls.BERRYFARM_URL, false);
				break;
			// Notifies the navigator and also starts SettingActivity directly from the stored
			// context, so the screen opens even when no navigator is set.
			case settingBtnId:
				if( sideMenuListener!=null ) sideMenuListener.openSettings();
				context.startActivity(new Intent(context, SettingActivity.class));
				AnalyticsTracker.getInstance(context).trackEvent("\ub85c\uadf8\uc778^\ud658\uacbd\uc124\uc815", null, null);
				break;
			case serviceCenterBtnId:
				if( sideMenuListener!=null ) sideMenuListener.openUrl(ApiUrls.SERVICE_CENTER_URL, false);
				break;
		}
	}

	/**
	 * Removes this view from the login manager's observers and drops the reference. After that,
	 * showLoggedInState returns early through its null check.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if( loginManager != null ){
			loginManager.deleteObserver(this);
			loginManager = null;
		}
	}

	/**
	 * Picks the handler by the id of the parent list, not by the row view.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PushListDomain item = null;
		switch( parent.getId() ) {
			case eventListId:
				item =(PushListDomain)pushAdapter.getItem(position);
				if (item != null) {
					// Items whose landing flag is "update" open an episode using the webtoonseq
					// and timesseq values read from the map that parseQuery returns. safeString is
					// applied to each value before it is passed on. Any other flag opens the link
					// URL, passing true only when newyn is "Y".
					if("update".equals(item.getLandingfg())) {
						Map<String, String> linkData = LinkParser.parseQuery(item.getLinkurl());
						if (linkData != null) {
							String webtoonseq = StringUtils2.safeString(linkData.get("webtoonseq"));
							String timesseq = StringUtils2.safeString(linkData.get("timesseq"));
							if(sideMenuListener!=null) sideMenuListener.openEpisode(webtoonseq, timesseq);
						}
					} else {
						if(sideMenuListener!=null) sideMenuListener.openUrl(item.getLinkurl(), "Y".equals(item.getNewyn()));
					}
				}
				break;
			// Category lists pass a type key and the row position to openCategory. The analytics
			// event joins a fixed prefix to the label of the tapped row.
			case webtoonListId:
				if(sideMenuListener!=null) sideMenuListener.openCategory("webtoon", position);
				String event = "\uc0ac\uc774\ub4dc^\uc6f9\ud230^" + webtoonAdapter.getItem(position);
				AnalyticsTracker.getInstance(context).trackEvent(event, null, null);
				break;
			case fictionListId:
				if(sideMenuListener!=null) sideMenuListener.openCategory("novel", position);
				event = "\uc0ac\uc774\ub4dc^\uc6f9\uc18c\uc124^" + fictionAdapter.getItem(position);
				AnalyticsTracker.getInstance(context).trackEvent(event, null, null);
				break;
			case genFictionListId:
				if(sideMenuListener!=null) sideMenuListener.openCategory("gen_novel", position);
				event = "\uc0ac\uc774\ub4dc^\uc18c\uc124^" + genFictionAdapter.getItem(position);
				AnalyticsTracker.getInstance(context).trackEvent(event, null, null);
				break;
			case comicListId:
				if(sideMenuListener!=null) sideMenuListener.openCategory("comic", position);
				event = "\uc0ac\uc774\ub4dc^\ub9cc\ud654^" + comicAdapter.getItem(position);
				AnalyticsTracker.getInstance(context).trackEvent(event, null, null);
				break;
			// The row position indexes the URL array directly, so row 0 opens the first URL.
			case magazineListId:
				if(sideMenuListener!=null) sideMenuListener.openUrl(magazineUrls[position], false);
				event = "\uc0ac\uc774\ub4dc^\ub9e4\uac70\uc9c4^" + magazineAdapter.getItem(position);
				AnalyticsTracker.getInstance(context).trackEvent(event, null, null);
				break;
			case shopListId:
				if(sideMenuListener!=null) sideMenuListener.openUrl(shopUrls[position], false);
				event = "\uc0ac\uc774\ub4dc^SHOP^" + shopAdapter.getItem(position);
				AnalyticsTracker.getInstance(context).trackEvent(event, null, null);
				break;
		}
	}

	/**
	 * The null check matters only if this is called before setupAdapters has run; after
	 * construction the adapter exists.
	 */
	public void setNovelText(String text) {
		if( fictionAdapter!=null ){
			fictionAdapter.setText(text);
		}
	}

	public void setWebtoonText(String text) {
		if( webtoonAdapter!=null ){
			webtoonAdapter.setText(text);
		}
	}

	/**
	 * Items are set first, then the row layout is chosen: a null or empty list uses the
	 * empty-state layout, and one or more items use the normal row. notifyDataSetChanged runs last
	 * so the list redraws with both changes. The event section's open state is left alone here;
	 * collapseAllSections reads hasItems later.
	 */
	public void setPushList(List<PushListDomain> list) {
		pushAdapter.setItems(list);
		if( list!=null && list.size()>0 ){
			pushAdapter.setLayout(R.layout.side_menu_list_item);
		} else {
			pushAdapter.setLayout(R.layout.side_menu_list_item_none);
		}
		pushAdapter.notifyDataSetChanged();
	}

	public void setSideMenuListener(MenuNavigator l) {
		this.sideMenuListener = l;
	}

	/**
	 * The data is cast to Integer and unboxed, and the observable is ignored. Any other code, such
	 * as 0 or 3, redraws the logged-out header.
	 */
	@Override
	public void update(Observable observable, Object data) {
		int n = (Integer)data;
		// codes 1 and 2 report a logged-in user
		if (n != 1 && n != 2) {
			showLoggedOutState();
		} else {
			showLoggedInState();
		}
	}
}
