/*
 * Parses XML into a DOM and reads elements, text and attributes through the single element field.
 * parse or parseString loads a document and points element at its root; getChild, getChildren and
 * the text and attribute getters then read from that element, wrapping each child in a new reader.
 * The builder and Document are dropped after each parse, so only element keeps the tree reachable
 * until recycle clears it.
 */
package com.welmerex.gaea.client.printer.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlReader {

    private DocumentBuilderFactory factory = null;

    private DocumentBuilder builder = null;

    private Document document = null;

    public Element element = null;

    public XmlReader() {
    }

    public XmlReader(Element element) {
        this.element = element;
    }

    /**
     * Joins only the direct text-node children and trims the result; text inside nested elements
     * and CDATA sections, a separate node type, is left out. For <a> x <b>y</b> z </a> it returns
     * "x  z".
     */
    public static String getNodeText(Node node) {
        NodeList nl = node.getChildNodes();
        int nlen = nl.getLength();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < nlen; i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == n.TEXT_NODE) {
                sb.append(n.getNodeValue());
            }
        }
        return sb.toString().trim();
    }

    /**
     * getElementsByTagName searches all descendants, not just direct children, in document order,
     * so the first match at any depth is used; returns null if there is none.
     */
    public XmlReader getChild(String name) {
        NodeList nl = element.getElementsByTagName(name);
        if (nl.getLength() < 1) {
            return null;
        }
        XmlReader r = new XmlReader();
        r.element = (Element) nl.item(0);
        return r;
    }

    public String getText() {
        return getNodeText(element);
    }

    /**
     * The return inside finally decides the result. If no document or root was produced, including
     * when an uncaught runtime exception escapes the try, it returns false and discards that
     * exception. On failure, element keeps whatever an earlier parse set.
     */
    public boolean parse(InputStream is) {
        boolean bResult = true;
        try {
            factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringElementContentWhitespace(true);
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // parser does not support these features
            }
            builder = factory.newDocumentBuilder();
            document = builder.parse(is);
            element = document.getDocumentElement();
        } catch (SAXException e) {
            bResult = false;
        } catch (ParserConfigurationException e) {
            bResult = false;
        } catch (IOException e) {
            bResult = false;
        } finally {
            if ((document == null) || (element == null)) {
                document = null;
                return false;
            }
            document = null;
            builder = null;
            factory = null;
        }
        return bResult;
    }

    public String getChildText(String name) {
        XmlReader r = getChild(name);
        return r == null ? "" : r.getText();
    }

    public String getAttribute(String name) {
        String v = element.getAttribute(name);
        return (v == null) ? "" : v;
    }

    /**
     * Unlike getChild, this looks only at direct child nodes and compares names ignoring case; a
     * matching node that is not an Element fails the cast and is skipped.
     */
    public XmlNodeList getChildren(String name) {
        Element el = this.element;
        XmlNodeList children = new XmlNodeList();
        if (el != null) {
            NodeList nl = el.getChildNodes();
            int total = nl.getLength();
            for (int i = 0; i < total; i++) {
                Node n = nl.item(i);
                if ((n != null)
                        && n.getNodeName().equalsIgnoreCase(name)) {
                    try {
                        children.add(new XmlReader((Element) n));
                    } catch (Exception e) {
                    }
                }
            }
        }
        return children;
    }

    /**
     * Lets go of the element once the caller is done with it; the reader is unusable afterwards.
     */
    public void recycle() {
        element = null;
    }

    /**
     * The string is encoded with the platform default charset before parsing; null or empty input
     * returns false without touching element.
     */
    public boolean parseString(String xmlText) {
        if (xmlText != null && xmlText.length() > 0) {
            return parse(new ByteArrayInputStream(xmlText.getBytes()));
        } else {
            return false;
        }
    }

}
