/*
 * Parses a car info reply. Code "1" keeps car_id, car_no and upload_dir, each as an empty string
 * when missing; any other code keeps the server message. It returns false only when code is
 * missing or the JSON cannot be read.
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class CarInfoResponse extends ApiResponse{
	public String code;
	public String message;
	public String carId;
	public String carNo;
	public String uploadDir;
	
	public CarInfoResponse() {
		super(106);
	}
	@Override
	public boolean accepts(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.isNull("code")) {
				code = jsonObject.getString("code");
				if("1".equalsIgnoreCase(code)){
					carId = jsonObject.isNull("car_id") ? "" : jsonObject.getString("car_id");
					carNo = jsonObject.isNull("car_no") ? "" : jsonObject.getString("car_no");
					uploadDir = jsonObject.isNull("upload_dir") ? "" : jsonObject.getString("upload_dir");
					
				}else {
					if (!jsonObject.isNull("message")) {
						message = jsonObject.getString("message");
					}
				}
			}else {
				return false;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	
}
