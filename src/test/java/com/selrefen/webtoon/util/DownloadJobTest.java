/*
 * Exercises the download side of the page bridge. A WebActivity is opened on a list page and its
 * "Ktoon_javascript" object is taken from the shadow WebView. The tests call
 * requestDownloadContent, sendPaymentResult and getDownloadContentInfo with arguments encoded as a
 * page would encode them. Downloads run in the background, so awaitStatus polls the info call
 * while the looper idles. The saved epub is then compared with the served one. HeldFile serves
 * half a file and holds back the rest, which keeps the first download running so the queue limit,
 * queued states and a network change can be observed.
 */
package com.selrefen.webtoon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.ui.WebActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Episode downloads, download info and the payment result, through the JS bridge of a web page. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    /**
     * js is the bridge of the page opened in setUp; every test talks to the app through it.
     */
    private AppRun run;
    private WebActivity web;
    private WebAppInterface js;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        web = openPage(run, "https://v2.webcomic.example/mw/webtoon/list.kt?worksSeq=1");
        js = bridge(web);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    // ---- shared with the viewer tests ----

    /** The active network from now on (TYPE_WIFI, TYPE_MOBILE), as the system would report it. */
    public static void setNetwork(int type) {
        // Only the shadow's active network changes and no broadcast is sent, so a test that needs
        // the app to react must send CONNECTIVITY_ACTION itself.
        ConnectivityManager cm = AppRun.app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    public static WebActivity openPage(AppRun run, String url) {
        return run.launch(WebActivity.class, new Intent(AppRun.app(), WebActivity.class).putExtra(WebActivity.EXTRA_URL, url));
    }

    /** The page's Ktoon_javascript object. */
    public static WebAppInterface bridge(Activity web) {
        WebView view = web.findViewById(R.id.web_view);
        // The name must match the one the activity registers; the cast fails if a different object
        // is found.
        return (WebAppInterface) shadowOf(view).getJavascriptInterface("Ktoon_javascript");
    }

    /** A bridge argument as a page passes it: encodeURIComponent(JSON.stringify(obj)). */
    public static String arg(String json) throws Exception {
        // Single quotes become double quotes so JSON can be written in Java strings without
        // escapes, which means values cannot contain an apostrophe. URLEncoder writes a space as
        // '+', while the page's encoding uses %20. For example {'a':'b c'} becomes
        // %7B%22a%22%3A%22b%20c%22%7D.
        return URLEncoder.encode(json.replace('\'', '"'), "UTF-8").replace("+", "%20");
    }

    public static String request(int w, int t, String url, String sellType, String expireDate) throws Exception {
        // Numbers are left unquoted and strings quoted; the tests pass an empty expireDate for
        // "own" episodes.
        return arg("{'worksSeq':" + w + ",'timesSeq':" + t + ",'downloadURL':'" + url + "','sellType':'" + sellType
                + "','expireDate':'" + expireDate + "'}");
    }

    public static String info(int w, int t) throws Exception {
        return arg("{'worksSeq':" + w + ",'timesSeq':" + t + "}");
    }

    public static File bookFile(int w, int t) {
        // Expected location of a finished episode, for example files/omwt/books/W1_T101.epub for
        // work 1, episode 101.
        return new File(AppRun.app().getFilesDir(), "omwt/books/W" + w + "_T" + t + ".epub");
    }

    /** Lets the app work until the episode's download info reports this status (or 10 s pass). */
    public static JSONObject awaitStatus(WebAppInterface js, int w, int t, String status) throws Exception {
        JSONObject result = null;
        // Each round asks first and idles only on a miss. If the status never matches, the last
        // answer is returned rather than null, so the caller's assertions fail on real content.
        for (int i = 0; i < 30; i++) {
            result = new JSONObject(js.getDownloadContentInfo(info(w, t)));
            // An answer without any recorded download lacks download_info, so the key is checked
            // first. Only the first entry is read, so callers pass a specific timesSeq.
            if (result.has("download_info") && status.equals(result.getJSONArray("download_info")
                    .getJSONObject(0).getString("status"))) {
                return result;
            }
            AppRun.idle();
        }
        return result;
    }

    public static byte[] fetch(String url) throws IOException {
        // Reads the whole body on the test thread; used for both the local API server and HeldFile
        // URLs.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A zip's entries and their contents (the server stamps each entry with the time it is sent). */
    private static Map<String, String> entries(byte[] zip) throws IOException {
        // A TreeMap orders entries by name and each content becomes a string, so two copies sent
        // at different times compare equal while the raw zip bytes would not.
        Map<String, String> entries = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.put(entry.getName(), Arrays.toString(in.readAllBytes()));
            }
        }
        return entries;
    }

    // ---- tests ----

    @Test
    public void pageDownloadsAnEpisodeIntoTheBooksFolder() throws Exception {
        String url = run.server.baseUrl() + "content/W1_T101.epub";

        JSONObject answer = new JSONObject(js.requestDownloadContent(request(1, 101, url, "own", "")));
        JSONObject info = awaitStatus(js, 1, 101, "completed");

        assertEquals("0000", answer.getString("resultCode"));
        assertEquals("0000", info.getString("resultCode"));
        assertEquals(1, info.getInt("worksSeq"));
        JSONObject episode = info.getJSONArray("download_info").getJSONObject(0);
        assertEquals(101, episode.getInt("timesSeq"));
        assertEquals(100, episode.getInt("percent"));
        // A second fetch of the same URL is compared entry by entry with the saved file, because
        // raw bytes differ in the entry timestamps.
        assertEquals(entries(fetch(url)), entries(Files.readAllBytes(bookFile(1, 101).toPath())));
        // timesSeq 0 asks for every episode of the work
        assertEquals(1, new JSONObject(js.getDownloadContentInfo(info(1, 0))).getJSONArray("download_info").length());
    }

    /** One download runs at a time: the first is held half-sent, the others wait in the queue. */
    @Test
    public void queueReportsStatesRefusesASixthAndANetworkChangeCancelsAll() throws Exception {
        // The try block keeps the held halves unsent until the network change has been handled;
        // closing it then lets the blocked responses end.
        try (HeldFile held = new HeldFile(fetch(run.server.baseUrl() + "content/W1_T101.epub"))) {
            // Episodes 101 to 105 are all accepted, filling the queue.
            for (int t = 101; t <= 105; t++) {
                assertEquals("0000", new JSONObject(js.requestDownloadContent(request(1, t, held.url(t), "own", "")))
                        .getString("resultCode"));
            }
            // With only half the bytes sent, the first download stays in progress and its percent
            // stays strictly between 0 and 100.
            JSONObject first = awaitStatus(js, 1, 101, "downloading").getJSONArray("download_info").getJSONObject(0);
            JSONObject second = new JSONObject(js.getDownloadContentInfo(info(1, 102)))
                    .getJSONArray("download_info").getJSONObject(0);
            // With five episodes queued, a sixth is refused with "3002", and a payment result for
            // that episode gets the same code.
            JSONObject sixth = new JSONObject(js.requestDownloadContent(request(1, 106, held.url(106), "own", "")));
            // The toast is read right after the refusal, before any later call could replace it.
            String sixthToast = ShadowToast.getTextOfLatestToast();
            JSONObject payment = new JSONObject(js.sendPaymentResult(arg("{'worksSeq':1,'timesSeq':106,'contentUrl':'"
                    + held.url(106) + "','sellType':'own','expireDate':''}")));

            assertTrue(first.getInt("percent") > 0 && first.getInt("percent") < 100);
            assertEquals("ready", second.getString("status"));
            assertEquals(0, second.getInt("percent"));
            assertEquals("3002", sixth.getString("resultCode"));
            assertEquals(AppRun.app().getString(R.string.download_fail_message_max_5), sixthToast);
            assertEquals("3002", payment.getString("resultCode"));
            // The payment call leaves the page with RESULT_OK but no result intent, since no
            // download was started.
            assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
            assertEquals(null, shadowOf(web).getResultIntent());

            // Switching to mobile and broadcasting the change makes the app cancel every queued
            // download while the first is still held.
            setNetwork(ConnectivityManager.TYPE_MOBILE);
            AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AppRun.idle();
        }
        // After the server is closed, an extra idle lets the cancelled work settle. Every episode
        // then reports "3001" and no book file remains.
        AppRun.idle();
        for (int t = 101; t <= 105; t++) {
            assertEquals("3001", new JSONObject(js.getDownloadContentInfo(info(1, t))).getString("resultCode"));
            assertFalse(bookFile(1, t).exists());
        }
    }

    @Test
    public void startsNoDownloadForAPathThatIsNotHttpOrAPaymentWithoutContent() throws Exception {
        // A non-http download URL is refused with "1000", as is a payment without a content URL.
        JSONObject download = new JSONObject(js.requestDownloadContent(request(1, 101, "ftp://example/W1_T101.epub", "own", "")));
        JSONObject payment = new JSONObject(js.sendPaymentResult(arg("{'worksSeq':1,'timesSeq':101,'contentUrl':'',"
                + "'sellType':'own','expireDate':''}")));
        // timesSeq -9999: the purchase brought no episode to download
        JSONObject noContent = new JSONObject(js.sendPaymentResult(arg("{'worksSeq':1,'timesSeq':-9999,'contentUrl':'"
                + run.server.baseUrl() + "content/W1_T101.epub','sellType':'own','expireDate':''}")));
        AppRun.idle();

        assertEquals("1000", download.getString("resultCode"));
        assertEquals("1000", payment.getString("resultCode"));
        // timesSeq -9999 is accepted with "0000" but starts nothing, so the whole work still
        // reports "3001" below.
        assertEquals("0000", noContent.getString("resultCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals(null, shadowOf(web).getResultIntent());
        assertEquals("3001", new JSONObject(js.getDownloadContentInfo(info(1, 0))).getString("resultCode"));
    }

    @Test
    public void paymentResultStartsTheDownloadAndHandsItsKeyToTheCaller() throws Exception {
        String url = run.server.baseUrl() + "content/W2_T201.epub";

        // A rental with an expiry date goes through the payment path instead of
        // requestDownloadContent.
        JSONObject answer = new JSONObject(js.sendPaymentResult(arg("{'worksSeq':2,'timesSeq':201,'contentUrl':'" + url
                + "','sellType':'rental','expireDate':'29991231'}")));
        JSONObject info = awaitStatus(js, 2, 201, "completed");

        assertEquals("0000", answer.getString("resultCode"));
        assertEquals("completed", info.getJSONArray("download_info").getJSONObject(0).getString("status"));
        assertTrue(bookFile(2, 201).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The result intent carries a positive EXTRA_RESULT_DATA for the started download, while
        // the page stays open.
        assertTrue(shadowOf(web).getResultIntent().getIntExtra(WebActivity.EXTRA_RESULT_DATA, -1) > 0);
        assertFalse(web.isFinishing());
    }

    /** A server that sends the first half of a file at once and the rest only when closed. */
    public static final class HeldFile implements AutoCloseable {
        private final HttpServer http;
        /**
         * Counted down once in close; every held response waits on it.
         */
        private final CountDownLatch release = new CountDownLatch(1);

        public HeldFile(byte[] body) throws IOException {
            // Port 0 lets the system choose a free port, which url() reads back.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // With the default executor, exchanges run on the server's single dispatcher thread,
            // so one held response would block the rest. A cached pool gives each request its own
            // thread.
            http.setExecutor(Executors.newCachedThreadPool());
            http.createContext("/", ex -> {
                // The full length is declared up front, so the client sees a partial body and
                // reports a percent below 100.
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    // The first half is flushed at once, and the rest waits for release for up to
                    // 120 s. A 1001-byte body goes out as 500 bytes, then 501.
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    release.await(120, TimeUnit.SECONDS);
                    out.write(body, body.length / 2, body.length - body.length / 2);
                } catch (InterruptedException | IOException e) {
                    // the client went away
                }
            });
            http.start();
        }

        public String url(int t) {
            // The handler at "/" serves every path the same way; t only keeps the URLs of
            // different episodes distinct.
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/T" + t + ".epub";
        }

        @Override
        public void close() {
            // The latch is released before stop so the blocked handlers finish their writes within
            // stop's delay instead of holding it to the end.
            release.countDown();
            http.stop(5); // once the held halves are sent
        }
    }
}
