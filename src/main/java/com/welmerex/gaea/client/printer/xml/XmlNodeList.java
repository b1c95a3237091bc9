/*
 * Wraps an ArrayList of XmlReader children built by XmlReader.getChildren. Because items is public
 * and may be set to null, size then returns 0, getItem returns null for that or any out-of-range
 * index, and add does nothing.
 */
package com.welmerex.gaea.client.printer.xml;

import java.util.ArrayList;

public class XmlNodeList {

    public ArrayList<XmlReader> items = null;

    public XmlNodeList() {
        this.items = new ArrayList<XmlReader>();
    }

    public int size() {
        return (this.items != null) ? this.items.size() : 0;
    }

    public XmlReader getItem(int index) {
        return (this.items == null || index < 0 || index >= size()) ? null
                : this.items.get(index);
    }

    public void add(XmlReader r) {
        if (this.items != null) {
            this.items.add(r);
        }
    }

}
