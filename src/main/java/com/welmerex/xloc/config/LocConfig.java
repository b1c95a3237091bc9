/*
 * Converts the location settings to a small XML document and builds them back from it. save writes
 * the top-level connection and identity fields plus one application element taken from appConfig.
 * load reads these tags back and keeps the default for any tag the file lacks. Both directions use
 * the two paths from XlocGlobal, so XlocGlobal.init must have set the directories and file name
 * first. buildSignatureKey combines the identity fields with the device ids held in XlocGlobal.
 */
package com.welmerex.xloc.config;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.gaea.client.printer.xml.XmlNodeList;
import com.welmerex.gaea.client.printer.xml.XmlReader;

import java.io.InputStream;
import java.util.ArrayList;

public class LocConfig {
	// 任务ID
	public String taskId = "";
	public String tenantId = "";
	public String userId = "";
	public String useHttps = "0";
	public AppConfig appConfig = new AppConfig();

	/**
	 * load fills this through parseLongOr, so a non-numeric cellidtime tag yields 0, the same as
	 * the field default.
	 */
	public long cellIdTime = 0;
	// 联网方式
	public int netForce = 0;

	public String ipAddress = "";
	public String port = "";

	{
		// The instance initializer runs before the constructor body. With all three ids empty,
		// buildSignatureKey returns null until load or a caller fills one of them.
		taskId = "";
		tenantId = "";
		userId = "";
	}

	/**
	 * 保存配置文件
	 * 
	 * @param writeToConfigFile
	 *            true表示存在配置异常标记时输出配置内容日志
	 * @return 是否成功写入SD上的配置文件
	 */
	public boolean save(boolean writeToConfigFile) {
		// The document is built by plain string concatenation, so field values are written exactly
		// as held, and each line ends with CRLF.
		StringBuffer xmlBuffer = new StringBuffer();
		xmlBuffer.append("<?xml version=\"1.0\"  encoding=\"UTF-8\" ?>\r\n");
		xmlBuffer.append("<xlocconfig>\r\n");
		xmlBuffer.append("<ip>").append(this.ipAddress).append("</ip>\r\n");
		xmlBuffer.append("<port>").append(this.port).append("</port>\r\n");
		xmlBuffer.append("<usehttps>").append(this.useHttps)
				.append("</usehttps>\r\n");
		xmlBuffer.append("<taskid>").append(this.taskId).append("</taskid>\r\n");
		xmlBuffer.append("<userid>").append(this.userId).append("</userid>\r\n");
		xmlBuffer.append("<tenantid>").append(this.tenantId)
				.append("</tenantid>\r\n");
		xmlBuffer.append("<cellidtime>").append(this.cellIdTime)
				.append("</cellidtime>\r\n");
		xmlBuffer.append("<netforce>").append(this.netForce)
				.append("</netforce>\r\n");

		// appCount is 1 whenever appConfig is set, so the loop writes exactly one application
		// element; with a null appConfig no element is written.
		int appCount = 0;
		if (appConfig != null) {

			appCount = 1;//此处只按一条规则
		}
		for (int i = 0; i < appCount; i++) {
			AppConfig app = appConfig;
			xmlBuffer.append("<application").append(" id=\"")
					.append(app.applicationId).append("\">\r\n");
			xmlBuffer.append("<cellidfrequence>").append(app.cellIdFrequence)
					.append("</cellidfrequence>\r\n");
			xmlBuffer.append("<loctype>").append(app.locType)
					.append("</loctype>\r\n");
			xmlBuffer.append("<weekfilter>").append(app.weekFilter)
					.append("</weekfilter>\r\n");
			xmlBuffer.append("<timefilter>").append(app.timeFilter)
					.append("</timefilter>\r\n");
			xmlBuffer.append("<startdate>").append(app.startDate)
					.append("</startdate>\r\n");
			xmlBuffer.append("<enddate>").append(app.endDate)
					.append("</enddate>\r\n");
			xmlBuffer.append("<reportid>").append(app.reportId)
					.append("</reportid>\r\n");

			// Joins the list with commas and then drops the trailing comma, so a list of a and b
			// becomes a,b and an empty list gives an empty tag. load splits the text back on the
			// same character.
			StringBuffer sb = new StringBuffer("");
			for (int j = 0; j < app.workDayList.size(); j++) {
				sb.append(app.workDayList.get(j));
				sb.append(",");
			}
			xmlBuffer
					.append("<workdaylist>")
					.append(sb.toString().endsWith(",") ? 
							sb.toString().substring(0,sb.toString().length() - 1) : sb.toString())
					.append("</workdaylist>\r\n");

			StringBuffer sb1 = new StringBuffer("");
			for (int j = 0; j < app.holidayList.size(); j++) {
				sb1.append(app.holidayList.get(j));
				sb1.append(",");
			}
			xmlBuffer
					.append("<holidaylist>")
					.append(sb1.toString().endsWith(",") ? sb1.toString()
							.substring(0, sb1.toString().length() - 1) : sb1
							.toString()).append("</holidaylist>\r\n");

			xmlBuffer.append("</application>\r\n");
		}
		xmlBuffer.append("</xlocconfig>");
		// When the stored localServiceConfigError flag is set and the caller passed true, the full
		// XML is logged once and the flag is cleared, so later saves do not log it again.
		if (AppHelper.getBoolean2(ExmobiApp.getInstance(),
				"localServiceConfigError", false) && writeToConfigFile) {
			LogWriter.logLocation("配置异常：" + xmlBuffer.toString());
			AppHelper.saveBoolean(ExmobiApp.getInstance(),
					"localServiceConfigError", false);
		}
		boolean b = false;
		// The copy in the private xloc directory is written first; if that write fails it is only
		// logged and does not change the return value.
		boolean w = FileDownloader.saveText(XlocGlobal.getDefaultConfigFilePath(),
				xmlBuffer.toString());
		if (!w) {
			LogWriter.logLocation("failed to write loc config file to phone!");
		}

		// The result reflects only this write to the sdcard path, so true means the sdcard copy
		// was saved even if the private copy failed.
		b = FileDownloader.saveText(XlocGlobal.getConfigFilePath(),
				xmlBuffer.toString());
		if (!b) {
			LogWriter.logLocation("failed to write loc config file!");
			return false;
		}
		return b;
	}

	/**
	 * 更新应用程序配置信息
	 * 
	 * @param appconf
	 *            新的应用配置
	 */
	public void setAppConfig(AppConfig appconf) {
		// A null argument leaves the config unchanged. Values are copied into the existing
		// appConfig instance, so anyone holding it sees them. The two lists are assigned by
		// reference, so afterwards they are shared with appconf.
		if (appconf != null) {
			appConfig.applicationId = appconf.applicationId;
			appConfig.cellIdFrequence = appconf.cellIdFrequence;
			appConfig.locType = appconf.locType;
			appConfig.weekFilter = appconf.weekFilter;
			appConfig.timeFilter = appconf.timeFilter;
			appConfig.startDate = appconf.startDate;
			appConfig.endDate = appconf.endDate;
			appConfig.reportId = appconf.reportId;
			appConfig.extra = appconf.extra;
			appConfig.holidayList = appconf.holidayList;
			appConfig.workDayList = appconf.workDayList;
		}
	}

	/**
	 * 构造用来签名的key 返回 signatureKey
	 * 
	 * @return signatureKey，tenantId、userId、taskId 均为空时返回 null
	 */
	public String buildSignatureKey() {
		StringBuilder builder = new StringBuilder();
		// Returns null only when all three ids are empty. If any one is set, for example tenant t
		// and task k with no user, the joined text is subscriberId|deviceId|t||k before hex
		// conversion. XlocGlobal.initDeviceIds fills the two device ids.
		if (TextUtils.isEmpty(tenantId) && TextUtils.isEmpty(userId)
				&& TextUtils.isEmpty(taskId)) {
			return null;
		}
		builder.append(XlocGlobal.subscriberId);
		builder.append("|");
		builder.append(XlocGlobal.deviceId);
		builder.append("|");
		builder.append(tenantId);
		builder.append("|");
		builder.append(userId);
		builder.append("|");
		builder.append(taskId);
		return CommonUtils.toHexString(builder.toString());
	}

	public static LocConfig load(Context context) {
		// Starts from field defaults, so any tag the file lacks leaves the matching default in
		// place.
		LocConfig newLocConfig = new LocConfig();
		// The private-directory copy is preferred, and the sdcard copy is tried only when that
		// stream cannot be opened. null is returned only when neither copy opens.
		InputStream inputStream = FileDownloader.openInputStream(
				XlocGlobal.getDefaultConfigFilePath(), context);
		if (inputStream == null) {
			String configpath = XlocGlobal.getConfigFilePath();
			LogWriter.logLocation("配置获取:SD上寻找配置文件  configpath =" + configpath);
			// 读文件
			inputStream = FileDownloader.openInputStream(configpath, context);
			if (inputStream == null) {
				LogWriter.logLocation("配置获取:获取配置文件失败！！");
				return null;
			}
		}
		XmlReader configInfo = new XmlReader();
		// A parse failure returns the default instance instead of null, so callers can tell a file
		// that cannot be opened from one that cannot be parsed.
		if (!configInfo.parse(inputStream)) {
			LogWriter.logLocation("配置获取:配置文件读流失败！！");
			return newLocConfig;
		}
		// 读取信息
		XmlReader ipNode = configInfo.getChild("ip");
		if (ipNode != null) {
			newLocConfig.ipAddress = ipNode.getText();
		}

		XmlReader portNode = configInfo.getChild("port");
		if (portNode != null) {
			newLocConfig.port = portNode.getText();
		}

		XmlReader useHttpsNode = configInfo.getChild("usehttps");
		if (useHttpsNode != null) {
			newLocConfig.useHttps = useHttpsNode.getText();
		}

		XmlReader taskIdNode = configInfo.getChild("taskid");
		if (taskIdNode != null) {
			newLocConfig.taskId = taskIdNode.getText();
		}
		XmlReader tenantIdNode = configInfo.getChild("tenantid");
		if (tenantIdNode != null) {
			newLocConfig.tenantId = tenantIdNode.getText();
		}
		XmlReader userIdNode = configInfo.getChild("userid");
		if (userIdNode != null) {
			newLocConfig.userId = userIdNode.getText();
		}
		XmlReader cellIdTimeNode = configInfo.getChild("cellidtime");
		if (cellIdTimeNode != null) {
			newLocConfig.cellIdTime = CommonUtils.parseLongOr(
					cellIdTimeNode.getText(), 0L);
		}
		XmlReader netForceNode = configInfo.getChild("netforce");
		if (netForceNode != null) {
			newLocConfig.netForce = CommonUtils.parseIntOr(
					netForceNode.getText(), 1);
		}
		XmlNodeList xmlNodeList = configInfo.getChildren("application");
		// Only the first application element is used and any further ones are ignored. With none,
		// the default AppConfig is kept.
		int appCount = (xmlNodeList != null ? xmlNodeList.size() : 0);
		// 只读取第一个应用节点
		if (appCount > 0) {
			// 获取一个应用节点的详细信息
			XmlReader appNode = xmlNodeList.getItem(0);

			AppConfig appConfig = new AppConfig();
			if (appNode != null) {
				XmlReader childNode = null;
				if (appNode != null) {
					appConfig.applicationId = appNode.getAttribute("id");
					childNode = appNode.getChild("cellidfrequence");
				}
				if (childNode != null) {
					appConfig.cellIdFrequence = childNode.getText();
				}
				XmlReader locTypeNode = appNode.getChild("loctype");
				if (locTypeNode != null) {
					appConfig.locType = locTypeNode.getText();
					// An empty loctype tag falls back to locTypeOne, the same value an absent tag
					// leaves in place.
					if (appConfig.locType == null
							|| appConfig.locType.length() == 0) {
						appConfig.locType = AppConfig.locTypeOne;
					}
				}

				XmlReader weekFilterNode = appNode.getChild("weekfilter");
				if (weekFilterNode != null) {
					appConfig.weekFilter = weekFilterNode.getText();
				}
				XmlReader timeFilterNode = appNode.getChild("timefilter");
				if (timeFilterNode != null) {
					appConfig.timeFilter = timeFilterNode.getText();
				}
				XmlReader startDateNode = appNode.getChild("startdate");
				if (startDateNode != null) {
					appConfig.startDate = startDateNode.getText();
				}
				XmlReader endDateNode = appNode.getChild("enddate");
				if (endDateNode != null) {
					appConfig.endDate = endDateNode.getText();
				}
				XmlReader reportIdNode = appNode.getChild("reportid");
				if (reportIdNode != null) {
					appConfig.reportId = reportIdNode.getText();
				}
				XmlReader workdaylistNode = appNode.getChild("workdaylist");
				if (workdaylistNode != null) {
					String workdaylist = workdaylistNode.getText();
					// A fresh list replaces the default on each load, and splitInto fills it from
					// the comma-joined text that save writes.
					appConfig.workDayList = new ArrayList<String>();
					CommonUtils.splitInto(workdaylist, ',', appConfig.workDayList);
				}
				XmlReader holidaylistNode = appNode.getChild("holidaylist");
				if (holidaylistNode != null) {
					String holidaylist = holidaylistNode.getText();
					appConfig.holidayList = new ArrayList<String>();
					CommonUtils.splitInto(holidaylist, ',', appConfig.holidayList);
				}
				newLocConfig.appConfig = appConfig;
			}
		}
		return newLocConfig;
	}

	@Override
	public String toString() {
		// Returns cellIdFrequence, weekFilter, timeFilter, startDate and endDate joined by
		// slashes, followed by two spaces; it is empty when appConfig is null.
		StringBuffer sb = new StringBuffer();
		if (appConfig != null) {
			sb.append(appConfig.cellIdFrequence)
					.append("/")
					.append(appConfig.weekFilter).append("/")
					.append(appConfig.timeFilter).append("/")
					.append(appConfig.startDate).append("/")
					.append(appConfig.endDate).append("  ");
		}
		return sb.toString();
	}
}
