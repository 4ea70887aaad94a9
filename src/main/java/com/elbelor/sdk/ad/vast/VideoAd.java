/*
 * Parses one VAST Ad element into its metadata, its creatives and, for a Wrapper, the URI of the
 * next VAST tag. The constructor builds the LinearAd, NonLinearAd and CompanionAd objects from the
 * Creative elements, then gathers them into orderedAds sorted by sequence.
 */
package com.elbelor.sdk.ad.vast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Captures the fields of a VAST Ad element, whether it holds an InLine
 * response or a Wrapper.
 */
public class VideoAd {
    public String id;
    public boolean isWrapper, conditionalAd;
    public int sequence;

    public String advertiserName, adTitle, adDescription;
    public String impressionUri, impressionId, surveyUri;
    public String errorUri, adTagUri, adSystemVersion, adSystemName;
    public LinearAd linearAd;
    public ArrayList<NonLinearAd> nonLinearAds;
    public ArrayList<CompanionAd> companionAds;

    public String pricingModel, pricingCurrency;

    public ArrayList<String> notViewableList;
    public ArrayList<String> viewUndeterminedList;
    public ArrayList<String> viewableList;

    public ArrayList<Creative> orderedAds;

    /**
     * The node is the Ad element; its first child element is taken as the InLine or Wrapper element, and
     * most fields are read from that child.
     */
    public VideoAd(Node node, XPath xpath) throws XPathExpressionException {

        id = xpath.evaluate("@id", node);
        // The XPath *[1] selects the first element child and skips whitespace text nodes.
        Node wrapperNode = (Node)xpath.evaluate("*[1]", node, XPathConstants.NODE);
        // Any first child element not named Wrapper is treated as InLine.
        isWrapper = "Wrapper".equals(wrapperNode.getNodeName());

        // This is the Ad's own sequence attribute, 0 when missing or not an integer.
        try {
            sequence = Integer.parseInt(xpath.evaluate("@sequence", node));
        } catch (NumberFormatException e) {
            sequence = 0;
        }

        // Each string query returns the text of the first match in document order, or an empty
        // string, so only the first Impression and Error URIs are kept.
        advertiserName = xpath.evaluate(".//Advertiser", wrapperNode);
        adSystemVersion = xpath.evaluate(".//AdSystem/@version", wrapperNode);
        adSystemName = xpath.evaluate(".//AdSystem", wrapperNode);
        adTitle = xpath.evaluate(".//AdTitle", wrapperNode);
        adDescription = xpath.evaluate(".//Description", wrapperNode);
        impressionUri = xpath.evaluate(".//Impression", wrapperNode);
        impressionId = xpath.evaluate(".//Impression/@id", wrapperNode);
        errorUri = xpath.evaluate(".//Error", wrapperNode);

        // Only the first Linear creative is parsed; further Linear elements are ignored, and
        // linearAd stays null when there is none.
        Node linearNode = (Node)xpath.evaluate(".//Creative/Linear", wrapperNode, XPathConstants.NODE);
        if (null != linearNode) {
            linearAd = new LinearAd(linearNode, xpath);
        }

        nonLinearAds = new ArrayList<>();
        // Each NonLinear or Companion becomes its own creative, but siblings under the same
        // Creative element share its id, sequence and tracking events.
        NodeList nonLinearAdNodes = (NodeList)xpath.evaluate(".//Creative/NonLinearAds/NonLinear", wrapperNode, XPathConstants.NODESET);
        for (int i = 0; i < nonLinearAdNodes.getLength(); ++i) {
            Node nonLinearNode = nonLinearAdNodes.item(i);
            nonLinearAds.add(new NonLinearAd(nonLinearNode, xpath));
        }

        companionAds = new ArrayList<>();
        NodeList companionAdNodes = (NodeList)xpath.evaluate(".//Creative/CompanionAds/Companion", wrapperNode, XPathConstants.NODESET);
        for (int i = 0; i < companionAdNodes.getLength(); ++i) {
            Node companionNode = companionAdNodes.item(i);
            companionAds.add(new CompanionAd(companionNode, xpath));
        }

        // surveyUri is read only for InLine and adTagUri only for Wrapper, so the other one stays
        // null.
        if (!isWrapper) {
            surveyUri = xpath.evaluate(".//Survey", wrapperNode);
        } else {
            adTagUri = xpath.evaluate(".//VASTAdTagURI", wrapperNode);
        }

        orderedAds = new ArrayList<>();
        if (null != linearAd) {
            orderedAds.add(linearAd);
        }
        orderedAds.addAll(nonLinearAds);
        orderedAds.addAll(companionAds);
	    
	    // Collections.sort is stable, so equal sequences keep the linear, non-linear, companion
	    // order. A linear at sequence 2 and a companion at sequence 1 put the companion first.
	    Collections.sort(orderedAds, new Comparator<Creative>() {
			@Override
			public int compare(Creative lhs, Creative rhs) {
				return lhs.sequence < rhs.sequence ? -1 : (lhs.sequence > rhs.sequence ? 1 : 0);
			}
		});

        // Each pricing value is the first matching attribute on any Pricing element.
        pricingModel = xpath.evaluate(".//Pricing/@model", wrapperNode);
        pricingCurrency = xpath.evaluate(".//Pricing/@currency", wrapperNode);
    }

}
