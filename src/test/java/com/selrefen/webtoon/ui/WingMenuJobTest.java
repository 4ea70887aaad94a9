/*
 * Tests of the side drawer a page opens through the bridge's showWingMenu. For a logged-in user it
 * asks the local API server for the user detail, fills the profile, berry and ticket rows, loads
 * two banner images and routes each item to a page or screen. For a guest it shows the logged-out
 * layout without asking for anything. Pages are reached from the main screen through
 * WebActivity.openKtoonPage, and server settings made before the screen opens decide the banners'
 * landing URLs and types. The drawer only counts as open after slide has advanced the main looper
 * frame by frame and run the work the opening started.
 */
package com.selrefen.webtoon.ui;

import static com.selrefen.webtoon.ui.MainTabsJobTest.json;
import static com.selrefen.webtoon.ui.PopupsJobTest.bridge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.LocalApiServer;

/** The side wing menu of a web screen, opened by its page through showWingMenu. */
@RunWith(RobolectricTestRunner.class)
public class WingMenuJobTest {
    private static final String PORTAL = "https://v2.webtoon-portal.example/";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The app opens a banner's landing URL as it is: the server gives whole URLs.
        run.server.setSetting("wing.topImgLandUrl", PORTAL + "mw/support/planshop_list.kt");
        run.server.setSetting("wing.btmImgLandUrl", PORTAL + "mw/shop/sticon_list.kt");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** A web screen opened from the main screen's berry button, on the page given. */
    private WebActivity openPage(String path) throws Exception {
        // openKtoonPage starts a WebActivity from the main screen, and run.follow returns that
        // started screen.
        MainActivity main = MainTabsJobTest.launchMain(run);
        WebActivity.openKtoonPage(path, main);
        return (WebActivity) run.follow(main);
    }

    private List<LocalApiServer.Recorded> requests(String path) {
        List<LocalApiServer.Recorded> found = new ArrayList<>();
        // Exact path match, so each request list holds only hits on that one endpoint or image.
        run.server.requests().stream().filter(r -> r.path.equals(path)).forEach(found::add);
        return found;
    }

    /** Runs the drawer's slide as the screen's frames would, then the calls it starts. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms come to about 960 ms of looper time. computeScroll moves the drawer's
        // scroller on each frame. The final idle then runs what the opening started, such as the
        // detail request and the image loads.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        AppRun.idle();
    }

    private static String text(WebActivity web, int id) {
        return ((TextView) web.findViewById(id)).getText().toString();
    }

    private static String click(WebActivity web, int id) {
        web.findViewById(id).performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        // Returns the data string for an intent with no component (a browser view), EXTRA_URL for
        // a WebActivity, and otherwise the short class name, as in ".ui.setting.SettingActivity".
        // It fails with a NullPointerException if the click started nothing.
        return next.getComponent() == null ? next.getDataString()
                : next.getComponent().getClassName().equals(WebActivity.class.getName())
                ? next.getStringExtra(WebActivity.EXTRA_URL) : next.getComponent().getShortClassName();
    }

    @Test
    public void loggedInUserOpensTheWingMenuAndItsLinks() throws Exception {
        // Only the first ticket name is set, so the second ticket row stays hidden.
        run.server.setSetting("user.ticketNames1", "Free pass 2");
        // Registers the token, so the detail request made with it is accepted.
        run.server.addLogin("wing-token");
        WebActivity web = openPage("mw/myktoon/payment/berry_charge.kt");
        bridge(web).setLoginToken(json("{\"loginAuthKey\":\"wing-token\",\"isAutoLogin\":true}"));
        assertTrue(bridge(web).showWingMenu().contains("\"0000\""));
        DrawerLayout drawer = web.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));

        // The detail is asked with the app's public key; the server encrypts id and birthday.
        LocalApiServer.Recorded detail = requests("api/user/v2/detail/v1.0").get(0);
        assertTrue(detail.query.startsWith("publicKeyString=30"));
        // The decrypted detail is stored on the screen's loginUtil; these are the values the local
        // server returns.
        assertEquals("reader01@example.com", web.loginUtil.getUserDetail().getUserId());
        assertEquals("19900101", web.loginUtil.getUserDetail().getBirthday());
        assertEquals(View.VISIBLE, web.findViewById(R.id.after_login_layout).getVisibility());
        assertEquals("Reader", text(web, R.id.menu_name));
        assertEquals("reade***@example.com", text(web, R.id.menu_email));
        assertEquals("10", text(web, R.id.menu_myberry_count));
        assertEquals("Free pass 2", text(web, R.id.menu_ticket_name1));
        assertEquals(View.GONE, web.findViewById(R.id.menu_ticket_name2).getVisibility());

        // Wing banners: both images from the server, the header coloured from the top one.
        assertFalse(requests("img/wing_top.png").isEmpty());
        assertFalse(requests("img/wing_btm.png").isEmpty());
        assertNotNull(((ImageView) web.findViewById(R.id.top_image)).getDrawable());
        assertEquals(View.VISIBLE, web.findViewById(R.id.menu_banner).getVisibility());
        // Colouring the header from the top image also saves a status bar colour.
        assertFalse(web.setUtil.getKeyStatusbarColor().isEmpty());

        String[][] links = {{"menu_edit", "mw/myktoon/profile.kt"}, {"menu_ticket", "mw/myktoon/voucher_info.kt"},
                {"menu_berry_charge", "mw/myktoon/payment/berry_charge.kt"}, {"menu_alarm", "mw/myktoon/noti.kt"},
                {"menu_my_ktoon", "mw/myktoon/info.kt"}, {"menu_cartoon", "mw/webtoon/works_list.kt"},
                {"menu_promotion", "mw/support/planshop_list.kt"}, {"menu_ktoon_league", "mw/league/webtoon/list.kt"},
                {"menu_shop", "mw/shop/sticon_list.kt"}, {"menu_customer_center", "mw/support/qna.kt"},
                {"top_image", "mw/support/planshop_list.kt"}, {"menu_banner", "mw/shop/sticon_list.kt"}};
        for (String[] link : links) {
            // Ids are resolved by name at run time. Each assertion is labelled with that name, so
            // a failure names the item.
            int id = web.getResources().getIdentifier(link[0], "id", web.getPackageName());
            assertEquals(link[0], PORTAL + link[1], click(web, id));
        }
        assertEquals(".ui.setting.SettingActivity", click(web, R.id.menu_setting));
        web.findViewById(R.id.menu_ktoon).performClick();
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());

        // Back closes the menu first.
        web.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertFalse(web.isFinishing());
    }

    @Test
    public void guestSeesTheLoggedOutMenuWithoutAskingForDetails() throws Exception {
        WebActivity web = openPage("mw/myktoon/payment/berry_charge.kt");
        bridge(web).showWingMenu();
        DrawerLayout drawer = web.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(View.VISIBLE, web.findViewById(R.id.before_login_layout).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.after_login_layout).getVisibility());
        // A guest's menu sends no detail request to the server.
        assertTrue(requests("api/user/v2/detail/v1.0").isEmpty());
    }

    @Test
    public void bannerOfTypeNewOpensTheBrowser() throws Exception {
        // With this land type, the bottom banner opens an ACTION_VIEW browser intent instead of a
        // WebActivity.
        run.server.setSetting("wing.btmImgLandType", "new");
        WebActivity web = openPage("mw/myktoon/payment/berry_charge.kt");
        web.findViewById(R.id.menu_banner).performClick();
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PORTAL + "mw/shop/sticon_list.kt", browser.getDataString());
    }

    @Test
    public void webtoonListLinkOnTheWebtoonListStaysPut() throws Exception {
        WebActivity web = openPage("mw/webtoon/works_list.kt");
        // The screen already shows the webtoon list, so this item starts nothing and keeps the
        // screen.
        web.findViewById(R.id.menu_cartoon).performClick();
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
    }

    @Test
    public void detailRefusedByTheServerShowsTheErrorPopup() throws Exception {
        WebActivity web = openPage("mw/myktoon/payment/berry_charge.kt");
        // The server doesn't know this token, so the detail request after the slide is refused.
        // The error popup then shows error_message_auth_0001, and no user detail is stored.
        bridge(web).setLoginToken(json("{\"loginAuthKey\":\"unknown-token\"}"));
        bridge(web).showWingMenu();
        slide(web.findViewById(R.id.drawer_layout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(web.getString(R.string.error_message_auth_0001),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertNull(web.loginUtil.getUserDetail());
    }
}
