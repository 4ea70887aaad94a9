/*
 * Tests for berry purchases that a page in WebActivity asks for through the JS bridge, run under
 * Robolectric against AppRun's local API server. Each test opens the charge page with WebPage,
 * starts a payment, then calls AppRun.idle so queued work finishes before anything is checked. Two
 * things are checked: the page's last loaded URL, which carries any error callback, and the
 * server's recorded requests, which show whether a charge was sent.
 */
package com.selrefen.webtoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.lib.iap.BillingService;
import com.selrefen.webtoon.model.javainterface.RequestPayment;
import com.selrefen.webtoon.module.WebActivityModule;
import com.selrefen.webtoon.module.WebActivityModule_ProvideOneStoreBillingServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalApiServer;

/** Berry purchase asked by a page (bridge requestPayment) in WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobTest {
    /**
     * Carries all four keys the bridge requires. Its tid and errorCallback reappear in the
     * expected javascript: URLs, so changing them means changing those assertions too.
     */
    static final String PAYMENT = "{\"tid\":\"T1\",\"productId\":\"berry_10\",\"successCallback\":\"fnOk\",\"errorCallback\":\"fnErr\"}";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own AppRun, built before grantAll and stopped in tearDown.
        run = new AppRun();
        AppRun.grantAll();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    static boolean charged(LocalApiServer server) {
        // Prefix match: any recorded request whose path begins with the charge endpoint counts as
        // a charge.
        return server.requests().stream().anyMatch(r -> r.path.startsWith("api/works/berry/charge"));
    }

    /** Play Billing can't connect here: the page hears the error with its tid and nothing is charged. */
    @Test
    public void purchaseWithoutStoreReportsTheErrorToThePage() {
        WebPage page = WebPage.open(run, "mw/berry/charge.kt");
        page.login("demo-token");

        // This is the bridge's immediate reply. It is 0000 even though the purchase fails, because
        // the failure reaches the page only after idle, as a javascript: load.
        String answer = page.bridge.requestPayment(WebPage.arg(PAYMENT));
        AppRun.idle();

        assertTrue(answer, answer.contains("\"resultCode\":\"0000\""));
        // Built as errorCallback(tid, code, message): fnErr with 'T1', '-1' and the billing setup
        // message.
        assertEquals("javascript:fnErr('T1','-1','onBillingSetupFinished.responseCode is 3')", page.lastUrl());
        assertTrue(!charged(run.server));
    }

    @Test
    public void paymentWithoutAllFourKeysIsRefused() {
        WebPage page = WebPage.open(run, "mw/berry/charge.kt");

        // successCallback is left out, so only three of the four keys are present. The bridge
        // refuses with 1000 and loads nothing, so the page keeps the URL it opened on.
        String answer = page.bridge.requestPayment(WebPage.arg("{\"tid\":\"T1\",\"productId\":\"berry_10\",\"errorCallback\":\"fnErr\"}"));
        AppRun.idle();

        assertTrue(answer, answer.contains("\"resultCode\":\"1000\""));
        assertEquals("https://v2.webtoon-portal.example/mw/berry/charge.kt", page.lastUrl());
    }

    /** OneStore (WebActivityModule's named provider; nothing in the app picks it): its plugin answers unpaid. */
    @Test
    public void oneStoreUnpaidReportsTheErrorAndChargesNothing() throws Exception {
        WebPage page = WebPage.open(run, "mw/berry/charge.kt");
        page.login("demo-token");
        // Jackson turns the same JSON into the RequestPayment the listener reads tid and callbacks
        // from.
        RequestPayment payment = new ObjectMapper().readValue(PAYMENT, RequestPayment.class);
        // The provider is called straight from a WebActivityModule over the page's activity,
        // bypassing the bridge.
        BillingService oneStore = WebActivityModule_ProvideOneStoreBillingServiceFactory
                .provideOneStoreBillingService(new WebActivityModule(page.activity));

        // The listener holds the activity, the service and the payment, which lets it load the
        // page's error callback once the plugin answers.
        oneStore.purchase(payment.getProductId(), payment.getTid(), new OneStoreBillingListener(page.activity, oneStore, payment));
        AppRun.idle();

        assertEquals("javascript:fnErr('T1','-1','OneStore payment is not available: not paid')", page.lastUrl());
        assertTrue(!charged(run.server));
    }
}
