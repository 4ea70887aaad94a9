/*
 * Tests for social sign-in started by a page's bridge call. The bridge starts a per-service
 * activity for result, carrying callbackUrl and prevUrl as extras. On RESULT_OK with a profile,
 * the page loads the callback URL with the profile fields and then prevUrl as query parameters.
 * Results are delivered by hand through Robolectric: AppRun.returnResult passes back whatever a
 * finished sign-in screen set, and receiveResult injects a made-up profile. The last test runs the
 * same flow from the main tab's fragment WebView, where the callback resolves against that tab's
 * own host.
 */
package com.selrefen.webtoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.facebook.internal.FacebookInitProvider;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.StartTest;
import com.selrefen.webtoon.social.FacebookActivity;
import com.selrefen.webtoon.social.GoogleActivity;
import com.selrefen.webtoon.social.NaverActivity;
import com.selrefen.webtoon.social.model.SocialUserProfile;
import com.selrefen.webtoon.util.WebAppInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Social login asked by a page (bridge loginWithFacebook/Naver/Google). */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginJobTest {
    /**
     * Relative path; WebPage.open prepends the portal host, as the expected URLs below do.
     */
    private static final String LOGIN = "mw/user/ktoon/login.kt";
    /**
     * callbackUrl is relative and prevUrl absolute; both come back unchanged as extras of the
     * started intent.
     */
    private static final String REQUEST = "{\"callbackUrl\":\"social/login/callback.kt\","
            + "\"prevUrl\":\"https://v2.webtoon-portal.example/mw/myktoon/mypage.kt\"}";
    /**
     * prevUrl as it appears form-encoded at the end of the callback query: ':' becomes %3A and '/'
     * becomes %2F.
     */
    private static final String PREV = "&prevUrl=https%3A%2F%2Fv2.webtoon-portal.example%2Fmw%2Fmyktoon%2Fmypage.kt";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The host installs the Facebook SDK's init provider with the app, as it does Firebase's.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selrefen.webtoon.FacebookInitProvider");
        AppRun.grantAll();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** What a sign-in service would hand back: the profile next to the extras it was started with. */
    private static Intent profileResult(Intent request) throws Exception {
        // Intent.putExtras(Intent) copies the request's extras (callbackUrl, prevUrl) into the
        // result next to "profile", so the caller can rebuild the callback from the result alone.
        return new Intent().putExtra("profile", new SocialUserProfile(new JSONObject(
                "{\"id\":\"1029\",\"name\":\"Kim Reader\",\"email\":\"reader@example.com\",\"gender\":\"female\"}")))
                .putExtras(request);
    }

    @Test
    public void naverLoginLoadsTheCallbackPageWithTheProfile() throws Exception {
        WebPage page = WebPage.open(run, LOGIN);

        page.bridge.loginWithNaver(WebPage.arg(REQUEST));
        // peekNext leaves the intent queued; the test reads it here and then starts the screen
        // with run.follow.
        Intent request = shadowOf(page.activity).peekNextStartedActivityForResult().intent;
        assertEquals(NaverActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("social/login/callback.kt", request.getStringExtra("callbackUrl"));
        assertEquals("https://v2.webtoon-portal.example/mw/myktoon/mypage.kt", request.getStringExtra("prevUrl"));

        // Naver can't be had here: its sign-in fails, the screen closes with no result, the page stays.
        Activity naver = run.follow(page.activity);
        assertTrue(naver.isFinishing());
        // Handing back the empty result must not load anything, so the last URL stays the login
        // page.
        AppRun.returnResult(page.activity, naver);
        assertEquals("https://v2.webtoon-portal.example/" + LOGIN, page.lastUrl());

        // A RESULT_OK carrying a profile. Traced: id 1029, name "Kim Reader" as Kim+Reader, email
        // with '@' as %40, gender, then PREV last.
        shadowOf(page.activity).receiveResult(request, Activity.RESULT_OK, profileResult(request));
        AppRun.idle();
        assertEquals("https://v2.webtoon-portal.example/social/login/callback.kt?id=1029&name=Kim+Reader"
                + "&email=reader%40example.com&gender=female" + PREV, page.lastUrl());
    }

    @Test
    public void googleLoginClosesAtOnceAndChangesNothing() throws Exception {
        WebPage page = WebPage.open(run, LOGIN);

        page.bridge.loginWithGoogle(WebPage.arg(REQUEST));
        Activity google = run.follow(page.activity);

        // Google's screen finishes as soon as it starts, and returning its result leaves the page
        // on the login URL.
        assertTrue(google instanceof GoogleActivity);
        assertTrue(google.isFinishing());
        AppRun.returnResult(page.activity, google);
        assertEquals("https://v2.webtoon-portal.example/" + LOGIN, page.lastUrl());
    }

    @Test
    public void cancelledFacebookLoginChangesNothing() throws Exception {
        WebPage page = WebPage.open(run, LOGIN);

        page.bridge.loginWithFacebook(WebPage.arg(REQUEST));
        Activity facebook = run.follow(page.activity);
        assertTrue(facebook instanceof FacebookActivity);
        assertEquals(101, facebook.getIntent().getIntExtra("action", 0));

        // No Facebook app or session: the SDK opens its own login screen, which the user closes.
        Intent sdkLogin = shadowOf(facebook).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", sdkLogin.getComponent().getClassName());
        // A cancel with null data stands for the user closing the login screen. After idle, the
        // Facebook screen has finished and the page is unchanged.
        shadowOf(facebook).receiveResult(sdkLogin, Activity.RESULT_CANCELED, null);
        AppRun.idle();

        assertTrue(facebook.isFinishing());
        AppRun.returnResult(page.activity, facebook);
        assertEquals("https://v2.webtoon-portal.example/" + LOGIN, page.lastUrl());
    }

    @Test
    public void mainTabLoginLoadsTheCallbackPageOnItsHost() throws Exception {
        Activity main = StartTest.startApp(run);
        // "f0" is the tag of the home tab fragment; its root view is the WebView that holds the
        // bridge.
        MainWebFragment home = (MainWebFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("f0");
        WebView webView = (WebView) home.getView();
        // The bridge is looked up by the interface name pages call, Ktoon_javascript.
        WebAppInterface bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Ktoon_javascript");

        bridge.loginWithGoogle(WebPage.arg(REQUEST));
        // Here the main activity, not a WebActivity, starts GoogleActivity and receives its
        // result.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GoogleActivity.class.getName(), request.getComponent().getClassName());

        shadowOf(main).receiveResult(request, Activity.RESULT_OK, profileResult(request));
        AppRun.idle();
        // The host is v2.comics.example, not the portal host. The relative callbackUrl is resolved
        // against the main tab's host, while prevUrl is kept as given.
        assertEquals("https://v2.comics.example/social/login/callback.kt?id=1029&name=Kim+Reader"
                + "&email=reader%40example.com&gender=female" + PREV, shadowOf(webView).getLastLoadedUrl());
    }
}
