/*
 * Robolectric tests that drive the device-registration screen against the local API server and
 * check the device list, unregistering another phone, the dialog shown when no changes are left,
 * the reload after a refused unregister, and that the user detail is fetched once. twoDevices sets
 * up the data: the FCM service's new token makes this app register itself, then otherPhone posts a
 * second registration over plain HTTP under the same token. Each test gets a fresh AppRun in setUp
 * with permissions and Wi-Fi set, and it is stopped in tearDown. Request counts come from
 * SettingJobTest.requests, which filters the server's log by exact path.
 */
package com.selrefen.webtoon.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.fcm.FcmMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.LocalApiServer;

/** The user's registered devices, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobTest {
    /**
     * Written without a leading slash because SettingJobTest.requests compares recorded paths with
     * equals, so the form must match the server's log exactly.
     */
    private static final String LIST = "api/user/list/device/v1.0";
    private static final String UNREGISTER = "api/user/unregist/device/v1.0";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // Permissions and network type are set before any screen launches, because every test
        // opens its screens after setUp.
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The user's other phone registers itself with the server. */
    private void otherPhone(String path, String body) throws Exception {
        // The path is appended to baseUrl as it is, and the headers name a device other than the
        // app under test; the token matches run.login, so both registrations belong to the same
        // user.
        HttpURLConnection c = (HttpURLConnection) new URL(run.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty(LocalApiServer.TOKEN_HEADER, "tok-1");
        c.setRequestProperty(LocalApiServer.DEVICE_HEADER, "other-phone");
        c.setRequestProperty(LocalApiServer.MODEL_HEADER, "Other phone");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Failing on a non-200 status here stops setup problems from showing up later as confusing
        // list asserts. In refusedUnregisterReloadsTheList, it also proves the server accepted the
        // other phone's unregister.
        assertEquals(200, c.getResponseCode());
    }

    /** This device and another phone of the logged-in user registered, as FCM and that phone do it. */
    private void twoDevices() throws Exception {
        run.login("tok-1");
        Robolectric.buildService(FcmMessagingService.class).create().get().onNewToken("fcm-1");
        // Waiting for exactly one registration makes this device register before the other phone.
        // The tests rely on that order: row 0 is this device, and the other phone's unregister
        // body carries deviceSeq 2.
        assertTrue(AppRun.idleUntil(() -> SettingJobTest.requests(run, "api/user/regist/device/v1.0").size() == 1));
        otherPhone("api/user/regist/device/v1.0", "{\"pushToken\":\"fcm-2\"}");
    }

    private DeviceRegistrationActivity open() {
        DeviceRegistrationActivity devices = run.launch(DeviceRegistrationActivity.class,
                new Intent(AppRun.app(), DeviceRegistrationActivity.class));
        // The wait's result is not asserted, so an empty list still returns the screen, and the
        // following row() call then fails.
        AppRun.idleUntil(() -> rows(devices).getChildCount() > 0);
        return devices;
    }

    private static RecyclerView rows(DeviceRegistrationActivity devices) {
        return devices.findViewById(R.id.device_list);
    }

    private static View row(DeviceRegistrationActivity devices, int position, int id) {
        // position is an index among the RecyclerView's attached child views, not an adapter
        // position; with two short rows, both are attached.
        return rows(devices).getChildAt(position).findViewById(id);
    }

    private static String text(DeviceRegistrationActivity devices, int id) {
        return ((TextView) devices.findViewById(id)).getText().toString();
    }

    @Test
    public void fromSettingsUnregisterTheOtherPhone() throws Exception {
        twoDevices();
        SettingActivity settings = run.launch(SettingActivity.class, new Intent(AppRun.app(), SettingActivity.class));
        settings.findViewById(R.id.setting_device_register).performClick();
        DeviceRegistrationActivity devices = (DeviceRegistrationActivity) run.follow(settings);
        AppRun.idleUntil(() -> rows(devices).getChildCount() == 2);

        assertEquals("Reader", text(devices, R.id.user_nick_name));
        // The server's default gives 3 remaining changes; after the unregister below, the count is
        // expected to read 2.
        assertEquals("3", text(devices, R.id.change_remain_count));
        assertEquals(2, rows(devices).getChildCount());
        // Only this device's row shows the "mine" marker, and its delete button is hidden, so only
        // the other phone can be removed.
        assertEquals(View.VISIBLE, row(devices, 0, R.id.device_my).getVisibility());
        assertEquals(View.GONE, row(devices, 0, R.id.device_delete).getVisibility());
        assertEquals("Other phone", ((TextView) row(devices, 1, R.id.device_model)).getText().toString());
        assertEquals(View.VISIBLE, row(devices, 1, R.id.device_delete).getVisibility());

        row(devices, 1, R.id.device_delete).performClick();
        assertTrue(AppRun.idleUntil(() -> rows(devices).getChildCount() == 1));
        // The unregister body names the other phone by its sequence number, which is 2 because it
        // registered second.
        assertEquals("{\"deviceSeq\":2}", SettingJobTest.requests(run, UNREGISTER).get(0).body);
        assertEquals(AppRun.app().getString(R.string.device_registration_release), ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(devices, R.id.change_remain_count));
    }

    @Test
    public void noChangesLeftOnlyTells() throws Exception {
        // With zero changes left, tapping delete must show the expire dialog and send no
        // unregister request.
        run.server.setSetting("device.changeCount", "0");
        twoDevices();
        DeviceRegistrationActivity devices = open();
        row(devices, 1, R.id.device_delete).performClick();
        AppRun.idle();

        assertEquals(AppRun.app().getString(R.string.device_registration_release_expire), AppRun.dialogMessage());
        assertTrue(SettingJobTest.requests(run, UNREGISTER).isEmpty());
    }

    @Test
    public void refusedUnregisterReloadsTheList() throws Exception {
        twoDevices();
        DeviceRegistrationActivity devices = open();
        // The other phone removes itself first, so the app's own unregister of deviceSeq 2 is
        // refused. A dialog then appears, and only the first list load has been made so far.
        otherPhone(UNREGISTER, "{\"deviceSeq\":2}");
        row(devices, 1, R.id.device_delete).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.dialogMessage() != null));
        assertEquals(1, SettingJobTest.requests(run, LIST).size());

        // Confirming the dialog triggers a second list load, which shows one row and a count of 2,
        // reflecting the removal the other phone already made.
        AppRun.clickDialog(R.id.positive);
        assertTrue(AppRun.idleUntil(() -> rows(devices).getChildCount() == 1));
        assertEquals(2, SettingJobTest.requests(run, LIST).size());
        assertEquals("2", text(devices, R.id.change_remain_count));
    }

    @Test
    public void userDetailIsAskedOnce() throws Exception {
        twoDevices();
        // Opening the screen twice yet seeing one detail request, with the nickname still shown,
        // means the detail is kept between screen instances.
        open().finish();
        DeviceRegistrationActivity again = open();

        assertEquals(1, SettingJobTest.requests(run, "api/user/detail/v1.0").size());
        assertEquals("Reader", text(again, R.id.user_nick_name));
    }
}
