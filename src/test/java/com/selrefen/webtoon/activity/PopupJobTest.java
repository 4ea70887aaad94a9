package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.api.ApiUrl;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.MainPopupDomain;
import com.selrefen.webtoon.util.DisplaySettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older main popup (MainPopUpActivity), the coupon popup and the phone-number login popups. */
@RunWith(RobolectricTestRunner.class)
public class PopupJobTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** An older screen in front, as the older main screen is when it shows its popups. */
    private BaseActivity host() {
        return run.launch(BaseActivity.class, new Intent(AppRun.app(), BaseActivity.class));
    }

    /**
     * The main popup as the older main screen opens it: its popup request (36) answered by the
     * server, its popupInfo read into a MainPopupDomain and handed to MainPopUpActivity.start.
     */
    private MainPopUpActivity mainPopup(BaseActivity host) throws Exception {
        MainPopupDomain[] domain = new MainPopupDomain[1];
        AppController.getInstance().addToRequestQueue(new ApiRequest(36, ApiUrls.getMainPopupUrl(host), new ApiRequest.Receiver() {
            @Override
            public void onResult(int code, String url, JSONObject json) {
                domain[0] = new Gson().fromJson(json.optJSONObject("popupInfo").toString(), MainPopupDomain.class);
            }
        }));
        assertTrue(AppRun.idleUntil(() -> domain[0] != null));
        MainPopUpActivity.start(host, domain[0]);
        return (MainPopUpActivity) run.follow(host);
    }

    private static String startedUrl(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("web_url");
    }

    @Test
    public void mainPopupOpensItsLink() throws Exception {
        BaseActivity host = host();
        MainPopUpActivity popup = mainPopup(host);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.popup_image_contents).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.popup_html).getVisibility());

        popup.findViewById(R.id.popup_image).performClick();
        assertEquals("https://v2.webcomic.example/mw/event/list.kt", startedUrl(popup));
        assertTrue(popup.isFinishing());
        run.destroy(popup);
    }

    @Test
    public void mainPopupStylesAndDontShowToday() throws Exception {
        BaseActivity host = host();
        // Not today: hidden for a day from now.
        MainPopUpActivity today = mainPopup(host);
        long before = System.currentTimeMillis();
        today.findViewById(R.id.popup_btn_no_more_see_today).performClick();
        assertTrue(today.isFinishing());
        long end = DisplaySettings.getPopupEndDate(AppRun.app()).getTime();
        assertTrue(end >= before + 86400000L && end <= System.currentTimeMillis() + 86400000L);
        assertNull(shadowOf(today).getNextStartedActivity());
        run.destroy(today);

        // Opened in a new window: the link goes to the system's browser.
        run.server.setSetting("popup.1.newWindow", "Y");
        MainPopUpActivity outside = mainPopup(host);
        outside.findViewById(R.id.popup_btn_content).performClick();
        Intent view = shadowOf(outside).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://v2.webcomic.example/mw/event/list.kt", view.getDataString());
        run.destroy(outside);

        // Style 1: the page in place of the image; close shuts it.
        run.server.setSetting("popup.1.style", "1");
        MainPopUpActivity page = mainPopup(host);
        WebView web = page.findViewById(R.id.popup_html);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.popup_image_contents).getVisibility());
        assertEquals(run.server.baseUrl() + "old/popup/1", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.popup_close).performClick();
        assertTrue(page.isFinishing());
        run.destroy(page);
    }

    private CouponPopupActivity coupon(Activity host, int type) throws Exception {
        CouponPopupActivity.startPopup(host, "2026.12.31", type);
        return (CouponPopupActivity) run.follow(host);
    }

    @Test
    public void couponIsReceivedOnce() throws Exception {
        run.login("tok-1");
        BaseActivity host = host();
        CouponPopupActivity receive = coupon(host, CouponPopupActivity.TYPE_RECEIVE);
        assertEquals("2026.12.31", ((TextView) receive.findViewById(R.id.popup_date)).getText().toString());

        receive.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.idleUntil(() -> "1일 무료 이용권이 지급되었습니다.".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(receive.isFinishing());

        // The server gives it once: the second request fails and the popup closes.
        receive.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.idleUntil(receive::isFinishing));
        assertEquals(2, run.server.requests().stream().filter(r -> r.path.equals("api/old/coupon")).count());
        run.destroy(receive);
    }

    @Test
    public void couponBranches() throws Exception {
        BaseActivity host = host();
        // Not logged in: the server refuses the coupon and the popup closes.
        CouponPopupActivity receive = coupon(host, CouponPopupActivity.TYPE_RECEIVE);
        receive.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.idleUntil(receive::isFinishing));
        assertNull(ShadowToast.getTextOfLatestToast());
        run.destroy(receive);

        // The event popup: confirm opens the login page.
        CouponPopupActivity.showEventPopup(host, "");
        CouponPopupActivity event = (CouponPopupActivity) run.follow(host);
        event.findViewById(R.id.confirm_btn).performClick();
        assertEquals(ApiUrl.getLoginUrl(), startedUrl(event));
        assertTrue(event.isFinishing());
        run.destroy(event);

        // Its cancel stops every later event popup; the receive popup still shows.
        CouponPopupActivity.showEventPopup(host, "");
        CouponPopupActivity cancelled = (CouponPopupActivity) run.follow(host);
        cancelled.findViewById(R.id.cancel_btn).performClick();
        assertTrue(cancelled.isFinishing());
        run.destroy(cancelled);
        CouponPopupActivity.showEventPopup(host, "");
        assertNull(shadowOf(host).getNextStartedActivity());
        CouponPopupActivity.showReceivePopup(host, "");
        CouponPopupActivity again = (CouponPopupActivity) run.follow(host);
        again.findViewById(R.id.popup_close).performClick();
        assertTrue(again.isFinishing());
        run.destroy(again);
    }

    @Test
    public void ctnPopupsOpenTheirPagesAndOptOut() throws Exception {
        BaseActivity host = host();
        // Login popup: confirm opens the login page for a user not logged in.
        assertTrue(CtnPopupActivity.showLoginPopupIfNeeded(host));
        CtnPopupActivity login = (CtnPopupActivity) run.follow(host);
        assertEquals("유료 웹툰과 웹소설을", ((TextView) login.findViewById(R.id.text1)).getText().toString().replaceAll(".*~", ""));
        // Another popup is dropped while this one shows.
        CtnPopupActivity.showCompletePopup(host);
        assertNull(shadowOf(host).getNextStartedActivity());
        login.findViewById(R.id.confirm_btn).performClick();
        assertEquals(ApiUrl.getLoginUrl(), startedUrl(login));
        assertTrue(login.isFinishing());
        run.destroy(login);

        // Don't show again: the box closes the popup and the next check opens none.
        assertTrue(CtnPopupActivity.showLoginPopupIfNeeded(host));
        CtnPopupActivity optOut = (CtnPopupActivity) run.follow(host);
        optOut.findViewById(R.id.bt_check_non).performClick();
        assertTrue(optOut.isFinishing());
        run.destroy(optOut);
        assertFalse(CtnPopupActivity.showLoginPopupIfNeeded(host));
        assertNull(shadowOf(host).getNextStartedActivity());

        // Register popup: confirm opens the number registration page.
        assertTrue(CtnPopupActivity.showRegistPopupIfNeeded(host));
        CtnPopupActivity regist = (CtnPopupActivity) run.follow(host);
        regist.findViewById(R.id.confirm_btn).performClick();
        assertEquals(ApiUrl.CTN_REGIST_URL, startedUrl(regist));
        run.destroy(regist);

        // Welcome popup: confirm only closes it.
        assertTrue(CtnPopupActivity.showWelcomePopupIfNeeded(host));
        CtnPopupActivity welcome = (CtnPopupActivity) run.follow(host);
        welcome.findViewById(R.id.confirm_btn).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        run.destroy(welcome);
    }
}
