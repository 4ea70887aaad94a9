/*
 * Tests the terms screen opened through WebviewJobTest.terms. A true flag is used for a logged-in
 * user and false for the phone-number join. Agreeing sends one api/old/userJoin request, whose
 * query carries marketingyn=Y or N depending on the optional fourth box, and the tests then read
 * the result from the server's request log, DisplaySettings and the LoginManager singleton. The
 * tests also cover the check-box rules, which can block the request; the phone-number flow, which
 * ends with result code 1004; and the ways the screen exits through back or a refused join.
 */
package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The terms screen shows the terms, agreeing sends the agreement and goes on, declining exits. */
@RunWith(RobolectricTestRunner.class)
public class TermsJobTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        // Refreshes the API URLs after the network is set and before any test opens a screen.
        ApiUrls.refresh();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Counts the recorded requests whose path matches exactly; 0 shows that nothing was sent.
     */
    private long requests(String path) {
        return run.server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Returns the View visibility constant, so assertions can compare it with VISIBLE or GONE.
     */
    private static int shown(TermsActivity terms, int id) {
        return terms.findViewById(id).getVisibility();
    }

    @Test
    public void agreeingAsAUserSendsTheAgreementAndGoesOn() throws Exception {
        run.login("demo-token");
        TermsActivity terms = WebviewJobTest.terms(run, true);
        assertEquals("서비스 이용 동의", ((android.widget.TextView) terms.findViewById(R.id.terms_title)).getText().toString());

        // The all toggle checks every box, and afterwards the fourth box shows its check_off_4
        // view.
        terms.findViewById(R.id.check_on_all).performClick();
        assertEquals(View.VISIBLE, shown(terms, R.id.check_off_4));
        terms.findViewById(R.id.agree_dialog_confirm).performClick();
        assertTrue(AppRun.idleUntil(terms::isFinishing));
        assertEquals(1, requests("api/old/userJoin"));
        String query = run.server.requests().stream().filter(r -> r.path.equals("api/old/userJoin")).findFirst().get().query;
        // The query is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(query, query.contains("marketingyn=Y"));
        String token = DisplaySettings.getOtToken(AppRun.app());
        // The join replaces the login token with a new, non-empty one.
        assertFalse(token.isEmpty() || token.equals("demo-token"));
        assertTrue(LoginManager.getInstance(AppRun.app()).isLoggedIn());
    }

    @Test
    public void requiredTermsMustBeCheckedAndTheAllToggleFollowsTheRules() throws Exception {
        run.login("demo-token");
        TermsActivity terms = WebviewJobTest.terms(run, true);

        // Nothing checked: no request.
        terms.findViewById(R.id.agree_dialog_confirm).performClick();
        // Idles so the toast posted by the click is shown before it is read.
        AppRun.idle();
        assertEquals("약관 동의 후 이용해주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("api/old/userJoin"));

        // The three required ones one by one (the optional fourth unchecked): sent, marketing N.
        terms.findViewById(R.id.check_on_1).performClick();
        terms.findViewById(R.id.check_on_2).performClick();
        // With only two of the three required boxes checked, the all toggle has not switched.
        assertEquals(View.VISIBLE, shown(terms, R.id.check_on_all));
        terms.findViewById(R.id.check_on_3).performClick();
        terms.findViewById(R.id.check_on_4).performClick();
        // Once all four boxes are checked, the all toggle flips: check_off_all shows and
        // check_on_all is gone.
        assertEquals(View.VISIBLE, shown(terms, R.id.check_off_all));
        assertEquals(View.GONE, shown(terms, R.id.check_on_all));
        terms.findViewById(R.id.check_off_4).performClick();
        // Unchecking the fourth box alone switches the all toggle back, even though all three
        // required boxes stay checked.
        assertEquals(View.VISIBLE, shown(terms, R.id.check_on_all));
        terms.findViewById(R.id.agree_dialog_confirm).performClick();
        assertTrue(AppRun.idleUntil(terms::isFinishing));
        String query = run.server.requests().stream().filter(r -> r.path.equals("api/old/userJoin")).findFirst().get().query;
        // The fourth box was left unchecked, so marketing goes out as N.
        assertTrue(query, query.contains("marketingyn=N"));
    }

    @Test
    public void phoneNumberTermsJoinAndEndWith1004() throws Exception {
        // The number the phone-number login read (CtnActivity keeps it).
        PrefUtil.setPhoneNumber(AppRun.app(), "01012345678");
        TermsActivity terms = WebviewJobTest.terms(run, false);
        terms.findViewById(R.id.check_on_all).performClick();
        terms.findViewById(R.id.agree_dialog_confirm).performClick();
        assertTrue(AppRun.idleUntil(terms::isFinishing));
        // The phone-number join ends the screen with result code 1004.
        assertEquals(1004, shadowOf(terms).getResultCode());
        LoginManager login = LoginManager.getInstance(AppRun.app());
        assertTrue(login.isLoggedIn() && login.isCtnLogin());
        assertEquals("01012345678", DisplaySettings.getSavedNumber(AppRun.app()));
        assertTrue(DisplaySettings.isPushEnabled(AppRun.app()));

        // The number has joined from this device now: a page's phone login gets the member's new token.
        String joined = DisplaySettings.getOtToken(AppRun.app());
        // A page opened from the rule_1 link of a new user terms screen.
        WebviewActivity web = WebviewJobTest.page(run, WebviewJobTest.terms(run, true), R.id.rule_1);
        WebviewJobTest.bridge(web).setCtnOTToken("page-token");
        // The test waits only until the token differs from the joined one, not for it to equal
        // "page-token".
        assertTrue(AppRun.idleUntil(() -> !DisplaySettings.getOtToken(AppRun.app()).equals(joined)));
        assertTrue(login.isLoggedIn());
        // The page's phone login starts no other screen.
        assertEquals(null, shadowOf(web).getNextStartedActivity());

        // Without a number the server refuses the join: the screen still ends with 1004, no login.
        login.clearUserInfo();
        // An empty saved number, so the join request has no number to send.
        PrefUtil.setPhoneNumber(AppRun.app(), "");
        TermsActivity refused = WebviewJobTest.terms(run, false);
        refused.findViewById(R.id.check_on_all).performClick();
        refused.findViewById(R.id.agree_dialog_confirm).performClick();
        assertTrue(AppRun.idleUntil(refused::isFinishing));
        assertEquals(1004, shadowOf(refused).getResultCode());
        // The refused join still returns 1004 but leaves the user logged out.
        assertFalse(login.isLoggedIn());
    }

    @Test
    public void decliningOrARefusedJoinExits() throws Exception {
        run.login("demo-token");
        TermsActivity terms = WebviewJobTest.terms(run, true);
        // Back on the user terms screen ends it and also ends the login set above.
        terms.onBackPressed();
        AppRun.idle();
        assertTrue(terms.isFinishing());
        assertFalse(LoginManager.getInstance(AppRun.app()).isLoggedIn());

        // Not logged in: the server refuses the user's join; its dialog's button exits the same way.
        TermsActivity refused = WebviewJobTest.terms(run, true);
        refused.findViewById(R.id.check_on_all).performClick();
        refused.findViewById(R.id.agree_dialog_confirm).performClick();
        // The refusal arrives asynchronously, so the test waits for the dialog before reading it.
        assertTrue(AppRun.idleUntil(() -> AppRun.dialogMessage() != null));
        assertEquals(refused.getString(R.string.dialog_message_network_delay), AppRun.dialogMessage());
        // The screen stays open until the dialog's button is pressed.
        assertFalse(refused.isFinishing());
        assertTrue(AppRun.clickDialog(R.id.positive));
        assertTrue(refused.isFinishing());
    }
}
