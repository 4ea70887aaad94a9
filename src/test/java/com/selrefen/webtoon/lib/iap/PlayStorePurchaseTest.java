/*
 * Drives an in-app purchase from the page's requestPayment bridge call through the fake billing
 * client to the server charge request and the page's JavaScript callback. setUp puts a fresh
 * TestPlayStore in the static slot before the page opens, lists one product and logs the page in.
 * Each test then makes the store pay, cancel, fail a consume, list nothing, refuse the launch or
 * drop the connection. It reads the outcome from the page's last loaded URL and from the requests
 * the local API server recorded.
 */
package com.selrefen.webtoon.lib.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.ui.WebPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.LocalApiServer;

/** Branches of PlayStoreBillingService as WebActivity runs it, against the test-only store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestPlayStore.ShadowBuilder.class)
public class PlayStorePurchaseTest {
    private AppRun run;
    private TestPlayStore store;
    private WebPage page;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        // Assigned before the page opens, so every client build that follows returns this test's
        // instance and not one left over from an earlier test.
        store = TestPlayStore.store = new TestPlayStore();
        store.skus.add(TestPlayStore.sku("berry_10"));
        page = WebPage.open(run, "mw/berry/charge.kt");
        page.login("demo-token");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void requestPayment(String productId) {
        // The argument names the transaction id and the two page functions to call back. Results
        // show up as javascript:fnOk('T1') or fnErr('T1', code, message). productId is spliced
        // into the JSON unescaped, so it must not contain a quote.
        page.bridge.requestPayment(WebPage.arg("{\"tid\":\"T1\",\"productId\":\"" + productId
                + "\",\"successCallback\":\"fnOk\",\"errorCallback\":\"fnErr\"}"));
        AppRun.idle();
    }

    private LocalApiServer.Recorded charge() {
        // Returns the first recorded charge request, or null when the purchase never reached the
        // server.
        return run.server.requests().stream().filter(r -> r.path.startsWith("api/works/berry/charge")).findFirst().orElse(null);
    }

    @Test
    public void paidPurchaseIsConsumedChargedAndReported() throws Exception {
        requestPayment("berry_10");
        // A non-null value shows the billing flow was launched, which pay needs before it can
        // report a purchase.
        assertNotNull(store.launched);

        store.pay("berry_10", "GPA.0001", "purchase-token-1");
        AppRun.idle();

        // The token is consumed before the charge is sent, and exactly once, so the list holds
        // this one token.
        assertEquals("[purchase-token-1]", store.consumed.toString());
        String body = charge().body;
        assertTrue(body, body.contains("\"tid\":\"T1\"") && body.contains("\"productId\":\"berry_10\"")
                && body.contains("\"storeFg\":\"playstore\"") && body.contains("\"txid\":\"GPA.0001\"")
                && body.contains("\"resultCode\":\"0000\"") && body.contains("\"receipt\":\"purchase-token-1\""));
        assertEquals("javascript:fnOk('T1')", page.lastUrl());
    }

    @Test
    public void chargeTheServerRefusesIsReportedAsReceiptError() throws Exception {
        // Swaps the only listed product for one whose charge the local server is expected to
        // refuse.
        store.skus.set(0, TestPlayStore.sku("berry_999"));
        requestPayment("berry_999");
        store.pay("berry_999", "GPA.0002", "purchase-token-2");
        AppRun.idle();

        assertEquals("javascript:fnErr('T1','RECIPT_VERIFY_ERROR','Error : Receipt not accepted')", page.lastUrl());
    }

    @Test
    public void cancelledPurchaseChargesNothing() {
        requestPayment("berry_10");
        store.finishFlow(BillingResponseCode.USER_CANCELED);
        AppRun.idle();

        // Code 1 is USER_CANCELED in the billing library; the page gets error code 3000, and no
        // charge follows.
        assertEquals("javascript:fnErr('T1','3000','onPurchasesUpdated.responseCode is 1')", page.lastUrl());
        assertEquals(null, charge());
    }

    @Test
    public void failedConsumeChargesNothing() throws Exception {
        store.consumeCode = BillingResponseCode.ERROR;
        requestPayment("berry_10");
        store.pay("berry_10", "GPA.0003", "purchase-token-3");
        AppRun.idle();

        // consumeCode ERROR is 6, so the store's debug message reads "code 6". A failed consume
        // stops the flow before any charge.
        assertEquals("javascript:fnErr('T1','-1','code 6')", page.lastUrl());
        assertEquals(null, charge());
    }

    @Test
    public void unknownProductIsReported() {
        store.skus.clear();
        requestPayment("berry_10");

        // The store answers with OK (code 0) and an empty list, so the failure comes from the
        // missing product, not from the response code.
        assertEquals("javascript:fnErr('T1','-1','querySkuDetailsAsync.responseCode is 0')", page.lastUrl());
    }

    @Test
    public void flowThatCannotStartIsReported() {
        store.launchCode = BillingResponseCode.ITEM_UNAVAILABLE;
        requestPayment("berry_10");

        // ITEM_UNAVAILABLE is 4, returned straight from launchBillingFlow.
        assertEquals("javascript:fnErr('T1','-1','launchBillingFlow.responseCode is 4')", page.lastUrl());
    }

    @Test
    public void lostStoreConnectionIsReported() {
        requestPayment("berry_10");
        // The connection drops after the flow has launched but before any purchase result, so the
        // app reports the lost service instead.
        store.disconnect();
        AppRun.idle();

        assertEquals("javascript:fnErr('T1','-1','Billing service was disconnected')", page.lastUrl());
    }
}
