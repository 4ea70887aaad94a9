/*
 * Hosts the main screen: a ViewPager2 of four MainWebFragment pages, each with a start URL, kept
 * in step with a bottom navigation bar and placed under a title bar whose background fades in as
 * the page scrolls. Tab taps set the pager page, and page changes set the selected tab and the
 * title visibility. Logo taps and tab reselection scroll the visible page's web view to the top,
 * finding the page by the adapter's "f"+position fragment tag. On each resume a prioritized chain
 * of one-shot popups, fed by values held in loginUtil and dataStore, may open at most one screen
 * before the login-state reload runs. The adult-view switch in the title bar reads and writes
 * server state, and back must be pressed twice within two seconds to close the task.
 */
package com.selrefen.webtoon.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationBarView;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.component.MainActivityComponent;
import com.selrefen.webtoon.databinding.ActivityMainBinding;
import com.selrefen.webtoon.model.AdultContentsViewStateResponse;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.MediaPackResponse;
import com.selrefen.webtoon.model.request.AdultContentsViewStateRequest;
import com.selrefen.webtoon.module.MainActivityModule;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.util.ClickLogUtil;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONLoadingDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements both bottom-bar listeners itself: a newly selected tab switches the pager page, and a
 * repeated tap on the same tab scrolls that page to the top.
 */
public class MainActivity extends BaseActivity implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * These fields are filled by mainActivityComponent.inject in onCreate and are null until then,
     * so no code may touch them before that call.
     */
    @Inject
    ClickLogUtil clickLogUtil;
    @Inject
    SystemUtil systemInfo;
    @Inject
    PersistentCookieStore cookieStore;
    @Inject
    SystemUtil systemUtil;
    @Inject
    DataStore dataStore;
    @Inject
    LoginUtil loginUtil;
    @Inject
    ContentsUtil contentsUtil;
    @Inject
    KTOONApiService api;
    @Inject
    Preferences preferences;
    @Inject
    SettingUtil settingUtil;

    /**
     * Holds the screen size class, meaning the screenLayout bits under SCREENLAYOUT_SIZE_MASK; it
     * is set in onCreate and refreshed in onConfigurationChanged.
     */
    private int screenSize = 0;

    /**
     * Message code the handler receives two seconds after the first back press; handling it clears
     * mReadyToFinish.
     */
    private static final int EVENT_CANCEL_FINISH = 2;
    private final KtoonHandler handler = new KtoonHandler(this);

    private ActivityMainBinding binding;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * True from a first back press until either a second press or the delayed EVENT_CANCEL_FINISH
     * message.
     */
    private boolean mReadyToFinish;

    private KTOONLoadingDialog loadingDialog;

    private MainActivityComponent mainActivityComponent;

    private final String FLAVOR = "playStore";

    /**
     * Starts this activity from caller with a plain intent that carries no extras or flags.
     */
    public static void launchActivity(Activity caller) {
        Intent intent = new Intent(caller, MainActivity.class);
        caller.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Builds an activity-scoped subcomponent from the application component; inject must run
        // before clickLogUtil, loginUtil and dataStore are used further down in this method.
        mainActivityComponent = KTOONApplication.get(this).getComponent().plus(new MainActivityModule(this));
        mainActivityComponent.inject(this);

        // The list order fixes page positions 0 to 3, and onPageSelected, onNavigationItemSelected
        // and moveViewPagerFragmentWebViewToTheTop all assume this order.
        List<Fragment> fragments = Arrays.asList(
                MainWebFragment.newInstance(0, "https://v2.webcomic.example/mw/homescreen/main.kt"),
                MainWebFragment.newInstance(1, "https://v2.webcomic.example/mw/league/webtoon/list.kt"),
                MainWebFragment.newInstance(2, "https://v2.webcomic.example/mw/myktoon/inventory.kt"),
                MainWebFragment.newInstance(3, "https://v2.webcomic.example/mw/myktoon/mypage.kt")
        );
        // The same fragment instances go to the adapter, which returns them by position instead of
        // building new ones.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this.getLifecycle(), fragments);

        // ViewPager2 설정
        binding.mainViewpager.setOffscreenPageLimit(fragments.size()); // 모든 Fragment를 로딩 한다.
        binding.mainViewpager.setAdapter(viewPagerAdapter);
        binding.mainViewpager.registerOnPageChangeCallback(new ViewPagerPageChangeCallback());
        // Swiping is off, so the page changes only through setCurrentItem calls driven by the
        // bottom bar.
        binding.mainViewpager.setUserInputEnabled(false);
        binding.mainViewpager.setNestedScrollingEnabled(true);

        // BottomTab 설정
        // TabLayout과 달리 Fragment를 자동으로 변경해주지는 않으므로 스크롤만 해준다.
        binding.bottomTabNavigation.setOnItemSelectedListener(this);
        // A null tint list leaves the tab icons in their own drawable colors instead of applying a
        // state color.
        binding.bottomTabNavigation.setItemIconTintList(null);
        binding.bottomTabNavigation.setOnItemReselectedListener(this);

        // 홈으로
        clickLogUtil.logHome();

        // 투명 처리
        binding.titleBgLayout.setAlpha(0);
        // Clears any wing banner info held in loginUtil whenever the main screen is created.
        loginUtil.setWingBannerInfo(null);

        // 초기 색상 초기화
        setTitleBgColor("#363636");

        // Glide loads the logo only when a URL is stored; otherwise the layout's own logo stays in
        // place.
        if (!TextUtils.isEmpty(dataStore.getLogoImageUrl())) {
            Glide.with(this).load(dataStore.getLogoImageUrl()).into(binding.titleLogo);
        }

        // INVISIBLE hides the switch but keeps its space in the title bar.
        binding.titleAdult.setVisibility(View.INVISIBLE);

        // Masking screenLayout keeps only the size class and drops the other flags packed into the
        // same int.
        screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("screen", String.valueOf(newConfig.screenWidthDp));
        // Reads the size class from the resources' current configuration rather than from
        // newConfig, and stores it only when it differs from the saved value.
        int configWidth = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        Log.e("screen size", String.valueOf(screenSize) + " " + String.valueOf(configWidth));
        if (configWidth != screenSize) {
            screenSize = configWidth;
        }
    }

    /**
     * Reacts to every page change by syncing the title area and the selected bottom tab with the
     * new position.
     */
    private class ViewPagerPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {

            boolean showTitleBgLayout = true;
            Integer selectedItemId = null;

            // Maps page position to tab id, and only the home page at 0 keeps the title area. Any
            // other position logs and returns without touching the views.
            switch (position) {
                case 0:
                    Log.d(TAG, "0");
                    selectedItemId = R.id.bottom_tab_home;
                    showTitleBgLayout = true;
                    break;
                case 1:
                    Log.d(TAG, "1");
                    selectedItemId = R.id.bottom_tab_leage;
                    showTitleBgLayout = false;
                    break;
                case 2:
                    Log.d(TAG, "2");
                    selectedItemId = R.id.bottom_tab_box;
                    showTitleBgLayout = false;
                    break;
                case 3:
                    Log.d(TAG, "3");
                    selectedItemId = R.id.bottom_tab_my;
                    showTitleBgLayout = false;
                    break;
                default:
                    Log.d(TAG, "error");
                    return;
            }

            Log.d(TAG, "selectedItemId: " + selectedItemId + ", showTitleBgLayout: " + showTitleBgLayout);

            // GONE takes the title area out of the layout on pages 1 to 3, so those pages get its
            // height as well.
            if (showTitleBgLayout)
                binding.titleAreaGroup.setVisibility(View.VISIBLE);
            else
                binding.titleAreaGroup.setVisibility(View.GONE);

            Log.d(TAG, "selectedItemId: " + position);

            // For a logged-in user, pages 2 and 3 are sent back to their base URL each time they
            // are shown, using the fragment found under the adapter's tag; a page not yet attached
            // is skipped.
            if (loginUtil.isLogined()) {
                if (position == 2 || position == 3) {
                    MainWebFragment fragment = getWebFragment(position);
                    if (fragment != null)
                        fragment.moveBaseUrl();  // 로그인한 유저면 url을 다시 set한다.
                }
            }

            // onSelectedListener를 발생 시킨다.
            binding.bottomTabNavigation.setSelectedItemId(selectedItemId);
        }

        /**
         * Only logs each scroll step and changes no state.
         */
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            super.onPageScrolled(position, offset, offsetPixels);
            Log.d(TAG, "ViewPager.onPageScrolled. position: " + position + ", offset: " + offset + ", OffsetPixels: " + offsetPixels);
        }
    }

    /**
     * Serves pages from the fragment list given at construction or, when that list is null or
     * empty, builds a MainWebFragment for each of four positions.
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {

        private List<Fragment> mFragments;

        public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> mFragments) {
            super(fragmentManager, lifecycle);
            this.mFragments = mFragments;
        }

        /**
         * With a list, the position indexes it directly, so it must be below the list size.
         * Without one, positions 0 to 3 get the same four page URLs used in onCreate, and any
         * other position returns null.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            String url;
            Log.d(TAG, "ViewPager position: " + position);
            if (mFragments == null || mFragments.isEmpty()) {
                switch (position) {
                    case 0:
                        Log.d(TAG, "0");
                        url = "https://v2.webcomic.example/mw/homescreen/main.kt";
                        break;
                    case 1:
                        Log.d(TAG, "1");
                        url = "https://v2.webcomic.example/mw/league/webtoon/list.kt";
                        break;
                    case 2:
                        Log.d(TAG, "2");
                        url = "https://v2.webcomic.example/mw/myktoon/inventory.kt";
                        break;
                    case 3:
                        Log.d(TAG, "3");
                        url = "https://v2.webcomic.example/mw/myktoon/mypage.kt";
                        break;
                    default:
                        Log.d(TAG, "error");
                        return null;
                }

                return MainWebFragment.newInstance(position, url);
            } else {
                return mFragments.get(position);
            }
        }

        /**
         * Reports four pages when no list was given, which matches the fallback in createFragment;
         * otherwise it reports the list size.
         */
        @Override
        public int getItemCount() {
            if (mFragments == null || mFragments.isEmpty())
                return 4;
            return mFragments.size();
        }

        /**
         * Keeps the default id, which equals the position, so the adapter tags each fragment as
         * "f" plus its position; getWebFragment relies on that tag.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }
    }

    /**
     * Skips null or empty input; any other string goes to Color.parseColor, which throws
     * IllegalArgumentException for text it cannot parse, such as a missing "#".
     */
    private void setTitleBgColor(String hexTitleColor) {
        if (!TextUtils.isEmpty(hexTitleColor)) {
            binding.titleBgLayout.setBackgroundColor(Color.parseColor(hexTitleColor));
        }
    }

    /**
     *
     * 성인 작품 보기 on/off
     * 상태 초기화
     */
    private void initAdultContentsViewState() {

        // Reads the switch state before the request, so the callback compares the server value
        // against the state at call time.
        boolean isAdultContentsView = binding.titleAdult.isChecked();

        // When logged out, this only unchecks the switch and makes no network call.
        if (!loginUtil.isLogined()) {
            if (isAdultContentsView)
                binding.titleAdult.setChecked(false);
        } else {
            // 성인 작품 보기 상태를 받아온다.
            makeCall(api.getAdultContentsViewState())
                    .enqueue(new AsyncCallback<AdultContentsViewStateResponse>() {
                        @Override
                        public void onSuccess(AdultContentsViewStateResponse response) {
                            // Updates the switch only when the server value differs, and a null
                            // body leaves it unchanged; nothing is posted back from here.
                            if (response.getResponse() != null) {
                                if (isAdultContentsView != response.getResponse().isAdultView())
                                    binding.titleAdult.setChecked(response.getResponse().isAdultView());
                            }
                        }

                        @Override
                        public void onError(AdultContentsViewStateResponse response) {
                            showErrorPopup(MainActivity.this, response.getCode(), response.getMessage());
                        }

                        @Override
                        public void onHttpError(int errorCode) {
                            showHttpErrorPopup(MainActivity.this);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            showHttpErrorPopup(MainActivity.this);
                        }
                    });
        }
    }

    /**
     * 성인 작품 보기 on/off
     * 성인 인증이 안 되어 있으면 인증 페이지를 열고, 상태가 바뀌었으면 서버에 업데이트한다.
     */
    private void changeAdultContentsViewState() {

        // When logged out, the toggle is undone and the login page opens instead.
        if (!loginUtil.isLogined()) {       // 비로그인이면 로그인 페이지로
            binding.titleAdult.setChecked(false);
            WebActivity.openKtoonPage("mw/user/ktoon/login.kt", this);

        } else {
            // The switch's current checked state is taken as the state the user is asking for, and
            // the callbacks below compare against this captured value.
            boolean isAdultContentsView = binding.titleAdult.isChecked();

            // 로그인 했을 시
            makeCall(api.getAdultContentsViewState())
                    .enqueue(new AsyncCallback<AdultContentsViewStateResponse>() {
                        @Override
                        public void onSuccess(AdultContentsViewStateResponse response) {
                            // A missing body, or a user without adult certification, opens the
                            // certification page; this does not stop the check on the next line.
                            if (response.getResponse() == null || !response.getResponse().isAdultCert())
                                WebActivity.openKtoonPage("mw/user/adultview.kt", MainActivity.this);
                            // Posts the requested state only when the server holds a different
                            // one; for example, a checked switch while the server reports false
                            // posts true.
                            if (response.getResponse() != null && isAdultContentsView != response.getResponse().isAdultView()) {
                                // Adult View Post on server
                                final AdultContentsViewStateRequest request = new AdultContentsViewStateRequest(isAdultContentsView);
                                makeCall(api.postAdultContentsViewState(request))
                                        .enqueue(new AsyncCallback<CommonResponse>() {
                                            @Override
                                            public void onSuccess(CommonResponse response) {
                                                // Reloads every MainWebFragment so the pages load
                                                // again after the new setting is saved.
                                                reloadFragmentWebView();
                                            }

                                            @Override
                                            public void onError(CommonResponse response) {
                                                showErrorPopup(MainActivity.this, response.getCode(), response.getMessage());
                                            }

                                            @Override
                                            public void onHttpError(int errorCode) {
                                                showHttpErrorPopup(MainActivity.this);
                                            }

                                            @Override
                                            public void onFailure(Throwable t) {
                                                showHttpErrorPopup(MainActivity.this);
                                            }
                                        });

                            }
                        }

                        @Override
                        public void onError(AdultContentsViewStateResponse response) {
                            showErrorPopup(MainActivity.this, response.getCode(), response.getMessage());
                        }

                        @Override
                        public void onHttpError(int errorCode) {
                            showHttpErrorPopup(MainActivity.this);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            showHttpErrorPopup(MainActivity.this);
                        }
                    });
        }
    }

    /**
     * Consumes the media pack response saved in loginUtil; it is cleared first, so it is handled
     * only once even when no popup follows.
     */
    private boolean showMediapackLoginPopup() {
        MediaPackResponse response = loginUtil.getMediaPackResponse();
        if (response != null) {
            loginUtil.setMediaPackResponse(null);

            // When isMediapack is false, no popup is shown and the chain moves on.
            if (!response.getResponse().isMediapack())
                return false;

            // 미디어팩 사용자 환영 인트로 팝업 제어
            final SharedPreferences prefs = preferences.app();
            // This preference is set by onResponseMediapackForLogin when the welcome screen
            // returns the don't-show-again extra.
            boolean isDontShowMediapackPopup = prefs.getBoolean(PREFS_KEY_MEDIAPACK_DONT_SHOW_AGAIN_FOR_LOGIN, false);
            if (isDontShowMediapackPopup)
                return false;

            /**
             * 로그인 후 미디어팩 인트로 팝업 먼저 노출
             * 결과 설정
             */
            MediaWelcomeActivity.launchActivityForResult(MainActivity.this, REQUEST_MEDIAPACK_FOR_LOGIN);
            // Returning true stops the chain in showEventPopup; the screen's result arrives in
            // onActivityResult under REQUEST_MEDIAPACK_FOR_LOGIN.
            return true;
        }
        return false;
    }

    /**
     * Consumes the media pack URL from loginUtil. It is cleared before the getCtnReg check, so
     * when that value is not 1 the URL is dropped without any page opening.
     */
    private boolean showMediapackWelcome() {
        String mediapackUrl = loginUtil.getMediapackUrl();
        if (TextUtils.isEmpty(mediapackUrl))
            return false;

        /**
         * 미디어팩 인트로 팝업 먼저 노출 - 시작
         */
        loginUtil.setMediapackUrl(null);

        if (loginUtil.getCtnReg() == 1) {
            WebActivity.launchActivity(mediapackUrl, MainActivity.this, 5);
            return true;
        }
        return false;
    }

    /**
     * Opens the first-login URL once: the stored value is cleared before the page is launched, and
     * an empty value means there is nothing to show.
     */
    private boolean showFirstLoginPopup() {
        String firstLoginUrl = loginUtil.getFirstLoginURL();
        if (TextUtils.isEmpty(firstLoginUrl))
            return false;

        loginUtil.setFirstLoginURL(null);
        WebActivity.launchActivity(firstLoginUrl, MainActivity.this, 5);

        return true;
    }

    /**
     * Follows the same one-shot pattern as showFirstLoginPopup, here for the login event URL.
     */
    private boolean showTimeEventPopup() {
        String loginEventUrl = loginUtil.getLoginEventURL();
        if (TextUtils.isEmpty(loginEventUrl))
            return false;

        loginUtil.setLoginEventURL(null);
        WebActivity.launchActivity(loginEventUrl, MainActivity.this, 5);

        return true;
    }

    /**
     * Follows the same one-shot pattern as showFirstLoginPopup, here for the present URL.
     */
    private boolean showPresentPopup() {
        String presentUrl = loginUtil.getPresentUrl();
        if (TextUtils.isEmpty(presentUrl))
            return false;

        loginUtil.setPresentUrl(null);
        WebActivity.launchActivity(presentUrl, MainActivity.this, 5);

        return true;
    }

    /**
     * Asks dataStore for a popup URL, where null means there is none; nothing is cleared in
     * loginUtil here.
     */
    private boolean showEventNotiPopup() {
        String url = dataStore.popupListPop();
        if (url != null) {
            WebActivity.launchActivity(url, this, 5);
            return true;
        }
        return false;
    }

    /**
     * Tries each popup in a fixed priority and stops at the first one launched, so each call opens
     * at most one screen. The first-login, time-event and present popups are tried only for a
     * logged-in user, while the media pack and notice popups are tried either way.
     */
    private boolean showEventPopup() {

        if (showMediapackLoginPopup())
            return true;

        if (showMediapackWelcome())
            return true;

        if (loginUtil.isLogined()) {
            if (showFirstLoginPopup()) {
                return true;
            }

            if (showTimeEventPopup()) {
                return true;
            }

            if (showPresentPopup()) {
                return true;
            }
        }

        if (showEventNotiPopup())
            return true;

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a popup opened, the login-state reload is skipped. The changed flag stays set, so
        // the reload happens on a later resume that shows no popup.
        if (showEventPopup())
            return;

        // The reload runs before the reset, so one change of login state leads to one reload.
        if (loginUtil.isChangedLoginState()) {
            reloadFragmentWebView();
            loginUtil.resetChangedLoginState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a showing dialog so it is not left attached to a destroyed window, then drops
        // the reference.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            loadingDialog = null;
        }

        mainActivityComponent = null;
        // Removes pending messages, including a queued EVENT_CANCEL_FINISH, so nothing is
        // delivered after destruction.
        handler.removeCallbacksAndMessages(null);

        // Asks contentsUtil to stop downloading when this screen is destroyed.
        contentsUtil.stopDownload();
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the current activity name held by the application whenever this activity
        // finishes.
        KTOONApplication.get(this).setCurrentActivityName(null);
    }

    @Override
    public void onBackPressed() {
        // A second press inside the window finishes this activity and those below it in the task
        // that share its affinity.
        if (mReadyToFinish) {
            ActivityCompat.finishAffinity(this);
            mReadyToFinish = false;
        } else {
            // The first press shows a toast and arms the flag, and the delayed message disarms it;
            // two presses more than two seconds apart just show the toast again.
            Toast.makeText(this, R.string.ready_to_finish, Toast.LENGTH_SHORT).show();
            mReadyToFinish = true;
            // 2초 후 EVENT_CANCEL_FINISH 이벤트 생성
            handler.sendEmptyMessageDelayed(EVENT_CANCEL_FINISH, 2000);
        }
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep a
     * finished activity in memory; if the activity was collected, the message does nothing.
     */
    private static class KtoonHandler extends Handler {

        private final WeakReference<MainActivity> weakReference;

        public KtoonHandler(MainActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = weakReference.get();
            if (activity == null) return;

            if (msg.what == EVENT_CANCEL_FINISH) {
                activity.mReadyToFinish = false;
            }
        }
    }

    /**
     * Dispatches title-bar clicks by view id. The logo scrolls the page of the currently selected
     * tab to the top, and ids not listed here are ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_berry) {
            WebActivity.openKtoonPage("mw/myktoon/payment/berry_charge.kt", this);
        } else if (id == R.id.title_adult) {
            Log.d(TAG, "성인 작품 보기");
            changeAdultContentsViewState();
        } else if (id == R.id.title_search) {
            WebActivity.openKtoonPage("mw/search/list.kt", this);
        } else if (id == R.id.title_logo) {
            moveViewPagerFragmentWebViewToTheTop(binding.bottomTabNavigation.getSelectedItemId());
        }
    }

    /**
     * Request code used to launch the media pack welcome screen and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_MEDIAPACK_FOR_LOGIN = 102;

    /**
     * Key in the app preferences; once it is true, showMediapackLoginPopup no longer opens the
     * welcome screen.
     */
    public static final String PREFS_KEY_MEDIAPACK_DONT_SHOW_AGAIN_FOR_LOGIN = "mediaPackDontShowAgainForLogin";

    /**
     * Only the don't-show-again extra is read. A null intent, or an extra that is false or absent,
     * leaves the preference unchanged, and nothing here sets it back to false.
     */
    private void onResponseMediapackForLogin(int resultCode, Intent data) {
        if (data == null)
            return;

        boolean dontShowAgain = data.getBooleanExtra("EXTRA_KEY_DONT_SHOW_AGAIN", false);
        if (dontShowAgain) {
            final SharedPreferences.Editor editor = preferences.appEditor();
            editor.putBoolean(PREFS_KEY_MEDIAPACK_DONT_SHOW_AGAIN_FOR_LOGIN, true).apply();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_MEDIAPACK_FOR_LOGIN is handled here; other request codes get only the
        // superclass call above.
        switch (requestCode) {
            case REQUEST_MEDIAPACK_FOR_LOGIN:
                onResponseMediapackForLogin(resultCode, data);
                break;
        }
    }

    /**
     * Maps each tab id to its page and switches without animation. Returning true lets the bar
     * mark the tab as selected, while false for an unknown id leaves the selection unchanged.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.bottom_tab_home:
                binding.mainViewpager.setCurrentItem(0, false);
                return true;
            case R.id.bottom_tab_leage:
                binding.mainViewpager.setCurrentItem(1, false);
                return true;
            case R.id.bottom_tab_box:
                binding.mainViewpager.setCurrentItem(2, false);
                return true;
            case R.id.bottom_tab_my:
                binding.mainViewpager.setCurrentItem(3, false);
                return true;
        }

        return false;
    }

    /**
     * A tap on the tab that is already selected scrolls that page's web view to the top instead of
     * switching pages.
     */
    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        moveViewPagerFragmentWebViewToTheTop(item.getItemId());
    }

    /**
     * Sends every MainWebFragment currently held by the fragment manager back to its base URL, and
     * skips fragments of other types.
     */
    private void reloadFragmentWebView() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null)
            return;

        for (Fragment fragment : fragments) {
            if (fragment instanceof MainWebFragment)
                ((MainWebFragment) fragment).moveBaseUrl();
        }
    }

    /**
     * An unknown tab id leaves position null, so nothing scrolls; the lookup can also return null
     * if the pager has not attached that page.
     */
    private void moveViewPagerFragmentWebViewToTheTop(int selectedItemId) {
        Integer position = null;

        switch (selectedItemId) {
            case R.id.bottom_tab_home:
                position = 0;
                break;
            case R.id.bottom_tab_leage:
                position = 1;
                break;
            case R.id.bottom_tab_box:
                position = 2;
                break;
            case R.id.bottom_tab_my:
                position = 3;
                break;
        }

        if (position != null) {
            MainWebFragment fragment = getWebFragment(position);
            if (fragment != null)
                fragment.moveWebViewToTheTop();
        }
    }

    /**
     * Finds the page by the tag FragmentStateAdapter gives it, "f" plus its item id, which equals
     * the position here; returns null when no fragment has that tag.
     */
    private MainWebFragment getWebFragment(int position) {
        return (MainWebFragment) getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * 메인 타이틀 투명 처리
     */
    public void changeTitleImageAlpha(int scrollY) {

        // Alpha is scrollY divided by the title background height. For example, a height of 150
        // with scrollY 75 gives 0.5, and scrollY 300 gives 2, which is capped at 1. With a height
        // of 0 the float division gives Infinity, which is also capped at 1.
        float offset = (float) scrollY / (float) binding.titleBgLayout.getHeight();

        Log.d(TAG, "offset: " + offset + ", scrollY: " + scrollY + ", logoHeight: " + binding.titleBgLayout.getHeight());

        // A scroll of 0 or 1 px, or any negative value, keeps the title background fully
        // transparent.
        if (scrollY > 1)// 1보다 크면
        {
            binding.titleBgLayout.setAlpha(offset > 1 ? 1 : offset);
        } else {
            binding.titleBgLayout.setAlpha(0);
        }
    }
}
