/*
 * Builds a companion creative from a Companion element, adding alt text and replacing the
 * inherited click URLs with the first companion click-through and click-tracking values.
 */
package com.elbelor.sdk.ad.vast;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class CompanionAd extends ComplexAd {
	public String altText;
	
	public CompanionAd(Node node, XPath xpath) throws XPathExpressionException {
		super(node, xpath);
		
		altText = xpath.evaluate(".//AltText", node);
		
		setClickThrough(xpath.evaluate(".//CompanionClickThrough", node));
		setClickTracking(xpath.evaluate(".//CompanionClickTracking", node));
	}
}
