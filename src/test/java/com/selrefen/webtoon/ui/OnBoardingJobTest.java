/*
 * Walks the first launch from SplashActivity through the marketing popup, which is cancelled, then
 * the onboarding pager page by page. The pager is closed, the splash goes on to MainActivity, and
 * a second launch goes straight to the main screen. setUp grants every permission and reports a
 * Wi-Fi network, so the splash asks for no permission. next waits until an activity has queued a
 * start, then follows it through AppRun, so each step gets the screen that was actually started.
 */
package com.selrefen.webtoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The onboarding pages the first launch shows, and their close. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingJobTest {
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

    private Activity next(Activity from) throws Exception {
        // The idle loop must see a queued start before follow, or the test fails here instead of
        // following nothing.
        assertTrue(AppRun.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        return run.follow(from);
    }

    /** The drawable shown on the page at this position, once the pager is on it. */
    private static int page(ViewPager pager, int position) {
        // Jumps without animation and idles so the pager lays out. The page shown is the child
        // whose left edge equals the pager's scroll offset; for pages w pixels wide, position 1
        // scrolls to w and picks the child laid out at w. The return is 0 when no child matches.
        pager.setCurrentItem(position, false);
        AppRun.idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return shadowOf(((ImageView) child.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
            }
        }
        return 0;
    }

    @Test
    public void firstLaunchShowsThreePagesThenGoesOn() throws Exception {
        Activity splash = run.launch(SplashActivity.class, new Intent(AppRun.app(), SplashActivity.class));
        Activity marketing = next(splash);
        // Cancelling the marketing popup must finish it before its result goes back to the splash;
        // only then does the splash start the onboarding screen.
        marketing.findViewById(R.id.cancel).performClick();
        assertTrue(AppRun.idleUntil(marketing::isFinishing));
        AppRun.returnResult(splash, marketing);

        OnBoardingActivity onBoarding = (OnBoardingActivity) next(splash);
        ViewPager pager = onBoarding.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.on_boarding_1, page(pager, 0));
        assertEquals(R.drawable.on_boarding_2, page(pager, 1));
        assertEquals(R.drawable.on_boarding_3, page(pager, 2));

        ((ViewGroup) pager.getParent()).getChildAt(1).performClick();
        // Closing the onboarding finishes it with RESULT_CANCELED, and the splash still goes on to
        // the main screen.
        assertTrue(onBoarding.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(onBoarding).getResultCode());
        AppRun.returnResult(splash, onBoarding);
        assertTrue(next(splash) instanceof MainActivity);

        // A second splash launch skips both the marketing popup and the onboarding and reaches the
        // main screen directly.
        Activity second = run.launch(SplashActivity.class, new Intent(AppRun.app(), SplashActivity.class));
        assertTrue(next(second) instanceof MainActivity);
    }
}
