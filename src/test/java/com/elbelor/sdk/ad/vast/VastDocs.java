/*
 * Builds VAST test fixtures the way the SDK consumes them. document parses a string into a DOM,
 * and node picks one element from it by XPath. twoAds loads a bundled resource, fills in the
 * server placeholder, and wraps each /VAST/Ad element in a VideoAd, all sharing the one XPATH
 * instance.
 */
package com.elbelor.sdk.ad.vast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Test VAST documents read as the SDK reads them: DOM nodes and an XPath. */
public final class VastDocs {
    /**
     * One shared XPath is handed to every model constructor, so tests read nodes with the same
     * evaluator the models are given.
     */
    public static final XPath XPATH = XPathFactory.newInstance().newXPath();

    public static Document document(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    public static Node node(Document doc, String path) throws Exception {
        return (Node) XPATH.evaluate(path, doc, XPathConstants.NODE);
    }

    /** The test document two-ads.xml with its URLs on this server, each Ad element a VideoAd. */
    public static Vast twoAds(String server) throws Exception {
        String xml;
        // The resource is read and closed before parsing, and every {server} placeholder is
        // replaced first, so URIs in the model already carry the given server.
        try (InputStream in = VastDocs.class.getResourceAsStream("/com/elbelor/sdk/two-ads.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", server);
        }
        Document doc = document(xml);
        Vast vast = new Vast();
        NodeList ads = (NodeList) XPATH.evaluate("/VAST/Ad", doc, XPathConstants.NODESET);
        for (int i = 0; i < ads.getLength(); i++) {
            vast.adList.add(new VideoAd(ads.item(i), XPATH));
        }
        return vast;
    }
}
