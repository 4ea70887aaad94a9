/*
 * Downloads two rentals through the page bridge, one that expired yesterday and one due next week,
 * and saves a reading position for each in SkyDatabase. It then starts the app again and checks
 * that only the expired rental lost its file, its download info and its position. DownloadJobTest
 * supplies the network, page, bridge, request, status and file helpers, and setUp selects a Wi-Fi
 * network before each test.
 */
package com.selrefen.webtoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.selrefen.webtoon.epub.db.SkyDatabase;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.util.DownloadJobTest;
import com.selrefen.webtoon.util.WebAppInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * On a later start the splash deletes expired rentals, their files and their e-book engine rows
 * (auto-delete is on by default; a first start clears all app data anyway).
 */
@RunWith(RobolectricTestRunner.class)
public class RentalCleanupJobTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        DownloadJobTest.setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void splashDeletesAnExpiredRentalAndKeepsACurrentOne() throws Exception {
        assertTrue(StartTest.startApp(run) instanceof MainActivity);
        WebAppInterface js = DownloadJobTest.bridge(DownloadJobTest.openPage(run, "https://v2.webcomic.example/mw/my/box.kt"));
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Seoul"));
        // Both dates are counted from today in the Asia/Seoul zone and written as BASIC_ISO_DATE,
        // eight digits with no separators.
        String yesterday = today.minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        String nextWeek = today.plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE);
        js.requestDownloadContent(DownloadJobTest.request(2, 201, run.server.baseUrl() + "content/W2_T201.epub", "rental", yesterday));
        // Each download is awaited until it reports completed before the next request, so both
        // files exist before the restart.
        DownloadJobTest.awaitStatus(js, 2, 201, "completed");
        js.requestDownloadContent(DownloadJobTest.request(2, 202, run.server.baseUrl() + "content/W2_T202.epub", "rental", nextWeek));
        DownloadJobTest.awaitStatus(js, 2, 202, "completed");
        SkyDatabase database = new SkyDatabase(AppRun.app());
        // Positions are keyed by the episode number alone; 0.5 on both makes a reset visible,
        // because a cleared row reads back as 0.0.
        database.saveLastPosition(201, 0.5);
        database.saveLastPosition(202, 0.5);
        database.close();

        // the next start of the app
        assertTrue(StartTest.startApp(run) instanceof MainActivity);

        assertFalse(DownloadJobTest.bookFile(2, 201).exists());
        // resultCode 3001 for the removed rental against 0000 for the kept one tells a deleted
        // download from a present one.
        assertEquals("3001", new JSONObject(js.getDownloadContentInfo(DownloadJobTest.info(2, 201))).getString("resultCode"));
        database = new SkyDatabase(AppRun.app());
        assertEquals(0.0, database.getLastPosition(201), 0);
        assertTrue(DownloadJobTest.bookFile(2, 202).exists());
        assertEquals("0000", new JSONObject(js.getDownloadContentInfo(DownloadJobTest.info(2, 202))).getString("resultCode"));
        assertEquals(0.5, database.getLastPosition(202), 0);
    }
}
