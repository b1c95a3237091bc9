package com.welmerex.gaea.client.xml;

import android.content.Context;

import com.welmerex.gaea.client.printer.xml.XmlReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an XML document into an XmlReader on its root element. Each method returns null when the
 * source is missing or does not parse.
 */
public class XmlParser {

    public static XmlReader parse(String xmlText) {
        XmlReader reader = new XmlReader();
        return reader.parseString(xmlText) ? reader : null;
    }

    /**
     * An absolute path ("/...") is read from the file system; any other path is a bundled
     * asset, e.g. "sys/setting.xml".
     */
    public static XmlReader parseResource(String path, Context context) {
        InputStream in = null;
        try {
            if (path.startsWith("/")) {
                in = new FileInputStream(path);
            } else {
                in = context.getAssets().open(path);
            }
            XmlReader reader = new XmlReader();
            return reader.parse(in) ? reader : null;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
