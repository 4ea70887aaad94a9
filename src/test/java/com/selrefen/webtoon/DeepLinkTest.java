/*
 * Checks how SplashActivity handles VIEW links in the three URI schemes kept in string resources,
 * plus a scan-risk link. Each test builds a BROWSABLE VIEW intent, has the package manager resolve
 * it through the manifest, and launches the resolved activity with AppRun. For page links, the
 * test then pops the next started intent from the splash and expects WebActivity with PAGE
 * decoded. The cold start instead goes through StartTest.startApp and reads AppRun's screen list,
 * and tearDown resets the scan-risk state before stopping the run.
 */
package com.selrefen.webtoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.SystemUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/** Deep links, VIEW intents the host delivers to SplashActivity through its intent filters. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * Every page link carries this address URL-encoded in its query; its own '?' and '&' must come
     * back intact after the splash decodes it.
     */
    private static final String PAGE = "https://v2.webcomic.example/mw/webtoon/works_list.kt?worksSeq=1&from=link";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        // Calls Scanrisk with a zero code and null details, the counterpart of the scan-risk link
        // one test sends, before the run stops.
        SystemUtil.Scanrisk(0, null, null, null, null);
        run.stop();
    }

    /** The VIEW intent the host makes of a link, sent to the activity the manifest names for it. */
    private static Intent link(Uri uri) {
        // A filter must list every category of the intent to match it, so adding BROWSABLE limits
        // resolution to filters that accept links.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = AppRun.app().getPackageManager().resolveActivity(intent, 0);
        // If nothing resolves, target is null and this line throws before the assertion.
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        return intent.setClassName(AppRun.app(), target.activityInfo.name);
    }

    private static Uri ktoon(String host, String query) {
        // The query is joined as given, so callers encode their values first.
        return Uri.parse(AppRun.app().getString(R.string.ktoon_scheme) + "://" + host + "?" + query);
    }

    private static String enc(String s) throws Exception {
        // Form encoding turns ':' '/' '?' '&' '=' into %3A %2F %3F %26 %3D, so PAGE stays a single
        // url parameter.
        return URLEncoder.encode(s, "UTF-8");
    }

    /** With the app running, the splash hands the link's page to WebActivity and closes. */
    private void assertOpensPage(Uri uri) throws Exception {
        // The full start runs first, so the link reaches a splash of an app that is already set
        // up.
        StartTest.startApp(run);
        Activity splash = run.launch(SplashActivity.class, link(uri));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAGE, next.getStringExtra(WebActivity.EXTRA_URL));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void openUrlWhileRunningOpensThePage() throws Exception {
        assertOpensPage(ktoon("openurl", "url=" + enc(PAGE)));
    }

    @Test
    public void openUrlColdStartsThenOpensThePageOverMain() throws Exception {
        Activity main = StartTest.startApp(run, link(ktoon("openurl", "url=" + enc(PAGE))));
        assertTrue(main instanceof MainActivity);
        // The splash starts [MainActivity, WebActivity(page)] as one task stack.
        Activity web = run.screens.get(run.screens.size() - 2);
        assertTrue(web instanceof WebActivity);
        assertEquals(PAGE, web.getIntent().getStringExtra(WebActivity.EXTRA_URL));
    }

    @Test
    public void kakaoLinkDecodesItsUrl() throws Exception {
        // appendQueryParameter encodes the already-encoded value again ('%' becomes %25), so the
        // splash must decode twice to get PAGE back.
        Uri uri = new Uri.Builder().scheme(AppRun.app().getString(R.string.kakao_scheme))
                .authority(AppRun.app().getString(R.string.kakaolink_host))
                .appendQueryParameter("url", enc(PAGE)).build();
        assertOpensPage(uri);
    }

    @Test
    public void mediaPackLinkOpensItsPage() throws Exception {
        // This scheme names its parameter page, not url, and uses the host open.
        assertOpensPage(Uri.parse(AppRun.app().getString(R.string.ktoon_mediapack_scheme) + "://open?page=" + enc(PAGE)));
    }

    @Test
    public void scanRiskStopsTheNextStart() throws Exception {
        Activity splash = run.launch(SplashActivity.class,
                link(ktoon("default", "scanrisk=1&code=7&name=hook&reason=tampered&version=1")));
        assertTrue(splash.isFinishing());
        // A later plain start must stop at a dialog that quotes the earlier link's reason, so the
        // flag outlives the first splash.
        run.launch(SplashActivity.class, StartTest.launcher());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(splash.getString(R.string.app_scanrisk, "tampered"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
