package com.welmerex.gaea.client.appconfig;

import android.content.Context;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.xml.XmlReader;
import com.welmerex.gaea.client.xml.XmlParser;
import com.welmerex.gaea.client.printer.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppConfigs
{
    /**
     * Builds an AppInfo from the appid and version children. A missing child leaves that field as
     * the empty string.
     */
    public static AppInfo parseAppInfo(XmlReader xml)
    {
        AppInfo ai = new AppInfo();
        XmlReader appid = xml.getChild("appid");
        if (appid != null)
        {
            ai.appId = appid.getText().trim();
            if (ai.appId.startsWith("update_"))
            {
                // 7 is the length of "update_", so "update_crm" becomes "crm".
                ai.appId = ai.appId.substring(7);
            }
        }
        XmlReader version = xml.getChild("version");
        if (version != null)
        {
            ai.version = version.getText();
        }
        return ai;
    }
    
    /**
     * Looks in dataRoot + "apps" and returns one entry per subfolder whose config.xml is
     * non-empty, parses, and has a non-empty appid. A missing folder gives an empty list.
     */
    public static ArrayList<AppInfo> listApps()
    {
        ArrayList<AppInfo> ret = new ArrayList<AppInfo>(0);
        String appsDir = AppConfig.getInstance().getDataRoot() + "apps";
        File app = new File(appsDir);
        if (app.exists() && app.isDirectory())
        {
            File[] subFiles = app.listFiles();
            for (File subFile : subFiles)
            {
                if (subFile.isDirectory())
                {
                    String appPath = subFile.getPath();
                    // Skips entries whose path ends with ".".
                    if (appPath.endsWith(".")) continue;
                    String appCfgFile = appPath + "/config.xml";
                    String configXmlText = FileDownloader
                            .readFileToString(appCfgFile, (Context) null);
                    if (configXmlText == null || configXmlText.length() <= 0)
                    {
                        continue;
                    }
                    XmlReader configXml = XmlParser.parse(configXmlText);
                    if (configXml != null)
                    {
                        AppInfo appInfo = AppConfigs.parseAppInfo(configXml);
                        // The node is not used after parseAppInfo, so it is recycled before the
                        // result is checked.
                        configXml.recycle();
                        if (appInfo != null && appInfo.appId.length() > 0)
                        {
                            ret.add(appInfo);
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Rewrites the file in place, removing "update_" from the first child text of every appid
     * element. Returns true once the write finishes and false on any exception.
     */
    public static boolean stripUpdatePrefix(String configFile)
    {
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try
            {
                // Turns off external entity loading while parsing. A parser that does not support
                // these features still parses, with its defaults.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (ParserConfigurationException e)
            {
                // the platform parser may not support these features
            }
            DocumentBuilder db;
            db = dbf.newDocumentBuilder();
            Document doc = db.parse(new File(configFile));
            NodeList nodeList = doc.getElementsByTagName("appid");
            int i = 0;
            while (i < nodeList.getLength())
            {
                Element element = (Element) nodeList.item(i);
                Node textNode = element.getFirstChild();
                String updateId = textNode.getNodeValue();
                if (updateId.startsWith("update_"))
                {
                    textNode.setNodeValue(updateId.substring(7));
                }
                i++;
            }

            TransformerFactory tfac = TransformerFactory.newInstance();
            Transformer transformer = tfac.newTransformer();
            DOMSource domSource = new DOMSource(doc);

            // The output is UTF-8 and replaces the file that was just parsed.
            transformer.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING,
                    "UTF-8");
            FileOutputStream out = new FileOutputStream(configFile);
            transformer.transform(domSource, new StreamResult(out));
            return true;
        }
        catch (Exception e)
        {
        }
        return false;
    }
}
