/*
 * Turns an attendance-records JSON reply into AttendanceRecord objects: parse reads code, message
 * and the page size, then builds one record per entry of userAttInfos, each holding the schedule
 * items found in its schedules array. Parsed records are appended to attInfos, which parse never
 * clears, so calling it twice on one object accumulates both replies. parse returns true only when
 * the whole reply is read without an exception.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.lightapp.kaoqin.api.BaseResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceRecordsResponse extends BaseResponse {
	// 分页显示的每页个数
	public int recPerPage;
	
	public String code = "";
	public String message = "";
	
	public ArrayList<AttendanceRecord> attInfos = new ArrayList<AttendanceRecord>();
	
	public AttendanceRecordsResponse(){
		super(143);
	}
	@Override
	public boolean parse(String content) {
		boolean success = false;
		try {
			JSONObject ret = new JSONObject(content);
			if(ret.has("code")){
				code = ret.getString("code");
			}
			if(ret.has("message")){
				message = ret.getString("message");
			}
			if(ret.has("recPerPage")){
				recPerPage = ret.getInt("recPerPage");
			}
			// A reply without userAttInfos still counts as success and leaves attInfos empty.
			if (ret.has("userAttInfos")) {
				 JSONArray array = ret.getJSONArray("userAttInfos");
                 for(int i=0;i<array.length();i++){
                	 JSONObject retJson=array.getJSONObject(i);
                	 AttendanceRecord record = new AttendanceRecord();
                	 record.createTimeStr = retJson.optString("create_time_str", "");
                	 record.date = retJson.optString("date", "");
                	 record.empId = retJson.optString("emp_id", "");
                	 record.leaveInfo = retJson.optString("leave_info", "");
                	 record.userFaceSmall = retJson.optString("user_face_small", "");
                	 record.userName = retJson.optString("user_name", "");
                	 record.week = retJson.optString("week", "");
                	 // Every record built here is marked with type "1", whatever the reply holds.
                	 record.type = "1";
                	 // getJSONArray throws when an entry has no schedules array; the catch below
                	 // then makes the whole parse return false, while records added for earlier
                	 // entries stay in attInfos.
                	 JSONArray scheduleArray = retJson.getJSONArray("schedules");
                	 List<AttendanceRecord.AttendanceScheduleItem> recordItems = new ArrayList<AttendanceRecord.AttendanceScheduleItem>();
     				 if (scheduleArray != null && scheduleArray.length() > 0) {
     					for (int j = 0; j < scheduleArray.length(); j++) {
     						JSONObject obj = scheduleArray.optJSONObject(j);
     						
     						// Items are inner-class instances bound to their record, hence
     						// record.new.
     						AttendanceRecord.AttendanceScheduleItem item = record.new AttendanceScheduleItem();
     						item.id = obj.optString("id", "");
     						item.scheduleName = obj.optString("schedule_name", "");
     						item.scheduleId = obj.optString("schedule_id", "");
     						// Keys starting f_on_ fill the in-side fields and those starting
     						// f_off_ the out-side ones; a few are renamed on the way, for example
     						// f_on_lc_status becomes inLocation and f_on_rg becomes inTime.
     						// Missing keys become empty strings.
     						item.fOnLcDeviation = obj.optString("f_on_lc_deviation", "");
     						item.fOnLcLocationC = obj.optString("f_on_lc_location_c", "");
     						item.fOnLcLocationA = obj.optString("f_on_lc_location_a", "");
     						item.fOnLcOffset = obj.optString("f_on_lc_offset", "");
     						item.inLocation = obj.optString("f_on_lc_status", "");
     						item.fOnLocationC = obj.optString("f_on_location_c", "");
     						item.fOnLocationA = obj.optString("f_on_location_a", "");
     						item.fOnPictures = obj.optString("f_on_pictures", "");
     						item.inExplain = obj.optString("f_on_remarks", "");
     						item.inTime = obj.optString("f_on_rg", "");
     						item.fOnRq = obj.optString("f_on_rq", "");
     						item.inStatus = obj.optString("f_on_status", "");
     						item.firstOnEarliestTime = obj.optString("first_on_earliest_time", "");
     						item.fOffLcDeviation = obj.optString("f_off_lc_deviation", "");
     						item.fOffLcLocationA = obj.optString("f_off_lc_location_a", "");
     						item.fOffLcLocationC = obj.optString("f_off_lc_location_c", "");
     						item.fOffLcOffset = obj.optString("f_off_lc_offset", "");
     						item.outLocation = obj.optString("f_off_lc_status", "");
     						item.fOffLocationC = obj.optString("f_off_location_c", "");
     						item.fOffLocationA = obj.optString("f_off_location_a", "");
     						item.fOffPictures = obj.optString("f_off_pictures", "");
     						item.outExplain = obj.optString("f_off_remarks", "");
     						item.outTime = obj.optString("f_off_rg", "");
     						item.fOffRq = obj.optString("f_off_rq", "");
     						item.outStatus = obj.optString("f_off_status", "");
     						item.firstOffLatestTime = obj.optString("first_off_latest_time", "");
     						recordItems.add(item);
     					}
     					
     					// schedules is replaced only when at least one item was read; an empty
     					// array leaves it as AttendanceRecord sets it.
     					if(recordItems != null && recordItems.size()>0){
     						record.schedules = recordItems;
                		 }
     				 }
                	if(record != null){
                		attInfos.add(record);
                	}
                 }
			}
			success = true;
		} catch (Exception e) {
			
		}
		return success;
	}
}
