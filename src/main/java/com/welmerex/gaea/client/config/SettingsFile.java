/*
 * Reads and writes the client's setting.xml. load parses a given path into a new instance, keeping
 * defaults for missing nodes, and as a side effect sets AppConfig's appFolder from a "sys:apps"
 * home page. save writes every field back as XML to the fixed data/sys/setting.xml. registerCode
 * is decoded with CommonUtils on load and encoded on save.
 */
package com.welmerex.gaea.client.config;

import android.content.Context;

import com.welmerex.gaea.client.printer.xml.XmlReader;
import com.welmerex.gaea.client.xml.XmlParser;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;

public class SettingsFile {
	
	public String homePage = "";
	public String notificationStyle = "1";
	public String registerCode = "";

	public String serverIp = "";
	/**
	 * Kept when the file has no newport node.
	 */
	public String serverPort = "80";
	public boolean useHttps = false;
	/** AI 识别服务地址（代码里写死的地址由此改指），空表示不改 */
	public String aiServer = "";
	
	public static SettingsFile load(Context context, String path) {
		SettingsFile sf = new SettingsFile();

		XmlReader root = XmlParser.parseResource(path, context);
		if (root == null) {
			// Null tells callers that the path did not parse, so that they can fall back to
			// another file.
			return null;
		}

		XmlReader pushNode = root.getChild("xpushnotificationstyle");
		if (pushNode != null) {
			sf.notificationStyle = pushNode.getText();
			// An empty or missing style node gives style "1".
			if (sf.notificationStyle.equals("")) {
				sf.notificationStyle = "1";
			}
		} else {
			sf.notificationStyle = "1";
		}

		XmlReader hpNode = root.getChild("home");
		if (hpNode != null)
			sf.homePage = hpNode.getText();

		// Example: "sys:apps/demo" sets appFolder to "demo", since substring(9) skips the
		// eight-character prefix and one separator; any other home page is cleared.
		if (sf.homePage.length() > 0 && sf.homePage.startsWith("sys:apps")) {
			String appName = sf.homePage.substring(9);
			AppConfig.getInstance().appFolder = appName;
		} else {
			sf.homePage = "";
		}

		XmlReader registerNode = root.getChild("register");
		// The code sits in an ec node nested inside register; if either node is missing,
		// registerCode stays empty.
		XmlReader ecNode = registerNode == null ? null : registerNode.getChild("ec");
		if (ecNode != null) {
			String registerCode = ecNode.getText();
			sf.registerCode = CommonUtils.decode(registerCode);
		}

		XmlReader newipNode = root.getChild("newip");
		if (newipNode != null)
			sf.serverIp = newipNode.getText();
		
		XmlReader newportNode = root.getChild("newport");
		if (newportNode != null)
			sf.serverPort = newportNode.getText();

		XmlReader httpsNode = root.getChild("usehttps");
		if (httpsNode != null)
			sf.useHttps = "true".equals(httpsNode.getText());

		XmlReader aiServerNode = root.getChild("aiserver");
		if (aiServerNode != null)
			sf.aiServer = aiServerNode.getText();
		
		return sf;
	}

	public boolean save() {

		StringBuffer content = new StringBuffer();
		content.append("<?xml version=\"1.0\"  encoding=\"UTF-8\" ?>\r\n");
		content.append("<setting>\r\n");
		content.append("<xpushnotificationstyle>" + notificationStyle
				+ "</xpushnotificationstyle>\r\n");
		content.append("<home>" + homePage + "</home>\r\n");
		content.append("<register>\r\n");
		content.append("<ec>" + CommonUtils.encode(registerCode) + "</ec>\r\n");
		content.append("</register>\r\n");
		content.append("<newip>" + serverIp+ "</newip>\r\n");
		content.append("<newport>" + serverPort + "</newport>\r\n");
		content.append("<usehttps>" + (useHttps ? "true" : "false") + "</usehttps>\r\n");
		// Written only when set, so an empty aiServer round-trips as an absent node, which load
		// reads as "".
		if (aiServer.length() > 0)
			content.append("<aiserver>" + aiServer + "</aiserver>\r\n");
		content.append("</setting>");
		// Always writes to the same relative data path, whatever path the instance was loaded
		// from; returns whatever writeDataFile reports.
		return FileDownloader.writeDataFile("data/sys/setting.xml",
				content.toString());

	}

}
