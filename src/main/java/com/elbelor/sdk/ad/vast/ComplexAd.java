/*
 * Shared base for companion and non-linear creatives. It reads the size, the expanded size and the
 * static, iframe and HTML resource content from the element, while Creative reads the id, sequence
 * and tracking from the Creative element two levels up. Subclasses call setClickThrough and
 * setClickTracking after this constructor, so each list ends with at most one entry, and the
 * getters return that entry or null.
 */
package com.elbelor.sdk.ad.vast;

import com.elbelor.sdk.util.StringUtils;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class ComplexAd extends Creative {
	public int width, height;
	public int expandedWidth, expandedHeight;
	
	public String staticResource, staticResourceType;
	public String iframeResource, htmlResource;
	
	public ComplexAd(Node node, XPath xpath) throws XPathExpressionException {
		// A Companion sits under CompanionAds and a NonLinear under NonLinearAds, so two
		// getParentNode calls reach the enclosing Creative element.
		super(node.getParentNode().getParentNode(), xpath);

		try {
			// A missing attribute evaluates to an empty string, which parseInt rejects, so absent
			// or non-integer sizes become 0.
			width = Integer.parseInt(xpath.evaluate("@width", node));
		} catch(final NumberFormatException e) {
			width = 0;
		}
		try {
			height = Integer.parseInt(xpath.evaluate("@height", node));
		} catch(final NumberFormatException e) {
			height = 0;
		}
		
		try {
			expandedWidth = Integer.parseInt(xpath.evaluate("@expandedWidth", node));
		} catch(final NumberFormatException e) {
			expandedWidth = 0;
		}
		try {
			expandedHeight = Integer.parseInt(xpath.evaluate("@expandedHeight", node));
		} catch(final NumberFormatException e) {
			expandedHeight = 0;
		}

		staticResource = xpath.evaluate(".//StaticResource", node);
		staticResourceType = xpath.evaluate(".//StaticResource/@creativeType", node);
		
		iframeResource = xpath.evaluate(".//IFrameResource", node);
		htmlResource = xpath.evaluate(".//HTMLResource", node);
	}
	
	public String getClickThrough() {
		return clickThroughs.isEmpty() ? null : clickThroughs.get(0);
	}
	
	public String getClickTracking() {
		return clickTrackings.isEmpty() ? null : clickTrackings.get(0);
	}
	
	protected void setClickThrough(final String clickThrough) {
		if (StringUtils.isNotEmpty(clickThrough)) {
			clickThroughs.clear();
			clickThroughs.add(clickThrough);
		}
	}
	
	protected void setClickTracking(final String clickTracking) {
		if (StringUtils.isNotEmpty(clickTracking)) {
			clickTrackings.clear();
			clickTrackings.add(clickTracking);
		}
	}
}
