/*
 * Tests drive the app's Retrofit API service against a local HTTP server and check which AsyncCall
 * callback each kind of answer reaches. setUp starts the server, puts its address in the
 * ktoon.api.base system property and only then builds preferences, system info, the persistent
 * cookie store and the login util from the modules. The API service is built over an OkHttp client
 * that receives those same objects. Each test runs one call through run(), then checks the
 * callback reached together with the request the server recorded.
 */
package com.selrefen.webtoon.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.util.Pair;

import com.selrefen.webtoon.model.AuthUpdateResponse;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.ShortUrlResponse;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.NetworkModule;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.ResultCodeTable;
import com.selrefen.webtoon.network.asyncCall.AsyncCall;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.network.asyncCall.NetworkCallManager;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SystemUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import server.LocalApiServer;

/** The app's API client (ApplicationModule and NetworkModule providers) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private LocalApiServer server;
    private Preferences preferences;
    private SystemUtil systemUtil;
    private LoginUtil loginUtil;
    private PersistentCookieStore cookieStore;
    private KTOONApiService api;

    @Before
    public void setUp() throws IOException {
        // Port 0 is the usual request for any free port, so the address is read back through
        // baseUrl() rather than fixed.
        server = LocalApiServer.start(0);
        System.setProperty("ktoon.api.base", server.baseUrl());
        ApplicationModule module = new ApplicationModule(RuntimeEnvironment.getApplication());
        preferences = module.providePreferenceUtil();
        systemUtil = module.provideSystemInfo(module.provideSettingUtil(preferences));
        cookieStore = new NetworkModule().providePersistentCookieStore(preferences, systemUtil);
        loginUtil = module.provideLoginUtil(preferences, cookieStore);
        // Built over the same cookie store the login util holds, so both see one set of cookies.
        api = api(cookieStore);
    }

    @After
    public void tearDown() {
        // unreachableServerGoesToOnFailure stops the server itself and nulls the field, which this
        // check skips. The property is cleared because system properties outlive the test and
        // would reach other test classes in the same JVM.
        if (server != null) {
            server.stop();
        }
        System.clearProperty("ktoon.api.base");
    }

    /**
     * Builds the full NetworkModule chain: OkHttp builder from systemUtil, loginUtil and the given
     * store, then client, object mapper, Retrofit adapter and service. The store is a parameter so
     * a test can build a second client over a reopened store.
     */
    private KTOONApiService api(PersistentCookieStore store) {
        NetworkModule network = new NetworkModule();
        OkHttpClient client = network.provideOkHttpClient(network.provideOkHttpBuilder(systemUtil, loginUtil, store));
        return network.provideKTOONApiService(network.provideRestAdapter(client, network.provideObjectMapper()));
    }

    /** Runs the call through AsyncCall: the callback method it reached and what that got. */
    private <T> Object[] run(Call<T> call) throws InterruptedException {
        // out[0] names the callback that fired and out[1] holds its argument. An array is used
        // because the anonymous callback cannot assign captured locals but can write into their
        // elements.
        Object[] out = new Object[2];
        new AsyncCall<T>(new NetworkCallManager(RuntimeEnvironment.getApplication()), call).enqueue(new AsyncCallback<T>() {
            @Override
            public void onSuccess(T response) {
                out[0] = "success";
                out[1] = response;
            }

            @Override
            public void onError(T response) {
                out[0] = "error";
                out[1] = response;
            }

            @Override
            public void onFailure(Throwable exception) {
                out[0] = "failure";
                out[1] = exception;
            }

            @Override
            public void onHttpError(int statusCode) {
                out[0] = "http";
                out[1] = statusCode;
            }
        });
        // Every 5 ms the main looper is idled so callbacks posted to it can run. The loop ends
        // once a callback has set out[0], or after 20 s; on timeout out[0] is still null and the
        // caller's assertions fail.
        for (long end = System.currentTimeMillis() + 20000; out[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out;
    }

    private LocalApiServer.Recorded lastRequest() {
        // Throws IndexOutOfBoundsException if the server has recorded no request.
        return server.requests().get(server.requests().size() - 1);
    }

    @Test
    public void loggedInCallSendsVersionHeadersAndToken() throws Exception {
        // The server and the login util are given the same token, and the request is then expected
        // to carry it in x-ktoon-auth-access-token.
        server.addLogin("token-1");
        loginUtil.setLoginToken(true, "token-1");

        Object[] out = run(api.authUpdate());

        assertEquals("success", out[0]);
        assertEquals("token-1", ((AuthUpdateResponse) out[1]).getResponse().getLoginAuthKey());
        LocalApiServer.Recorded request = lastRequest();
        assertEquals("api/user/auth/update/v1.0", request.path);
        // Checked first so the loop below cannot pass with nothing to compare. Each header name
        // serves as the assertion message.
        assertFalse(systemUtil.getHeaders().isEmpty());
        for (Pair<String, String> header : systemUtil.getHeaders()) {
            assertEquals(header.first, header.second, request.header(header.first));
        }
        assertEquals("token-1", request.header("x-ktoon-auth-access-token"));
    }

    @Test
    public void guestGetsErrorCodeWithoutTokenHeader() throws Exception {
        // With no login set up, the answer carries result code ERR_AUTH_0001 and reaches onError
        // rather than onHttpError.
        Object[] out = run(api.authUpdate());

        assertEquals("error", out[0]);
        assertEquals(ResultCodeTable.CommonCode.ERR_AUTH_0001, ((CommonResponse) out[1]).getCode());
        assertNull(lastRequest().header("x-ktoon-auth-access-token"));
    }

    @Test
    public void versionRewriteCoversQueryValues() throws Exception {
        // The {api_ver} placeholder sits inside a query value, and the recorded query shows it
        // sent as v1.0 and URL-encoded.
        Object[] out = run(api.getShortUrl("https://v2.webcomic.example/{api_ver}/page"));

        assertEquals("success", out[0]);
        assertTrue(((ShortUrlResponse) out[1]).getResponse().getShortUrl().startsWith(server.baseUrl()));
        assertEquals("longurl=https%3A%2F%2Fv2.webcomic.example%2Fv1.0%2Fpage", lastRequest().query);
    }

    @Test
    public void httpErrorStatusGoesToOnHttpError() throws Exception {
        // A null long URL gets status 400. onHttpError stores the status boxed, so it is compared
        // to 400 as an Integer.
        Object[] out = run(api.getShortUrl(null));

        assertEquals("http", out[0]);
        assertEquals(400, out[1]);
    }

    @Test
    public void unreachableServerGoesToOnFailure() throws Exception {
        // Stopping the server makes the connection fail, which arrives in onFailure as an
        // IOException.
        server.stop();
        server = null;

        Object[] out = run(api.getServerTime());

        assertEquals("failure", out[0]);
        assertTrue(out[1] instanceof IOException);
    }

    @Test
    public void cookieKeptAcrossStoreInstances() throws Exception {
        HttpCookie cookie = new HttpCookie("session", "abc");
        // Path "/" lets the cookie match any request path on the server.
        cookie.setPath("/");
        cookieStore.add(URI.create(server.baseUrl()), cookie);

        // The second store is built from the same preferences and system info, and must send the
        // cookie added to the first.
        PersistentCookieStore reopened = new NetworkModule().providePersistentCookieStore(preferences, systemUtil);
        Object[] out = run(api(reopened).getServerTime());

        assertEquals("success", out[0]);
        assertTrue(lastRequest().header("Cookie"), lastRequest().header("Cookie").contains("session=abc"));
    }
}
