/*
 * Parses a star ranking reply into code, message and a StarInfo filled from the data object; every
 * star value is kept as a string.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.model.StarInfo;
import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class StarRankResponse extends RequestResult{

	/**
	 * code and message stay null when their keys are missing.
	 */
	public String code;
	public String message;
	public StarInfo starInfo = new StarInfo();
	
	public StarRankResponse() {
		super(127);
	}

	@Override
	public boolean accepts(String respBody) {
		boolean result = false;
		try {
			JSONObject body = new JSONObject(respBody);
			if(body.has("code")){
				this.code = body.getString("code");
			}
			if(body.has("message")){
				this.message = body.getString("message");
			}
			if(body.has("data")){
				// getJSONObject throws when data is not an object, which makes accepts return
				// false.
				JSONObject data = body.getJSONObject("data");
				if(data.has("yes_star")){
					starInfo.yesStar = data.getString("yes_star");
				}
				if(data.has("ranking_star")){
					starInfo.rankingStar = data.getString("ranking_star");
				}
				if(data.has("yes_visited")){
					starInfo.yesVisited = data.getString("yes_visited");
				}
				if(data.has("ranking_visited")){
					starInfo.rankingVisited = data.getString("ranking_visited");
				}
				if(data.has("cycle_refresh_time")){
					starInfo.cycleRefreshTime = data.getString("cycle_refresh_time");
				}
			}
			// True only after all reads succeed, including when data is absent.
			result = true;
		} catch (Exception e) {
		}
		return result;
	}
}
