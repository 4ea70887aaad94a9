/*
 * Sends VAST click and event tracking for a parsed creative by queueing one CustomTrackingModel
 * per tracking URI on the EventQueue instance, and opens the click-through URL.
 */
package com.elbelor.sdk.ad.vast;

import android.content.Context;

import com.elbelor.sdk.EventQueue;
import com.elbelor.sdk.event.CustomTrackingModel;
import com.elbelor.sdk.util.UrlUtils;

import java.util.List;

public final class VastUtils {

    /**
     * Click-tracking URIs are queued only for a LinearAd, and before the first click-through is
     * opened; other creative types only open their URL. A null creative or an empty click-through
     * list opens nothing.
     */
    public static void openClickThrough(Context context, Creative creative) {
        if (null != creative) {
            if (creative instanceof LinearAd) {
                LinearAd linearAd = (LinearAd)creative;
                for (String clickTrackingUri: linearAd.clickTrackings) {
                    CustomTrackingModel m = new CustomTrackingModel(clickTrackingUri);
                    EventQueue.getInstance().addEvent(m, "clickTracking(" + clickTrackingUri + ")");
                }
            }

            if (!creative.clickThroughs.isEmpty()) {
                UrlUtils.openUrls(context, creative.clickThroughs.get(0), null);
            }
        }
    }

    public static void sendCustomClick(Context context, LinearAd ad, String url) {
    }

    /**
     * Queues one request per tracking entry of the given event, in document order; nothing is
     * queued when the creative is null or has no such entry.
     */
    public static void sendTrackingEvent(Context context, Creative creative, final Tracking.Event event) {
        if (null != creative) {
            List<Tracking> events = creative.getTrackingEvents(event);
            for (Tracking tracking: events) {
                CustomTrackingModel m = new CustomTrackingModel(tracking.trackingUri);
                EventQueue.getInstance().addEvent(m, "eventTracking(" + event.toString() + ", " + tracking.trackingUri + ")");
            }
        }
    }

}
