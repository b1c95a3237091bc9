/*
 * Parses a track-detail reply. Code "1" with a data object hands data to TrackerResponse.parse and
 * stores the result as detail, and any other code stores message. Both of these paths return true;
 * a success without data returns false and leaves detail null.
 */
package com.wellavan.lightwork.tracker.response;

import org.json.JSONObject;

import com.wellavan.lightwork.tracker.model.TrackerResponse;

/**
 * 位置详细信息
 *
 */
public class TrackDetailResponse extends BaseResponse {
	private String message = ""; // 服务器返回说明
	private String code = "0"; // 获取代码, 默认认为是失败

	private TrackerResponse detail;
	
	public TrackDetailResponse() {
		super(102);
	}
	
    public TrackerResponse getDetail() {
		return this.detail;
	}

	@Override
	public boolean parse(String strjson) {
		boolean result = false;
		
		try {
			JSONObject json = new JSONObject(strjson);
			if (json.has("code")) {
				this.code = json.getString("code");

				if ("1".equalsIgnoreCase(this.code)) {
					// 成功
					JSONObject dataJson = null;
					if (json.has("data")) {
						dataJson = json.getJSONObject("data");
					}
					if (dataJson != null) {
						// An exception thrown here is caught below and makes parse return false.
						this.detail = TrackerResponse.parse(dataJson);
						
						result = true;
					}
				} else {
					
					if (json.has("message")) {
						// 失败
						this.message = json.getString("message");
					}
					
					result = true;
				}
			}
		} catch (Exception e) {
		}
		
		return result;
	}
	
	public String getMessage() {
		return this.message;
	}
}
