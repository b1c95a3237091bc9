/*
 * Parses a score ranking reply into code, message and a ScoreInfo filled from keys of the data
 * object.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.model.ScoreInfo;
import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class ScoreRankResponse extends RequestResult{

	public String code;
	public String message;
	public ScoreInfo scoreInfo = new ScoreInfo();
	
	public ScoreRankResponse() {
		super(128);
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
				JSONObject data = body.getJSONObject("data");
				if(data.has("total_score")){
					// getInt also accepts numeric strings; a value that is not numeric throws,
					// makes accepts return false, and leaves the fields read before it already
					// set.
					scoreInfo.totalScore = data.getInt("total_score");
				}
				if(data.has("rank_rate")){
					scoreInfo.rankRate = data.getInt("rank_rate");
				}
				if(data.has("user_count")){
					scoreInfo.userCount = data.getInt("user_count");
				}
				if(data.has("cycle_refresh_time")){
					scoreInfo.cycleRefreshTime = data.getString("cycle_refresh_time");
				}
			}
			// Reached only when every read has succeeded, so true also holds when the data object
			// is absent.
			result = true;
		} catch (Exception e) {
		}
		return result;
	}
}
