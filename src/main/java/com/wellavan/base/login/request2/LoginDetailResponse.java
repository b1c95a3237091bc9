/*
 * Parses the login detail reply into typed objects: base user info, score ranking, diligence
 * ranking, a location task, an IM config string and version info. Each section is read only when
 * its data object exists; otherwise the preallocated objects keep their empty or zero defaults.
 * locationConfig is the exception, created only when a location section arrives. Only a body that
 * is not a JSON object makes accepts return false; missing sections never cause failure.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.model.LocationConfig;
import com.wellavan.base.login.model.ScoreInfo;
import com.wellavan.base.login.model.StarInfo;
import com.wellavan.base.login.model.UserBaseInfo;
import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * 登录详情：登录人基本信息（含账号状态）、排名、定位任务、IM配置、版本信息
 */
public class LoginDetailResponse extends RequestResult {
	public String code;
	public String message;
	/**
	 * These start as non-null objects, so callers can read them even when the reply omits a
	 * section.
	 */
	public UserBaseInfo baseInfo = new UserBaseInfo();
	public ScoreInfo achieveInfo = new ScoreInfo();
	public StarInfo workhardInfo = new StarInfo();
	/** 没有定位任务时为 null */
	public LocationConfig locationConfig;
	/**
	 * Holds imconfig as text; optString turns a non-string value into its text form and a missing
	 * key into "".
	 */
	public String imConfig = "";
	public VersionInfo updateInfo = new VersionInfo();

	public LoginDetailResponse() {
		super(126);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			JSONObject data = body.optJSONObject("data");
			if (data != null) {
				JSONObject base = data.optJSONObject("baseinfo");
				if (base != null) {
					baseInfo.sex = base.optString("sex");
					baseInfo.email = base.optString("email");
					baseInfo.name = base.optString("name");
					baseInfo.deptName = base.optString("deptName");
					// optBoolean yields false when mobileBind is missing.
					baseInfo.mobileBind = base.optBoolean("mobileBind");
					baseInfo.pic = base.optString("pic");
					baseInfo.code = base.optString("code");
					baseInfo.tenantName = base.optString("tenantName");
					baseInfo.tenantCode = base.optString("tenantCode");
					baseInfo.mobile = base.optString("mobile");
					// These flags are true only when the text is exactly "1"; "0", "true" or a
					// missing key all give false.
					baseInfo.isVip = "1".equals(base.optString("is_vip"));
					baseInfo.hasChild = "1".equals(base.optString("has_child"));
					baseInfo.status = base.optString("status");
				}
				JSONObject achieve = data.optJSONObject("achieve");
				if (achieve != null) {
					// optInt yields 0 for missing or non-numeric values, so a rank_rate of 0
					// cannot be told apart from an absent one.
					achieveInfo.totalScore = achieve.optInt("total_score");
					achieveInfo.rankRate = achieve.optInt("rank_rate");
					achieveInfo.userCount = achieve.optInt("user_count");
					achieveInfo.cycleRefreshTime = achieve.optString("cycle_refresh_time");
				}
				JSONObject workhard = data.optJSONObject("workhard");
				if (workhard != null) {
					workhardInfo.yesStar = workhard.optString("yes_star");
					workhardInfo.rankingStar = workhard.optString("ranking_star");
					workhardInfo.yesVisited = workhard.optString("yes_visited");
					workhardInfo.rankingVisited = workhard.optString("ranking_visited");
					workhardInfo.cycleRefreshTime = workhard.optString("cycle_refresh_time");
				}
				JSONObject location = data.optJSONObject("location");
				if (location != null) {
					locationConfig = new LocationConfig();
					locationConfig.policy = location.optString("policy");
					locationConfig.taskId = location.optString("taskid");
					locationConfig.weekFilter = location.optString("weekfilter");
					locationConfig.timeFilter = location.optString("timefilter");
				}
				imConfig = data.optString("imconfig");
				JSONObject version = data.optJSONObject("version");
				if (version != null) {
					updateInfo.clientVersion = version.optString("clientversion");
					updateInfo.clientUrl = version.optString("clienturl");
					// isforce and isinc become true only for the text "1".
					updateInfo.forceUpdate = "1".equals(version.optString("isforce"));
					updateInfo.message = version.optString("msg");
					updateInfo.appVersion = version.optString("appversion");
					updateInfo.appUrl = version.optString("appurl");
					updateInfo.incrementalUpdate = "1".equals(version.optString("isinc"));
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
