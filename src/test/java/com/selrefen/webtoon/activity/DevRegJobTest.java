/*
 * Robolectric tests that drive the device list screen and its limit popups against the local API
 * server that AppRun holds. Before each test, setUp builds a fresh AppRun, grants permissions and
 * switches to Wi-Fi, and tearDown stops it. The static helpers twoDevices and open log a user in
 * with two registered devices and then open the list. EpubCheckTimesJobTest reuses both helpers.
 * The tests read the rows from the ll_dev_box container and check the server's request log for
 * what the screen sent.
 */
package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.UserSession;
import com.selrefen.webtoon.fcm.FcmMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.LocalApiServer;

/** The older device list (DevRegActivity) with its unregistering and the limit popups (DeviceRegPopupActivity). */
@RunWith(RobolectricTestRunner.class)
public class DevRegJobTest {
    /**
     * Built anew for every test and stopped afterwards, so server settings and login state never
     * carry from one test into the next.
     */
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

    /** The user's other phone calls the server with this login token. */
    static void otherPhone(AppRun run, String path, String body) throws Exception {
        // Posts straight to the local server with the same login token tok-1, so the server
        // records a second device for the user without the app taking part.
        HttpURLConnection c = (HttpURLConnection) new URL(run.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty(LocalApiServer.TOKEN_HEADER, "tok-1");
        // The device id "other-phone" is the value the unregister request later has to carry as
        // trmnl_no.
        c.setRequestProperty(LocalApiServer.DEVICE_HEADER, "other-phone");
        c.setRequestProperty(LocalApiServer.MODEL_HEADER, "Other phone");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Fails the setup at once if the server refuses, instead of later as a list with the wrong
        // number of rows.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * A logged-in user with this device (registered through FCM) and another phone, and the user
     * record the older main screen keeps from its user-info answer.
     */
    public static void twoDevices(AppRun run) throws Exception {
        run.login("tok-1");
        // Handing a new push token to the created service makes the app register this device.
        // idleUntil waits until the server has logged that request, so it has landed before the
        // other phone registers.
        Robolectric.buildService(FcmMessagingService.class).create().get().onNewToken("fcm-1");
        assertTrue(AppRun.idleUntil(() -> run.server.requests().stream()
                .anyMatch(r -> r.path.equals("api/user/regist/device/v1.0"))));
        otherPhone(run, "api/user/regist/device/v1.0", "{\"pushToken\":\"fcm-2\"}");
        // The nickname stored here is what tv_dev_nick is expected to show ("Reader").
        UserSession.getInstance(AppRun.app()).setUserInfo(AppRun.app(),
                new JSONObject().put("nickname", "Reader").put("mnameconurl", run.server.baseUrl() + "img/namecon.png"));
    }

    /** The device list as the older settings screen opens it, from an older screen in front. */
    public static DevRegActivity open(AppRun run) throws Exception {
        // DevRegActivity.start needs a screen to start from, so a TransitionActivity is launched
        // first as the caller.
        TransitionActivity settings = run.launch(TransitionActivity.class, new Intent(AppRun.app(), TransitionActivity.class));
        DevRegActivity.start(settings);
        // run.follow hands back the screen that settings just started, which is expected to be the
        // device list.
        return (DevRegActivity) run.follow(settings);
    }

    static LinearLayout rows(DevRegActivity devices) {
        return devices.findViewById(R.id.ll_dev_box);
    }

    /**
     * Row 0 is this device and row 1 the other phone, as the tests assert.
     */
    static View row(DevRegActivity devices, int position, int id) {
        return rows(devices).getChildAt(position).findViewById(id);
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listAndUnregisterTheOtherPhone() throws Exception {
        twoDevices(run);
        DevRegActivity devices = open(run);
        // The rows arrive after a server call, so the test waits until both are in the container.
        assertTrue(AppRun.idleUntil(() -> rows(devices).getChildCount() == 2));

        assertEquals("Reader", text(devices, R.id.tv_dev_nick));
        // With the server's default setting this reads "3회". After one unregister it drops to
        // "2회", one change used.
        assertEquals("3회", text(devices, R.id.tv_dev_change_cnt));
        assertEquals(View.VISIBLE, row(devices, 0, R.id.tv_dev_reg_item_my).getVisibility());
        // The user's own row shows the "my" tag and has no delete button.
        assertEquals(View.GONE, row(devices, 0, R.id.tv_dev_reg_item_delete).getVisibility());
        assertEquals("Other phone", ((TextView) row(devices, 1, R.id.tv_dev_reg_item_model)).getText().toString());

        row(devices, 1, R.id.tv_dev_reg_item_delete).performClick();
        assertTrue(AppRun.idleUntil(() -> rows(devices).getChildCount() == 1));
        assertEquals("2회", text(devices, R.id.tv_dev_change_cnt));
        // The unregister is confirmed through the request log: a deviceDelete call naming the
        // other phone's id.
        assertTrue(run.server.requests().stream().anyMatch(r -> r.path.equals("api/old/deviceDelete")
                && "trmnl_no=other-phone".equals(r.query)));

        devices.findViewById(R.id.iv_dev_back).performClick();
        assertTrue(devices.isFinishing());
    }

    private static String dialogTitle() {
        // Returns null when no dialog exists or the latest one has been dismissed, so a closed
        // popup never passes for an open one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.title)).getText().toString() : null;
    }

    @Test
    public void limitPopups() throws Exception {
        // With no changes left, the count reads "0회" and a delete tap opens a popup instead of
        // calling the server.
        run.server.setSetting("device.changeCount", "0");
        twoDevices(run);
        DevRegActivity devices = open(run);
        assertTrue(AppRun.idleUntil(() -> rows(devices).getChildCount() == 2));
        assertEquals("0회", text(devices, R.id.tv_dev_change_cnt));

        // No change left this month: the change-limit popup instead of unregistering.
        row(devices, 1, R.id.tv_dev_reg_item_delete).performClick();
        DeviceRegPopupActivity changeLimit = (DeviceRegPopupActivity) run.follow(devices);
        assertEquals("기기변경관리 월 가능횟수 초과", dialogTitle());
        AppRun.clickDialog(R.id.positive);
        assertTrue(changeLimit.isFinishing());
        run.destroy(changeLimit);
        // Closing the change-limit popup must not have unregistered anything.
        assertTrue(run.server.requests().stream().noneMatch(r -> r.path.equals("api/old/deviceDelete")));

        // Over the device limit (as the e-book purchase check opens it): later, then the notice.
        DeviceRegPopupActivity.showDeviceLimitPopup(devices);
        DeviceRegPopupActivity later = (DeviceRegPopupActivity) run.follow(devices);
        assertEquals("소설/만화 이용 단말 5대 초과", dialogTitle());
        // The negative button on the first dialog leads to a second notice dialog, whose positive
        // button closes the popup.
        AppRun.clickDialog(R.id.negative);
        assertEquals("기기관리 안내", dialogTitle());
        AppRun.clickDialog(R.id.positive);
        assertTrue(later.isFinishing());
        run.destroy(later);

        // Unregister now: the device list opens in place of the popup.
        DeviceRegPopupActivity.showDeviceLimitPopup(devices);
        DeviceRegPopupActivity now = (DeviceRegPopupActivity) run.follow(devices);
        // The positive button on the limit dialog finishes the popup and starts the device list.
        AppRun.clickDialog(R.id.positive);
        assertTrue(now.isFinishing());
        assertEquals(DevRegActivity.class.getName(), shadowOf(now).getNextStartedActivity().getComponent().getClassName());
        run.destroy(now);
    }
}
