/*
 * Builds request code 1, which asks for a verification code for a phone. It also sends the client
 * id, framework version, install channel and area code.
 */
package com.wellavan.base.triallogin.b.a;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.triallogin.b.TrialRequest;

public class QuickVerifyCodeRequest extends TrialRequest {

	public QuickVerifyCodeRequest(String phone) {
		super(1);
		super.message = "/client/v1/quickExperienceVerfiyCode.action";
		super.params.put("params.encodeMobile", phone);
		super.params.put("params.clientid", "gaeaclient-android-"+AppConfig.getInstance().getSeriesNumber());
		super.params.put("params.clientver", AppConfig.getInstance().getFrameworkVersion());
		// Falls back to "default" when the meta-data lacks the channel key or the lookup throws,
		// such as when the app has no meta-data bundle.
		String channel  = "default";
		try {
			ApplicationInfo appInfo = ExmobiApp.getInstance().getPackageManager() 
									.getApplicationInfo(ExmobiApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData.containsKey("UMENG_CHANNEL")) {
				channel = appInfo.metaData.get("UMENG_CHANNEL").toString();
			}
		} catch (Exception e) {

		}
		super.params.put("params.originUrl", channel);

		String area_code = AppHelper.getString2(ExmobiApp.getInstance(), "cuslogin_select_country_code", "");
		if(TextUtils.isEmpty(area_code))
		{
			// Used when no country code was stored in the preference.
			area_code = "86";
		}
		super.params.put("params.areaCode", area_code);
	}
}
