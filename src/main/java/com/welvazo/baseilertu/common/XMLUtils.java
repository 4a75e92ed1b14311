/*
 * Reads from DOM elements without failing: each reader takes the first descendant with the given
 * tag name, catches any exception, and falls back to null, "" or false.
 */
package com.welvazo.baseilertu.common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLUtils {

    /**
     * Returns null when e is null or has no descendant with that tag.
     */
    public static Element getElement(Element e, String key) {
        if (e != null) {
            Element value = null;
            try {
                value = (Element) e.getElementsByTagName(key).item(0);
            } catch (Exception ex) {

            }
            return value;
        } else {
            return null;
        }
    }

    /**
     * A missing tag makes item(0) null; the resulting exception is caught, so "" is returned.
     */
    public static String getString(Element e, String key) {
        if (e != null) {
            String value = "";
            try {
                value = e.getElementsByTagName(key).item(0).getTextContent();
            } catch (Exception ex) {

            }
            return value;
        } else {
            return "";
        }
    }

    /**
     * Searches the whole document. Only the text "true", in any case, gives true, so "yes", "1" or
     * a missing tag all give false.
     */
    public static boolean getBoolean(Document doc, String key) {
        if (doc != null) {
            boolean value = false;
            try {
                value = Boolean.parseBoolean(doc.getElementsByTagName(key).item(0).getTextContent());
            } catch (Exception ex) {

            }
            return value;
        } else {
            return false;
        }
    }

}
