/*
 * Parses the login status reply into score ranking, diligence ranking, a location task, version
 * info and a startup picture address. It follows the same pattern as LoginDetailResponse but has
 * no base user info or IM config. Sections are read only when present; the preallocated objects
 * otherwise keep their defaults, while locationConfig is created only for a location section. A
 * body that is not a JSON object returns false.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.model.LocationConfig;
import com.wellavan.base.login.model.ScoreInfo;
import com.wellavan.base.login.model.StarInfo;
import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * 登录状态：状态栏的积分排名和勤奋排名、定位任务、版本信息、启动页图片地址
 */
public class LoginStatusResponse extends RequestResult {
	public String code;
	public String message;
	/**
	 * These are non-null from the start, so readers need no null check even when a section is
	 * absent.
	 */
	public ScoreInfo achieveInfo = new ScoreInfo();
	public StarInfo workhardInfo = new StarInfo();
	/** 没有定位任务时为 null */
	public LocationConfig locationConfig;
	public VersionInfo updateInfo = new VersionInfo();
	/**
	 * Starts empty so it is never null, even without a data object.
	 */
	public String startUpPicUrl = "";

	public LoginStatusResponse() {
		super(123);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			JSONObject data = body.optJSONObject("data");
			if (data != null) {
				JSONObject achieve = data.optJSONObject("achieve");
				if (achieve != null) {
					// Missing or non-numeric numbers become 0 through optInt.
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
				JSONObject version = data.optJSONObject("version");
				if (version != null) {
					updateInfo.clientVersion = version.optString("clientversion");
					updateInfo.clientUrl = version.optString("clienturl");
					// forceUpdate and incrementalUpdate are true only when the text is exactly
					// "1".
					updateInfo.forceUpdate = "1".equals(version.optString("isforce"));
					updateInfo.message = version.optString("msg");
					updateInfo.appVersion = version.optString("appversion");
					updateInfo.appUrl = version.optString("appurl");
					updateInfo.incrementalUpdate = "1".equals(version.optString("isinc"));
				}
				// Stays empty when startup_pic is absent.
				startUpPicUrl = data.optString("startup_pic");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
