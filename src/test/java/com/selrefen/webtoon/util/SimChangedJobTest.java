/*
 * Checks how the app reacts to SIM state broadcasts. simState sets the shadow TelephonyManager's
 * state, sends SIM_STATE_CHANGED and idles. An absent SIM while a settings screen is alive shows
 * the usim_absent popup, and confirming it finishes the screen. A ready SIM, or an absent SIM with
 * no live screen, shows no dialog.
 */
package com.selrefen.webtoon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The SIM taken out while the app runs (manifest receiver SimChangedReceiver). */
@RunWith(RobolectricTestRunner.class)
public class SimChangedJobTest {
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

    private static void simState(int state) {
        // The state is set before the broadcast so the receiver reads the new value, and idling
        // lets any dialog appear before the asserts.
        shadowOf(AppRun.app().getSystemService(TelephonyManager.class)).setSimState(state);
        AppRun.app().sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        AppRun.idle();
    }

    @Test
    public void simRemovedTellsAndClosesTheApp() throws Exception {
        SettingActivity screen = run.launch(SettingActivity.class, new Intent(AppRun.app(), SettingActivity.class));
        simState(TelephonyManager.SIM_STATE_ABSENT);

        assertEquals(AppRun.app().getString(R.string.usim_absent_popup), AppRun.dialogMessage());
        // The screen stays open until the user confirms the popup.
        assertFalse(screen.isFinishing());
        AppRun.clickDialog(R.id.positive);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void simPresentShowsNothing() throws Exception {
        run.launch(SettingActivity.class, new Intent(AppRun.app(), SettingActivity.class));
        simState(TelephonyManager.SIM_STATE_READY);

        assertNull(AppRun.dialogMessage());
    }

    @Test
    public void noScreenShowsNothing() throws Exception {
        // Built directly and taken through destroy, so no screen is alive when the broadcast
        // arrives.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        screen.pause().stop().destroy();
        simState(TelephonyManager.SIM_STATE_ABSENT);

        assertNull(AppRun.dialogMessage());
    }
}
