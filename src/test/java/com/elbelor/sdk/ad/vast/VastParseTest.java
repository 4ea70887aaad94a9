/*
 * Checks the VAST model classes against inline XML. TWO_LINEAR holds three Linear creatives in one
 * Ad, and each LinearAd is built from its own Linear node with the shared XPath. The assertions
 * confirm that no creative picks up another creative's ids, tracking, clicks or media. Duration
 * parsing is tested directly, and whole ads come from VastDocs.twoAds or from a wrapper document
 * built inline. The helpers urls and ids flatten lists into strings, so order and content compare
 * in one assertion.
 */
package com.elbelor.sdk.ad.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;

/** The SDK's VAST model read from documents with more than one creative and ad. */
public class VastParseTest {

    /**
     * Formats each tracking as its Event enum name, a space and its URI, so one comparison checks
     * the event's enum casing, the URI and the order.
     */
    private static List<String> urls(List<Tracking> trackings) {
        List<String> urls = new ArrayList<>();
        for (Tracking t : trackings) {
            urls.add(t.event + " " + t.trackingUri);
        }
        return urls;
    }

    /**
     * Prefixes each id with the runtime class's simple name, so LinearAd, NonLinearAd and
     * CompanionAd can be told apart in one ordered list.
     */
    private static List<String> ids(List<Creative> creatives) {
        List<String> ids = new ArrayList<>();
        for (Creative c : creatives) {
            ids.add(c.getClass().getSimpleName() + " " + c.id);
        }
        return ids;
    }

    /**
     * The fixture is built around conflicts. c1 has both attribute spellings, a non-numeric
     * sequence, duplicate and miscased events, and three bitrate styles. c2 has a numeric sequence
     * and only AdID. c3 has an empty Linear, so its fields show the defaults.
     */
    private static final String TWO_LINEAR = "<VAST><Ad><InLine><Creatives>"
            + "<Creative id='c1' adId='lower' AdID='upper' sequence='x'><UniversalAdId>u1</UniversalAdId><Linear>"
            + "<Duration>00:00:30</Duration>"
            + "<TrackingEvents><Tracking event='start'>http://t/1/start</Tracking>"
            + "<Tracking event='Start'>http://t/1/Start</Tracking>"
            + "<Tracking event='progress'>http://t/1/progress</Tracking>"
            + "<Tracking event='complete'>http://t/1/complete</Tracking>"
            + "<Tracking event='start'>http://t/1/start-2</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://c/1</ClickThrough><ClickTracking>http://ct/1</ClickTracking>"
            + "<CustomClick>http://cc/1</CustomClick></VideoClicks>"
            + "<MediaFiles><MediaFile id='m1' bitrate='800' scalable='true' maintainAspectRatio='TRUE'>http://m/1</MediaFile>"
            + "<MediaFile id='m2' minBitrate='500' maxBitrate='1500'>http://m/2</MediaFile>"
            + "<MediaFile id='m3' minBitrate='500'>http://m/3</MediaFile></MediaFiles>"
            + "</Linear></Creative>"
            + "<Creative id='c2' AdID='upper2' sequence='3'><Linear>"
            + "<Duration>00:01:00.500</Duration>"
            + "<TrackingEvents><Tracking event='pause'>http://t/2/pause</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://c/2</ClickThrough></VideoClicks>"
            + "</Linear></Creative>"
            + "<Creative id='c3'><UniversalAdId>u3</UniversalAdId><Linear/></Creative>"
            + "</Creatives></InLine></Ad></VAST>";

    /** Creative and Tracking: ids, sequence, and the creative's own tracking events of known names. */
    @Test
    public void creativeReadsOnlyItsOwnElement() throws Exception {
        Document doc = VastDocs.document(TWO_LINEAR);
        // Each model is built from the Linear child, not the Creative, yet the assertions expect
        // ids and sequence from the enclosing Creative element.
        LinearAd c1 = new LinearAd(VastDocs.node(doc, "//Creative[@id='c1']/Linear"), VastDocs.XPATH);
        LinearAd c2 = new LinearAd(VastDocs.node(doc, "//Creative[@id='c2']/Linear"), VastDocs.XPATH);
        LinearAd c3 = new LinearAd(VastDocs.node(doc, "//Creative[@id='c3']/Linear"), VastDocs.XPATH);

        // adId wins over AdID, AdID over UniversalAdId; a creative without either reads its own UniversalAdId.
        assertEquals("lower", c1.adId);
        assertEquals("upper2", c2.adId);
        assertEquals("u3", c3.adId);
        // The non-numeric sequence='x' is expected to read as 0.
        assertEquals(0, c1.sequence);
        assertEquals(3, c2.sequence);

        // Unknown and wrongly cased event names are dropped; the others keep document order.
        assertEquals(Arrays.asList("Start http://t/1/start", "Complete http://t/1/complete", "Start http://t/1/start-2"),
                urls(c1.trackings));
        assertEquals(Arrays.asList("Pause http://t/2/pause"), urls(c2.trackings));
        assertTrue(c3.trackings.isEmpty());
        // getTrackingEvents filters by event and keeps duplicates: both start entries of c1 come
        // back in document order. c2 has no start entry and gets an empty list, not null.
        assertEquals(Arrays.asList("Start http://t/1/start", "Start http://t/1/start-2"),
                urls(c1.getTrackingEvents(Tracking.Event.Start)));
        assertTrue(c2.getTrackingEvents(Tracking.Event.Start).isEmpty());
    }

    /** LinearAd: duration, clicks and media files of this Linear element only. */
    @Test
    public void linearAdReadsItsOwnLinear() throws Exception {
        Document doc = VastDocs.document(TWO_LINEAR);
        LinearAd c1 = new LinearAd(VastDocs.node(doc, "//Creative[@id='c1']/Linear"), VastDocs.XPATH);
        LinearAd c2 = new LinearAd(VastDocs.node(doc, "//Creative[@id='c2']/Linear"), VastDocs.XPATH);
        LinearAd c3 = new LinearAd(VastDocs.node(doc, "//Creative[@id='c3']/Linear"), VastDocs.XPATH);

        // Durations are in milliseconds: 00:00:30 gives 30 × 1000 = 30000, 00:01:00.500 gives
        // 60000 + 500 = 60500, and the empty Linear of c3 gives 0.
        assertEquals(30000, c1.duration);
        assertEquals(60500, c2.duration);
        assertEquals(0, c3.duration);

        assertEquals(Arrays.asList("http://c/1"), c1.clickThroughs);
        assertEquals(Arrays.asList("http://ct/1"), c1.clickTrackings);
        assertEquals(Arrays.asList("http://cc/1"), c1.customClicks);
        assertEquals(Arrays.asList("http://c/2"), c2.clickThroughs);
        // Absent click elements give empty lists rather than null.
        assertTrue(c2.clickTrackings.isEmpty());
        assertTrue(c2.customClicks.isEmpty());

        assertEquals(3, c1.mediaFiles.size());
        assertEquals("http://m/1", c1.getFirstMediaFileSource());
        // c2 has no MediaFiles, so the first media file source is null.
        assertNull(c2.getFirstMediaFileSource());
        LinearAd.MediaFile single = c1.mediaFiles.get(0), range = c1.mediaFiles.get(1), half = c1.mediaFiles.get(2);
        // A single bitrate serves as both bounds: 800 gives a minimum of 800 and a maximum of 800.
        assertEquals(800f, single.getMinBitrate(), 0f);
        assertEquals(800f, single.getMaxBitrate(), 0f);
        // With both bounds present, the bitrate is expected to be their midpoint: (500 + 1500) / 2
        // = 1000.
        assertEquals(1000f, range.getBitrate(), 0f);
        assertEquals(1500f, range.getMaxBitrate(), 0f);
        // With only minBitrate given, both the minimum and the bitrate are expected to read 0, so
        // a half range counts as none.
        assertEquals(0f, half.getMinBitrate(), 0f);
        assertEquals(0f, half.getBitrate(), 0f);
        assertTrue(single.scalable);
        // maintainAspectRatio='TRUE' reads as false while scalable='true' reads as true, so the
        // uppercase spelling is not accepted. An absent scalable attribute reads as false.
        assertFalse(single.maintainAspectRatio);
        assertFalse(range.scalable);
    }

    /** Creative.parseDuration: HH:MM:SS with optional milliseconds, anything else 0. */
    @Test
    public void durations() {
        // 1 h, 2 min, 3 s and 500 ms: 3600000 + 120000 + 3000 + 500 = 3723500.
        assertEquals(3723500, Creative.parseDuration("01:02:03.500"));
        assertEquals(15000, Creative.parseDuration("00:00:15"));
        // Single-digit hours, two-digit milliseconds, a trailing space and empty input all give 0.
        // The accepted form is therefore exactly HH:MM:SS, optionally followed by a dot and three
        // millisecond digits.
        assertEquals(0, Creative.parseDuration("1:02:03"));
        assertEquals(0, Creative.parseDuration("00:00:15.25"));
        assertEquals(0, Creative.parseDuration("00:00:15 "));
        assertEquals(0, Creative.parseDuration(""));
    }

    /** VideoAd: each Ad element gets its own creatives, ordered by sequence; wrappers keep their tag URI. */
    @Test
    public void videoAdsOfOneDocument() throws Exception {
        // twoAds puts this value in place of the server placeholder, so every expected URI below
        // starts with it.
        Vast vast = VastDocs.twoAds("http://server/");
        VideoAd video = vast.adList.get(0), banner = vast.adList.get(1);
        // The first Ad is inline, and its single Linear creative appears both in orderedAds and as
        // linearAd.
        assertFalse(video.isWrapper);
        assertEquals(Arrays.asList("LinearAd c-video"), ids(video.orderedAds));
        assertEquals("video-123", video.linearAd.adId);
        assertEquals(15250, video.linearAd.duration);
        assertEquals("http://server/img/video-impression.png", video.impressionUri);

        // An Ad with only a NonLinear creative leaves linearAd null and lists the NonLinearAd in
        // both nonLinearAds and orderedAds.
        assertNull(banner.linearAd);
        assertEquals(Arrays.asList("NonLinearAd c-banner"), ids(banner.orderedAds));
        NonLinearAd nonLinear = banner.nonLinearAds.get(0);
        assertEquals("banner-9", nonLinear.adId);
        assertEquals(300, nonLinear.width);
        assertEquals(250, nonLinear.height);
        assertEquals(10000, nonLinear.minSuggestedDuration);
        assertEquals("http://server/img/banner.png", nonLinear.staticResource);
        assertEquals("image/png", nonLinear.staticResourceType);
        assertEquals("https://advertiser.example/banner", nonLinear.getClickThrough());
        assertEquals(Arrays.asList("CreativeView http://server/img/banner-view.png"), urls(nonLinear.trackings));
        assertEquals("http://server/img/banner-impression.png", banner.impressionUri);

        // The whitespace between elements puts text nodes among the Ad's children. The creatives
        // are listed in document order with sequence 2 before sequence 1.
        Document wrapper = VastDocs.document("<VAST>\n <Ad id='w'>\n  <Wrapper>\n"
                + "   <VASTAdTagURI>http://next/vast</VASTAdTagURI>\n   <Creatives>\n"
                + "    <Creative id='lin' sequence='2'><Linear><Duration>00:00:05</Duration></Linear></Creative>\n"
                + "    <Creative id='comp' sequence='1'><CompanionAds><Companion width='320' height='50'>"
                + "<HTMLResource>&lt;b&gt;hi&lt;/b&gt;</HTMLResource>"
                + "<CompanionClickThrough>http://c/comp</CompanionClickThrough></Companion></CompanionAds></Creative>\n"
                + "   </Creatives>\n  </Wrapper>\n </Ad>\n</VAST>");
        VideoAd wrapped = new VideoAd(VastDocs.node(wrapper, "/VAST/Ad"), VastDocs.XPATH);
        assertTrue(wrapped.isWrapper);
        assertEquals("http://next/vast", wrapped.adTagUri);
        // The wrapper has no survey element, so surveyUri stays null.
        assertNull(wrapped.surveyUri);
        // orderedAds sorts by sequence, not by document order: comp, with sequence 1, comes before
        // lin, with sequence 2.
        assertEquals(Arrays.asList("CompanionAd comp", "LinearAd lin"), ids(wrapped.orderedAds));
        // The XML parser unescapes the entity-encoded HTML, so htmlResource holds the markup
        // itself.
        assertEquals("<b>hi</b>", wrapped.companionAds.get(0).htmlResource);
        assertEquals("http://c/comp", wrapped.companionAds.get(0).getClickThrough());
    }
}
