package com.selrefen.webtoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.ui.OnBoardingActivity;
import com.selrefen.webtoon.ui.PermissionPopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** J1: the start gate, from the launcher to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Follows the screens the splash opens, accepting each prompt, until the main screen shows. */
    public static Activity startApp(AppRun run) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(AppRun.app(), SplashActivity.class.getName());
        Activity splash = run.launch(SplashActivity.class, launcher);
        System.out.println("START screen: SplashActivity");
        for (int step = 0; step < 20; step++) {
            Activity next = run.follow(splash);
            if (next == null) {
                if (AppRun.clickDialog(R.id.positive)) {
                    continue;
                }
                break;
            }
            System.out.println("START screen: " + next.getClass().getSimpleName());
            if (next instanceof MainActivity) {
                return next;
            }
            if (next instanceof PermissionPopActivity) {
                AppRun.grantAll();
                ((PermissionPopActivity) next).onClickOk(null);
                AppRun.idle();
                AppRun.clickDialog(R.id.positive);
            } else if (next instanceof OnBoardingActivity) {
                ((OnBoardingActivity) next).onClick(null);
            }
            if (next.isFinishing()) {
                AppRun.returnResult(splash, next);
            }
        }
        return null;
    }

    @Test
    public void firstLaunchReachesMain() throws Exception {
        Activity main = startApp(run);
        for (Object r : run.server.requests()) {
            System.out.println("START request: " + r);
        }
        assertTrue(main instanceof MainActivity);
    }
}
