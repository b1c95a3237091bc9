/*
 * Parses the last-location reply. Code "1" copies id, map_latlon, address, before and
 * location_time from the data object, and any other code keeps only message. A reply with a code
 * counts as parsed whatever its value; a missing code or bad JSON gives false.
 */
package com.wellavan.lightwork.tracker.response;

import org.json.JSONObject;

/**
 * 最后位置
 *
 */
public class LastLocationResponse extends BaseResponse {
	private String message = ""; // 服务器返回说明
	/**
	 * Overwritten by parse with the reply's code.
	 */
	private String code = "0"; // 获取代码, 默认认为是失败

	private String address = "";

	// 地点的经纬度	
	public double latitude = 0.0;
	public double longitude = 0.0;
	public String id = "";
	public String locationTime = "";
	public String before = "";
	public String mapLatlon = "";

	public LastLocationResponse() {
		super(105);
	}

	@Override
	public boolean parse(String strjson) {
		boolean result = false;
		
		try {
			JSONObject json = new JSONObject(strjson);
			if (json.has("code")) {
				this.code = json.getString("code");

				// Only "1", compared ignoring case, takes the success branch.
				if ("1".equalsIgnoreCase(this.code)) {
					// 成功
					JSONObject dataJson = null;
					if (json.has("data")) {
						// getJSONObject throws if data is not an object, and the catch turns that
						// into a false result.
						dataJson = json.getJSONObject("data");
					}
					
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
				
				// Reached on both branches, so a failure code still returns true.
				result = true;
			}
		} catch (Exception e) {
		}
		
		return result;
	}

	public String getMessage() {
		return this.message;
	}
	
	public String getAddress() {
		return this.address;
	}
}
