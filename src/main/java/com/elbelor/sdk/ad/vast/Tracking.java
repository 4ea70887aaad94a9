/*
 * Turns a Tracking element into an event type and the URI to call for it, and rejects event names
 * the enum does not know.
 */
package com.elbelor.sdk.ad.vast;

import com.elbelor.sdk.ad.Impression.ImpressionParseException;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class Tracking {
    public Event event;
    public String trackingUri;

    public Tracking(Node node, XPath xpath) throws ImpressionParseException, XPathExpressionException {
        String eventName = xpath.evaluate("@event", node);
        event = Event.fromValue(eventName);
        trackingUri = node.getTextContent();
        // Throwing here is how Creative learns to drop the entry; trackingUri is already set, but
        // the object is discarded.
        if (event == Event.Unknown) {
            throw new ImpressionParseException("ImpressionParseException", new Throwable("Unexpected Tracking Type (" + eventName + ")"));
        }
    }

    public enum Event {
        CreativeView("creativeView"),
        Start("start"),
        FirstQuartile("firstQuartile"),
        Midpoint("midpoint"),
        ThirdQuartile("thirdQuartile"),
        Complete("complete"),
        Mute("mute"),
        Unmute("unmute"),
        Pause("pause"),
        Rewind("rewind"),
        Resume("resume"),
        Fullscreen("fullscreen"),
        Expand("expand"),
        Collapse("collapse"),
        AcceptInvitation("acceptInvitation"),
        Close("close"),
        Unknown("unknown");

        private String value;

        private Event(final String value) {
            this.value =  value;
        }

        /**
         * Matching is exact and case-sensitive, so "Start" or an empty name yields Unknown. The
         * literal "unknown" also maps to Unknown and is rejected by the Tracking constructor.
         */
        public static Event fromValue(final String value) {
            for (Event e: values()) {
                if (e.value.equals(value))
                    return e;
            }

            return Event.Unknown;
        }
    }
}
