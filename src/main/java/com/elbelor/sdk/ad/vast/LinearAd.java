/*
 * Reads a Linear element into a creative with its duration, skip offset, media files and video
 * click URLs, and passes the parent Creative element to Creative for the shared fields. Each
 * MediaFile element becomes a MediaFile holding its attributes, source URL and a bitrate range.
 * getFirstMediaFileSource gives the source of the first media file in document order.
 */
package com.elbelor.sdk.ad.vast;

import androidx.annotation.NonNull;

import com.elbelor.sdk.util.StringUtils;

import java.util.ArrayList;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LinearAd extends Creative {
	public int duration, skipOffset;
	@NonNull
	public ArrayList<MediaFile> mediaFiles;
	@NonNull
	public ArrayList<String> customClicks;
	
	public String mezzanine;

	public LinearAd(Node node, XPath xpath) throws XPathExpressionException {
		// A Linear element sits directly inside Creative, so one getParentNode call reaches it.
		super(node.getParentNode(), xpath);

		// Duration is in milliseconds, and 0 when it is missing or not in parseDuration's format.
		duration = parseDuration(xpath.evaluate(".//Duration", node));
		// Skip offset in milliseconds from the skipoffset attribute; 0 when absent or not HH:MM:SS or
		// HH:MM:SS.mmm (a percentage, for example).
		skipOffset = parseDuration(xpath.evaluate("@skipoffset", node));
		
		mediaFiles = new ArrayList<>();

		NodeList mediaFileNodes = (NodeList)xpath.evaluate(".//MediaFiles/MediaFile", node, XPathConstants.NODESET);
		for (int i = 0; i < mediaFileNodes.getLength(); ++i) {
			Node mediaFileNode = mediaFileNodes.item(i);
			mediaFiles.add(new MediaFile(mediaFileNode, xpath));
		}

		// Unlike companion and non-linear creatives, every ClickThrough and ClickTracking is kept
		// in document order; VastUtils.openClickThrough opens only the first click-through.
		NodeList clickThroughNodes = (NodeList)xpath.evaluate(".//VideoClicks/ClickThrough", node, XPathConstants.NODESET);
		for (int i = 0; i < clickThroughNodes.getLength(); ++i) {
			Node clickThroughNode = clickThroughNodes.item(i);
			clickThroughs.add(clickThroughNode.getTextContent());
		}
		
		NodeList clickTrackingNodes = (NodeList)xpath.evaluate(".//VideoClicks/ClickTracking", node, XPathConstants.NODESET);
		for (int i = 0; i < clickTrackingNodes.getLength(); ++i) {
			Node clickTrackingNode = clickTrackingNodes.item(i);
			clickTrackings.add(clickTrackingNode.getTextContent());
		}
		
		customClicks = new ArrayList<>();
		
		NodeList customClickNodes = (NodeList)xpath.evaluate(".//VideoClicks/CustomClick", node, XPathConstants.NODESET);
		for (int i = 0; i < customClickNodes.getLength(); ++i) {
			Node customClickNode = customClickNodes.item(i);
			customClicks.add(customClickNode.getTextContent());
		}
		
		// Only the text of the first Mezzanine element is kept.
		mezzanine = xpath.evaluate(".//Mezzanine", node);
	}
	
	/**
	 * Returns null when the Linear element listed no MediaFile.
	 */
	public String getFirstMediaFileSource() {
		return mediaFiles.size() == 0 ? null: mediaFiles.get(0).src;
	}

	public static class MediaFile {
	    public String id, type, delivery, codec;
	    public int width, height;
	    public String src;
	    public boolean scalable, maintainAspectRatio;
	    private float minBitrate, maxBitrate;

	    public MediaFile(Node node, XPath xpath) throws XPathExpressionException {
	        id = xpath.evaluate("@id", node);
	        type = xpath.evaluate("@type", node);
	        delivery = xpath.evaluate("@delivery", node);

	        // Width and height stay at 0 when the attribute is missing or not an integer.
	        try {
	            width = Integer.parseInt(xpath.evaluate("@width", node), 10);
	        } catch (NumberFormatException e) {

	        }

	        try {
	            height = Integer.parseInt(xpath.evaluate("@height", node), 10);
	        } catch (NumberFormatException e) {

	        }

	        codec = xpath.evaluate("@codec", node);

	        // The source is the element's full text content without trimming, so whitespace around
	        // the URL in the XML stays in it.
	        src = node.getTextContent();

	        String bitrate = xpath.evaluate("@bitrate", node);
	        String minBitrate = xpath.evaluate("@minBitrate", node);
	        String maxBitrate = xpath.evaluate("@maxBitrate", node);
	        // A bitrate attribute wins over a min and max pair. Bitrate 800 sets both bounds to
	        // 800, while min 500 and max 1500 with no bitrate are kept as given. With neither, or
	        // with only one of min and max, both bounds are 0. A value that is not a number throws
	        // NumberFormatException out of the constructor.
	        if (StringUtils.isEmpty(bitrate) && StringUtils.isNotEmpty(minBitrate) && StringUtils.isNotEmpty(maxBitrate)) {
	            this.minBitrate = Float.parseFloat(minBitrate);
	            this.maxBitrate = Float.parseFloat(maxBitrate);
	        } else if (StringUtils.isNotEmpty(bitrate)) {
	            this.minBitrate = Float.parseFloat(bitrate);
	            this.maxBitrate = Float.parseFloat(bitrate);
	        } else {
	            this.minBitrate = 0;
	            this.maxBitrate = 0;
	        }

	        // Only the exact text "true" sets these flags.
	        scalable = "true".equals(xpath.evaluate("@scalable", node));
	        maintainAspectRatio = "true".equals(xpath.evaluate("@maintainAspectRatio", node));
	    }

	    /**
	     * Returns the midpoint of the range; for example, 500 and 1500 give 1000.
	     */
	    public float getBitrate() {
	        return (minBitrate + maxBitrate) / 2;
	    }

	    public float getMaxBitrate() {
	        return maxBitrate;
	    }

	    public float getMinBitrate() {
	        return minBitrate;
	    }

	}

}
