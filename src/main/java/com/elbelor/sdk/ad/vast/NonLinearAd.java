/*
 * Builds a non-linear creative from a NonLinear element, adding scaling flags and a minimum
 * suggested duration in milliseconds (0 if absent or unparsable). When present, the first
 * NonLinearClickThrough and NonLinearClickTracking values then replace the click URLs.
 */
package com.elbelor.sdk.ad.vast;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class NonLinearAd extends ComplexAd {
	public boolean scalable, maintainAspectRatio; 
	public int minSuggestedDuration;
	
	public NonLinearAd(Node node, XPath xpath) throws XPathExpressionException {
		super(node, xpath);
		
		scalable = "true".equals(xpath.evaluate("@scalable", node));
		maintainAspectRatio = "true".equals(xpath.evaluate("@maintainAspectRatio", node));
		
		minSuggestedDuration = parseDuration(xpath.evaluate("@minSuggestedDuration", node));
		
		setClickThrough(xpath.evaluate(".//NonLinearClickThrough", node));
		setClickTracking(xpath.evaluate(".//NonLinearClickTracking", node));
	}

}
