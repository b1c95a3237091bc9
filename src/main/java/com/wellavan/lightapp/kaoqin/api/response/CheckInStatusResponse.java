/*
 * Reads a check-in status reply: code and message go to this response, and the other top-level
 * keys, such as rg_id and lc_status, are copied into one AttendanceStatus that getRecord returns.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.lightapp.kaoqin.api.BaseResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceStatus;

import org.json.JSONObject;

public class CheckInStatusResponse extends BaseResponse {
	public String message = "";
	public String code = "";

	public AttendanceStatus record;
	
	/**
	 * Returns null until parse has been called.
	 */
	public AttendanceStatus getRecord(){
		return record;
	}
	
	public CheckInStatusResponse(){
		super(139);
	}
	
	@Override
	public boolean parse(String content) {
		boolean success = false;
		try {
			// The record is created before the JSON is read, so after any parse call it is a
			// fresh, non-null object even when content cannot be parsed; fields whose keys are
			// absent keep the defaults AttendanceStatus gives them.
			record = new AttendanceStatus();
			
			JSONObject ret = new JSONObject(content);
			
			if(ret.has("code")){
				code = ret.getString("code");
			}
			if(ret.has("message")){
				message = ret.getString("message");
			}
			if(ret.has("rg_id")){
				record.rgId = ret.getString("rg_id");
			}
			if(ret.has("time_status")){
				record.timeStatus = ret.getString("time_status");
			}
			if(ret.has("lc_status")){
				record.lcStatus = ret.getString("lc_status");
			}
			if(ret.has("is_fill")){
				record.isFill = ret.getString("is_fill");
			}
			if(ret.has("rg_time")){
				record.rgTime = ret.getString("rg_time");
			}
			if(ret.has("addr")){
				record.addr = ret.getString("addr");
			}
			if(ret.has("loc")){
				record.loc = ret.getString("loc");
			}
			if(ret.has("lc_loc")){
				record.lcLoc = ret.getString("lc_loc");
			}
			if(ret.has("lc_addr")){
				record.lcAddr = ret.getString("lc_addr");
			}
			if(ret.has("lc_deviation")){
				record.lcDeviation = ret.getString("lc_deviation");
			}
			
			success = true;

		} catch (Exception ex) {

		}

		return success;
	}

}
