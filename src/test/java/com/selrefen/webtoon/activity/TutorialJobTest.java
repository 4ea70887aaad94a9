/*
 * Tests the older tutorial opened from a TransitionActivity host. lit() finds the single page mark
 * whose background was created from tutorial_dot_on. endsAtTheMainScreen() checks that the
 * tutorial is finishing, that its next started screen is MainActivity and that the
 * old_tutorial_shown preference is true. The tests reach that end through the next button, through
 * back and through the start button.
 */
package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older tutorial (TutorialActivity) pages through its six pages, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialJobTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private TutorialActivity open() throws Exception {
        TransitionActivity host = run.launch(TransitionActivity.class, new Intent(AppRun.app(), TransitionActivity.class));
        TutorialActivity.start(host);
        return (TutorialActivity) run.follow(host);
    }

    /**
     * Returns the index of the lit mark, or -1 when none is lit.
     */
    private static int lit(TutorialActivity tutorial) {
        LinearLayout marks = tutorial.findViewById(R.id.page_mark);
        int lit = -1;
        for (int i = 0; i < marks.getChildCount(); i++) {
            // Robolectric records which resource each drawable was created from, which is how the
            // lit dot is told apart from the others.
            if (shadowOf(marks.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.tutorial_dot_on) {
                // Fails as soon as a second mark is lit, so at most one dot may be on.
                assertEquals(-1, lit);
                lit = i;
            }
        }
        return lit;
    }

    private static void endsAtTheMainScreen(TutorialActivity tutorial) {
        assertTrue(tutorial.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        // The default is false, so a missing flag fails the check just as false would.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getBoolean("old_tutorial_shown", false));
    }

    @Test
    public void pagesThroughToTheMainScreen() throws Exception {
        TutorialActivity tutorial = open();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        ImageView next = tutorial.findViewById(R.id.iv_tutorial_next);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, ((LinearLayout) tutorial.findViewById(R.id.page_mark)).getChildCount());
        assertEquals(0, lit(tutorial));
        // Each click advances the pager and the lit mark together: after the third click both are
        // at index 3.
        for (int page = 1; page < 6; page++) {
            next.performClick();
            AppRun.idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, lit(tutorial));
        }
        // On the last page (index 5), next ends the tutorial instead of advancing.
        next.performClick();
        endsAtTheMainScreen(tutorial);
    }

    @Test
    public void backOrStartEndsIt() throws Exception {
        TutorialActivity back = open();
        back.onBackPressed();
        endsAtTheMainScreen(back);
        // The first tutorial is destroyed before the second one is opened from a new host.
        run.destroy(back);

        TutorialActivity start = open();
        // The start button ends the tutorial from the first page without paging through.
        start.findViewById(R.id.iv_tutorial_start).performClick();
        endsAtTheMainScreen(start);
    }
}
