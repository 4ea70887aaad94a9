package com.elbelor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.elbelor.sdk.ad.vast.Creative;
import com.elbelor.sdk.ad.vast.LinearAd;
import com.elbelor.sdk.ad.vast.Tracking;
import com.elbelor.sdk.ad.vast.Vast;
import com.elbelor.sdk.ad.vast.VastDocs;
import com.elbelor.sdk.ad.vast.VastUtils;
import com.elbelor.sdk.event.CustomTrackingModel;
import com.elbelor.sdk.ui.view.MraidView;
import com.selrefen.webtoon.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.LocalApiServer;

/**
 * The ad SDK's VAST screen, started by VPVastActivity.invoke with a VAST document of two ads
 * (a video, then a banner) whose tracking URLs point at the local API server.
 */
@RunWith(RobolectricTestRunner.class)
public class VastJobTest {
    private AppRun run;
    private Vast vast;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        vast = VastDocs.twoAds(run.server.baseUrl());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The tracking pixels (img/*.png) the server was asked for, in order. */
    private List<String> pixels() {
        List<String> paths = new ArrayList<>();
        for (LocalApiServer.Recorded r : run.server.requests()) {
            if (r.path.startsWith("img/")) {
                paths.add(r.path.substring(4));
            }
        }
        return paths;
    }

    /** Waits until the SDK's queue has sent everything queued before this call. */
    private List<String> pixelsSent() {
        EventQueue.getInstance().addEvent(new CustomTrackingModel(run.server.baseUrl() + "img/end.png"), "end");
        assertTrue(AppRun.idleUntil(() -> pixels().contains("end.png")));
        List<String> sent = pixels();
        sent.remove("end.png");
        return sent;
    }

    @Test
    public void creativesShowInOrderAndCloseOneByOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VPVastActivity.invoke(host, "viewer_interstitial", vast);
        VPVastActivity screen = (VPVastActivity) run.follow(host);
        assertEquals("viewer_interstitial", vast.placement);

        // The video ad plays first, in the SDK's player.
        Activity player = run.follow(screen);
        assertTrue(player instanceof VPVideoActivity);
        VideoView videoView = (VideoView) ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(run.server.baseUrl() + "media/video-640.mp4", shadowOf(videoView).getVideoURIString());

        // Back leaves the video; the banner shows on the VAST screen and reports its creative view.
        player.onBackPressed();
        AppRun.idle();
        assertTrue(player.isFinishing());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        MraidView banner = (MraidView) ((ViewGroup) screen.contentLayout.getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains(run.server.baseUrl() + "img/banner.png"));
        assertEquals(Arrays.asList("video-start.png", "banner-view.png"), pixelsSent());

        // The banner page's close ends the last creative, and with it the screen.
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "mraid://close");
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** VastUtils: tracking events of one kind, and click-throughs with the video's click tracking. */
    @Test
    public void trackingAndClickThroughs() throws Exception {
        LinearAd video = vast.adList.get(0).linearAd;
        Creative banner = vast.adList.get(1).orderedAds.get(0);

        VastUtils.sendTrackingEvent(AppRun.app(), video, Tracking.Event.Complete);
        VastUtils.sendTrackingEvent(AppRun.app(), banner, Tracking.Event.Complete);
        VastUtils.sendTrackingEvent(AppRun.app(), null, Tracking.Event.Complete);
        VastUtils.openClickThrough(AppRun.app(), video);
        Intent opened = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://advertiser.example/video", opened.getDataString());
        assertEquals(Arrays.asList("video-complete.png", "video-click-1.png", "video-click-2.png"), pixelsSent());

        VastUtils.openClickThrough(AppRun.app(), banner);
        assertEquals("https://advertiser.example/banner", shadowOf(AppRun.app()).getNextStartedActivity().getDataString());
        VastUtils.openClickThrough(AppRun.app(), null);
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        assertEquals(Arrays.asList("video-complete.png", "video-click-1.png", "video-click-2.png"), pixelsSent());
    }
}
