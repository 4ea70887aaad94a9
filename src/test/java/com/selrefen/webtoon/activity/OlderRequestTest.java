package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An older screen's request (activity.RequestFactory, from DevRegActivity) reaches the local server,
 * and its answer the screen's hook for it: success, a result code other than success, an HTTP error.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderRequestTest {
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

    private long listRequests(String path) {
        return run.server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void answersReachTheScreensHooks() throws Exception {
        DevRegJobTest.twoDevices(run);
        UserSession session = UserSession.getInstance(AppRun.app());

        // Success (onApiSuccess): the session keeps the server's list and the screen shows it.
        DevRegActivity first = DevRegJobTest.open(run);
        assertTrue(AppRun.idleUntil(() -> DevRegJobTest.rows(first).getChildCount() == 2));
        assertEquals(2, session.getDeviceList().size());
        assertEquals(1, listRequests("api/old/deviceList"));

        // The other phone is unregistered elsewhere and the server ends this login: the list is
        // answered with MEMBER.ERROR.001 (onApiFailure, then onApiError), and the screen shows
        // the list it kept.
        DevRegJobTest.otherPhone(run, "api/user/unregist/device/v1.0", "{\"deviceSeq\":2}");
        DevRegJobTest.otherPhone(run, "api/user/auth/logout/v1.0", "");
        DevRegActivity refused = DevRegJobTest.open(run);
        assertTrue(AppRun.idleUntil(() -> DevRegJobTest.rows(refused).getChildCount() == 2));
        assertEquals(2, listRequests("api/old/deviceList"));
        assertEquals(2, session.getDeviceList().size());
        assertEquals("3회", DevRegJobTest.text(refused, R.id.tv_dev_change_cnt));

        // An HTTP error (404: the API base names no server path) reaches onVolleyError, then
        // onApiError: again the kept list.
        System.setProperty("ktoon.api.base", run.server.baseUrl() + "gone/");
        DevRegActivity failed = DevRegJobTest.open(run);
        assertTrue(AppRun.idleUntil(() -> DevRegJobTest.rows(failed).getChildCount() == 2));
        assertEquals(1, listRequests("gone/api/old/deviceList"));
        assertEquals(2, session.getDeviceList().size());
    }
}
