/*
 * Drives the app's start under Robolectric, from the launcher intent through SplashActivity and
 * the screens it opens, against the local API server that AppRun runs. startApp moves forward
 * screen by screen with AppRun.follow, granting permissions, pressing the positive dialog button
 * or the onboarding click, and handing finished screens' results to the splash. It stops when
 * MainActivity appears or after 20 steps. The tests check the requests the server recorded, the
 * URLs the tab WebViews loaded, and the branches for maintenance, a forced update, an error code,
 * a changed phone number and the app lock. launcher, startApp and webViews are public so that
 * other tests reuse them.
 */
package com.selrefen.webtoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrefen.webtoon.ui.LockActivity;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.ui.OnBoardingActivity;
import com.selrefen.webtoon.ui.PermissionPopActivity;
import com.selrefen.webtoon.ui.WebActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.LocalApiServer;

/**
 * The start gate, from the launcher to the main screen, and its branches. The start command of
 * the README is {@code mvn -B -o test -Dtest=StartTest#firstLaunchReachesMain}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppRun run;
    /**
     * Set only by answerAll; stays null in tests that use AppRun's server alone.
     */
    private HttpServer other;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
        if (other != null) {
            // stop(0) closes the server at once without waiting for open exchanges.
            other.stop(0);
        }
    }

    public static Intent launcher() {
        // The MAIN/LAUNCHER intent a home-screen tap sends, made explicit for SplashActivity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(AppRun.app(), SplashActivity.class.getName());
    }

    /** Follows the screens the splash opens, accepting each prompt, until the main screen shows. */
    public static Activity startApp(AppRun run) throws Exception {
        return startApp(run, launcher());
    }

    public static Activity startApp(AppRun run, Intent intent) throws Exception {
        Activity splash = run.launch(SplashActivity.class, intent);
        System.out.println("START screen: SplashActivity");
        // The cap of 20 ends a start that loops between screens; running out of steps returns
        // null, which fails callers' instanceof checks.
        for (int step = 0; step < 20; step++) {
            Activity next = run.follow(splash);
            // A null means the splash started nothing new, so a pending dialog is tried before
            // giving up.
            if (next == null) {
                // When a dialog press is reported, the loop calls follow again; with nothing to
                // press, the walk stops and returns null.
                if (AppRun.clickDialog(R.id.positive)) {
                    continue;
                }
                break;
            }
            System.out.println("START screen: " + next.getClass().getSimpleName());
            for (WebView webView : webViews(next)) {
                System.out.println("START   WebView asked to load: " + shadowOf(webView).getLastLoadedUrl());
            }
            if (next instanceof MainActivity) {
                return next;
            }
            if (next instanceof PermissionPopActivity) {
                // Permissions are granted before onClickOk so its request finds them granted; the
                // loop then idles and accepts any dialog that follows.
                AppRun.grantAll();
                ((PermissionPopActivity) next).onClickOk(null);
                AppRun.idle();
                AppRun.clickDialog(R.id.positive);
            } else if (next instanceof OnBoardingActivity) {
                ((OnBoardingActivity) next).onClick(null);
            }
            // A finished screen's result goes back to the splash that started it, so the splash
            // can choose its next step on the next follow.
            if (next.isFinishing()) {
                AppRun.returnResult(splash, next);
            }
        }
        return null;
    }

    /** The WebViews of a screen, those of its fragments included. */
    public static List<WebView> webViews(Activity activity) {
        // A LinkedHashSet keeps the order found and drops a WebView reached through both the decor
        // view and a fragment's view.
        Set<WebView> found = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), found);
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // A fragment without a view gives null, and collect adds nothing for it because
                // null matches neither instanceof test.
                collect(fragment.getView(), found);
            }
        }
        return new ArrayList<>(found);
    }

    private static void collect(View view, Set<WebView> found) {
        // WebView is itself a ViewGroup, so it is tested first and its own children are never
        // walked.
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (LocalApiServer.Recorded r : run.server.requests()) {
            // Entries read like "GET api/device/version/app/v1.0": the method, a space, then the
            // recorded path without a leading slash.
            paths.add(r.method + " " + r.path);
        }
        return paths;
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** Points the app at a server that answers every call with this body. */
    private void answerAll(String json) throws Exception {
        // Port 0 lets the system choose a free port, read back below; a backlog of 0 takes the
        // system default.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same 200 JSON answer, so the start has to act on the code in the
        // body rather than on the HTTP status.
        other.createContext("/", ex -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        other.start();
        // The app reads its API base from this property, which points later calls at this server.
        System.setProperty("ktoon.api.base", "http://127.0.0.1:" + other.getAddress().getPort() + "/");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstLaunchReachesMain() throws Exception {
        Activity main = startApp(run);
        for (LocalApiServer.Recorded r : run.server.requests()) {
            System.out.println("START request: " + r);
        }
        assertTrue(main instanceof MainActivity);
        List<String> paths = paths();
        assertTrue(paths.contains("GET api/device/version/app/v1.0"));
        assertTrue(paths.contains("GET api/homescreen/list/popup/v1.0"));
        assertTrue(paths.contains("GET api/homescreen/logo/v1.0"));
        // Under Robolectric FCM has no token, so the device is not registered.
        assertFalse(paths.contains("POST api/user/regist/device/v1.0"));
        // The tabs' last loaded URLs are compared as a set: order is ignored, but an extra or
        // missing tab fails.
        Set<String> tabs = new LinkedHashSet<>();
        for (WebView webView : webViews(main)) {
            tabs.add(shadowOf(webView).getLastLoadedUrl());
        }
        assertEquals(Set.of("https://v2.webcomic.example/mw/homescreen/main.kt",
                "https://v2.webcomic.example/mw/league/webtoon/list.kt",
                "https://v2.webcomic.example/mw/myktoon/inventory.kt",
                "https://v2.webcomic.example/mw/myktoon/mypage.kt"), tabs);
        // The screenshot is best effort: any Throwable, such as a zero-sized decor view rejected
        // by createBitmap, is logged and the test still passes.
        try {
            View decor = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("START screenshot: " + file.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("START no screenshot, native graphics cannot draw here: " + t);
        }
    }

    @Test
    public void maintenanceRedirectsToItsPage() throws Exception {
        // With notice.rewriteLink set, the splash is expected to open that page in WebActivity and
        // to skip the version call, which the last assertion checks.
        run.server.setSetting("notice.rewriteLink", "https://v2.webcomic.example/mw/notice.kt");
        Activity splash = run.launch(SplashActivity.class, launcher());
        AppRun.clickDialog(R.id.positive); // use mobile data
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://v2.webcomic.example/mw/notice.kt", next.getStringExtra(WebActivity.EXTRA_URL));
        assertTrue(splash.isFinishing());
        assertFalse(paths().contains("GET api/device/version/app/v1.0"));
    }

    @Test
    public void newerServerVersionAsksForTheUpdate() throws Exception {
        // A latest version of 99.0.0 is above the app's own, so the splash asks for the update;
        // the positive button opens the store link and finishes.
        run.server.setSetting("version.lastestVersion", "99.0.0");
        Activity splash = run.launch(SplashActivity.class, launcher());
        assertEquals(splash.getString(R.string.need_app_update), dialogMessage());
        AppRun.clickDialog(R.id.positive);
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.selrefen.olltoon", market.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void errorCodeOfTheVersionCheckEndsTheStart() throws Exception {
        // Every call, the version check included, returns ERR_AUTH_0001, which the splash shows as
        // the error_message_auth_0001 text; confirming ends the start with no next screen.
        answerAll("{\"code\":\"ERR_AUTH_0001\",\"message\":\"expired\"}");
        Activity splash = run.launch(SplashActivity.class, launcher());
        assertEquals(splash.getString(R.string.error_message_auth_0001), dialogMessage());
        AppRun.clickDialog(R.id.positive);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void otherPhoneNumberWipesTheUser() throws Exception {
        startApp(run);
        // The first recorded screen is the earlier splash, whose helpers seed a login token and
        // read the stored number hash.
        SplashActivity first = (SplashActivity) run.screens.get(0);
        first.loginUtil.setLoginToken(true, "demo-token");
        String oldHash = first.preferences.app().getString("phoneNumber", null);
        TelephonyManager phone = (TelephonyManager) AppRun.app().getSystemService(Context.TELEPHONY_SERVICE);
        // A different line number on the next start no longer matches the stored hash, which
        // brings up the wipe prompt.
        shadowOf(phone).setLine1Number("01099998888");

        SplashActivity splash = run.launch(SplashActivity.class, launcher());
        assertEquals(splash.getString(R.string.user_data_delete_popup), dialogMessage());
        AppRun.clickDialog(R.id.positive);
        assertTrue(TextUtils.isEmpty(splash.loginUtil.getLoginToken()));
        String newHash = splash.preferences.app().getString("phoneNumber", null);
        assertNotEquals(oldHash, newHash);
        // After the wipe, the stored hash is a fresh hash of the new number.
        assertEquals(splash.systemUtil.getPhoneNumberHashCode(), newHash);
    }

    @Test
    public void appLockAsksForThePin() throws Exception {
        startApp(run);
        ((SplashActivity) run.screens.get(0)).lockUtil.setPassword("1357");
        Activity splash = run.launch(SplashActivity.class, launcher());
        assertTrue(run.follow(splash) instanceof LockActivity);
    }
}
