/*
 * Holds the fields every VAST creative shares, read from a Creative element: ids, sequence, ad
 * parameters and parsed tracking events, plus click lists that subclasses fill. getTrackingEvents
 * filters the tracking list for one event, and the static parseDuration turns HH:MM:SS or
 * HH:MM:SS.mmm text into milliseconds for the subclasses.
 */
package com.elbelor.sdk.ad.vast;

import androidx.annotation.NonNull;

import com.elbelor.sdk.ad.Impression.ImpressionParseException;
import com.elbelor.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Creative {
	
	static private Pattern durationPattern = null;
	
	public String id, adId;
	public int sequence;
	public String adParameters;
	@NonNull
	public ArrayList<String> clickThroughs;
	@NonNull
	public ArrayList<String> clickTrackings;
	@NonNull
	public ArrayList<Tracking> trackings;
	
	public Creative(Node node, XPath xpath) throws XPathExpressionException {
		id = xpath.evaluate("@id", node);
		
		// adId comes from the adId attribute first, then AdID, then the UniversalAdId text; node
		// lookups are used so a present but empty attribute still takes precedence.
		Node adIdNode = (Node)xpath.evaluate("@adId", node, XPathConstants.NODE);
		Node AdIDNode = (Node)xpath.evaluate("@AdID", node, XPathConstants.NODE);
		if (adIdNode != null) {
			adId = adIdNode.getTextContent();
		} else {
			if (AdIDNode != null) {
				adId = AdIDNode.getTextContent();
			} else {
				adId = xpath.evaluate(".//UniversalAdId", node);
			}
		}
		
		try {
			sequence = Integer.parseInt(xpath.evaluate("@sequence", node));
		} catch (final NumberFormatException e) {
			sequence = 0;
		}
		
		adParameters = xpath.evaluate(".//AdParameters", node);		
		
		clickThroughs = new ArrayList<>();
		clickTrackings = new ArrayList<>();
		trackings = new ArrayList<>();
		
		NodeList trackingNodes = (NodeList)xpath.evaluate(".//TrackingEvents/Tracking", node, XPathConstants.NODESET);
		for (int i = 0; i < trackingNodes.getLength(); ++i) {
			Node trackingNode = trackingNodes.item(i);
			try {
				trackings.add(new Tracking(trackingNode, xpath));
			} catch (ImpressionParseException e) {
				// tracking events of an unknown type are skipped
			}
		}
    }

	/**
	 * Builds a new list of the matching entries in document order, empty when none match.
	 */
	public @NonNull List<Tracking> getTrackingEvents(Tracking.Event event) {
        ArrayList<Tracking> events = new ArrayList<>();
		for (Tracking t: trackings) {
			if (event.equals(t.event)) {
				events.add(t);
			}
		}

        return events;
	}

	public static int parseDuration(final String duration) {
        int millis = 0;
		// The pattern is compiled on first use and reused afterwards.
		if (null == durationPattern) {
			String pattern = "^(\\d{2}):(\\d{2}):(\\d{2})(?:\\.(\\d{3}))?$";
			durationPattern = Pattern.compile(pattern);
		}

		Matcher matcher = durationPattern.matcher(duration);
		// Example: "00:01:30.500" gives 500 + 60000 + 30000 = 90500, while text that does not
		// match, such as "90" or "00:01:30.5", gives 0. With two-digit hours the largest result,
		// 99:59:59.999, is 359999999 and fits in an int.
		if (matcher.find()) {
			int hours = Integer.parseInt(matcher.group(1), 10);
			int minutes = Integer.parseInt(matcher.group(2), 10);
			int seconds = Integer.parseInt(matcher.group(3), 10);
			int millis2 = 0;
			if (StringUtils.isNotEmpty(matcher.group(4)))
				millis2 = Integer.parseInt(matcher.group(4), 10);

			millis = millis2 + hours * 3600 * 1000 + minutes * 60 * 1000 + seconds * 1000;
		}
		
		return millis;
	}

	@Override
	public boolean equals(Object o) {
		// Equality depends on id alone.
		if (o instanceof Creative) {
			Creative c = (Creative)o;
			return this.id.equals(c.id);
		} else {
			return false;
		}
	}

}
