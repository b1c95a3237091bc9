/*
 * Builds request code 4, which starts a trial for the chosen industry and business. It sends the
 * client's app, screen, device and locale details as form params.
 */
package com.wellavan.base.triallogin.b.a;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.triallogin.b.TrialRequest;

public class StartExperienceRequest extends TrialRequest {

	public StartExperienceRequest(String industryId, String businessId) {
		super(4);
		super.message = "/client/startExperienceVersion.action";
		
		// The second constructor argument goes out as clueId, so callers must pass industry first
		// and business second.
		super.params.put("params.clueId", businessId);
		super.params.put("params.industryId", industryId);
		// The clientId param carries getSeriesNumber with the prefix, while esn below comes from
		// getImei.
		String imei = AppConfig.getInstance().getSeriesNumber();
		super.params.put("params.clientId", "gaeaclient-android-"+imei);
		String frameworkver = AppConfig.getInstance().getFrameworkVersion();
		super.params.put("params.clientVer", frameworkver);
		String appid = AppConfig.getInstance().appFolder;
		super.params.put("params.appId", appid);
		String appver = AppConfig.getInstance().getAppVersion();
		super.params.put("params.appVer", appver);
		// Screen sizes are sent as decimal strings, e.g. 1080 becomes "1080".
		String screenwidth = String.valueOf(AppConfig.getInstance().getScreenWidth());
		super.params.put("params.screenwidth", screenwidth);
		String screenheight = String.valueOf(AppConfig.getInstance().getScreenHeight());
		super.params.put("params.screenheight", screenheight);
		String imsi = AppConfig.getInstance().getImsi();
		super.params.put("params.imsi", imsi);
		String esn = AppConfig.getInstance().getImei();
		super.params.put("params.esn", esn);
		String os = "Android " + AppConfig.getInstance().getOsVersion();
		super.params.put("params.os", os);
		String phone = AppConfig.getInstance().getDeviceModel();
		super.params.put("params.phoneModel", phone);
		String locale = CommonUtils.getLocaleName();
		super.params.put("params.language", locale);	
	}
}
