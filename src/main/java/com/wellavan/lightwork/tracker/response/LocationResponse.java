/*
 * Parses a location-detail reply. With code "1" it copies id, map_latlon, address, before and
 * location_time out of data when each is present; with any other code it keeps only message. parse
 * returns true for any reply that has a code, and false on bad JSON.
 */
package com.wellavan.lightwork.tracker.response;

import org.json.JSONObject;

/**
 * 位置详细信息
 *
 */
public class LocationResponse extends BaseResponse {
	private String message = ""; // 服务器返回说明
	private String code = "0"; // 获取代码, 默认认为是失败

	private String address = "";

	// 断点的经纬度
	public double latitude = 0.0;
	public double longitude = 0.0;
	public String id = "";
	public String locationTime = "";
	public String before = "";
	public String mapLatlon = "";
	
	public LocationResponse() {
		super(106);
	}

	@Override
	public boolean parse(String strjson) {
		boolean result = false;
		
		try {
			JSONObject json = new JSONObject(strjson);
			if (json.has("code")) {
				this.code = json.getString("code");

				// Compared ignoring case; the default "0" stands until a reply is parsed.
				if ("1".equalsIgnoreCase(this.code)) {
					// 成功
					JSONObject dataJson = null;
					if (json.has("data")) {
						dataJson = json.getJSONObject("data");
					}
					// A success reply without a data object still returns true, leaving every
					// field at its default.
					if (dataJson != null) {
						// 最后的位置存储id
						if (dataJson.has("id")) {
							this.id = dataJson.getString("id");
						}
						
						// 地图上经纬度
						if (dataJson.has("map_latlon")) {
							this.mapLatlon = dataJson.getString("map_latlon");
							
						}
						
						// 解析为地址
						if (dataJson.has("address")) {
							this.address = dataJson.getString("address");
						}
						
						if (dataJson.has("before")) {
							this.before = dataJson.getString("before");
						}
						
						if (dataJson.has("location_time")) {
							this.locationTime = dataJson.getString("location_time");
						}
					}
				} else {
					if (json.has("message")) {
						// 失败
						this.message = json.getString("message");
					}
				}
				
				// Any exception, including a field of the wrong type, skips this line, leaves
				// result false and keeps fields already set.
				result = true;
			}
		} catch (Exception e) {
		}
		
		return result;
	}
}
