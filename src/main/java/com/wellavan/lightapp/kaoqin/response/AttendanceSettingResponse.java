/*
 * Parses the attendance-settings JSON reply into public fields: top-level flags, an
 * AttendanceConfig built from rg_parm (check-in ranges, photo and upload settings, time slots),
 * and AttendanceRecord entries from rg_info. The top-level isSchedule value sets the shape of both
 * parts. When it is "1", slots come from the time_info array and records from the rg_info array,
 * each carrying its own id. Otherwise slots come from flat first_/second_/third_ keys, and records
 * from one rg_info object with f_/s_/t_ keys, tagged with ids "-1", "-2" and "-3". A final pass
 * copies rg_parm's is_work_day into the config and every record, so it has to run after rg_info is
 * read. Any exception makes parseResponse return false, and fields already filled stay as they
 * are.
 */
package com.wellavan.lightapp.kaoqin.response;

import android.text.TextUtils;

import com.wellavan.lightapp.kaoqin.net.BaseResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceConfig;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 应答
 */
public class AttendanceSettingResponse extends BaseResponse {
    /**
     * code and message stay null when the reply lacks those keys, since they are only assigned
     * when present.
     */
    public String code;
    public String message;
    /**
     * Defaults to "0" and is replaced only by a top-level isSchedule key; the rg_parm and rg_info
     * branches below compare this field, not config.isSchedule, against "1".
     */
    public String isSchedule = "0";
    /**
     * Stays null unless the reply has rg_parm; a new config is built on each parse that contains
     * it.
     */
    public AttendanceConfig config;
    /**
     * Read from the isHasEmp key, just as hasApprov below comes from isHasApprov.
     */
    public String hasEmp;
    public String hasApprov;
    public String locType;

    /**
     * Records parsed from rg_info. The list is appended to and never cleared, so a second
     * parseResponse on the same instance adds to the records from the first.
     */
    public List<AttendanceRecord> rgInfoList = new ArrayList<AttendanceRecord>();

    public AttendanceSettingResponse() {
        // Each response class passes its own constant to BaseResponse; the sibling classes use
        // 101, 102, 110 and 113.
        super(108);
    }

    /**
     * Returns null when the last parsed reply had no rg_parm.
     */
    public AttendanceConfig getConfig() {
        return config;
    }

    /**
     * Returns true only when every required key was read. getString, getJSONObject and
     * getJSONArray throw on a missing key or a wrong type, and the catch turns that into false;
     * top-level scalar keys are guarded by has() and cannot fail this way.
     */
    @Override
    public boolean parseResponse(String msg) {
        try {

            JSONObject jsonObject = new JSONObject(msg);

            if(jsonObject.has("code")){
                code = jsonObject.getString("code");
            }
            if(jsonObject.has("message")){
                message =jsonObject.getString("message");
            }
            // Read before rg_parm and rg_info, because both blocks below branch on it.
            if(jsonObject.has("isSchedule")){
                isSchedule = jsonObject.getString("isSchedule");
            }
            if(jsonObject.has("isHasEmp")){
                hasEmp = jsonObject.getString("isHasEmp");
            }
            if(jsonObject.has("isHasApprov")){
                hasApprov = jsonObject.getString("isHasApprov");
            }
            if(jsonObject.has("locType")){
                locType = jsonObject.getString("locType");
            }
            if(jsonObject.has("rg_parm")){
                config = new AttendanceConfig();
                // Mirrors the top-level isSchedule into the config, with the same "0" default as
                // the field.
                config.isSchedule = jsonObject.optString("isSchedule","0");
                JSONObject jsonRgObject = jsonObject.getJSONObject("rg_parm");

                // lc_info is required: a missing array throws and the whole parse fails. Every
                // range key read below is required in the same way.
                JSONArray jsonArray = jsonRgObject.getJSONArray("lc_info");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objectElement = jsonArray.getJSONObject(i);

                    // Ranges are created through config.newRange() and added in reply order.
                    AttendanceRange range = config.newRange();
                    range.id = objectElement.getString("lc_id");
                    range.name = objectElement.getString("lc_name");
                    range.address = objectElement.getString("address");
                    range.type = objectElement.getString("lc_type");
                    range.location = objectElement.getString("location");
                    range.deviation =  objectElement.getString("deviation");
                    config.ranges.add(range);
                }


                // Every rg_parm key from here to uploadDir is required. The first missing one ends
                // the parse with false, after the ranges were already added.
                config.onAbsenteeismOffset = jsonRgObject.getString("on_absenteeism_offset");
                config.offAbsenteeismOffset = jsonRgObject.getString("off_absenteeism_offset");

                config.isPhoto = jsonRgObject.getString("isphoto");
                config.maxPhoto = jsonRgObject.getString("max_photo");
                config.maxWidth = jsonRgObject.getString("max_width");
                config.isCanSelectPhoto = jsonRgObject.getString("is_can_select_photo");
                config.url = jsonRgObject.getString("url");
                config.tenantId = jsonRgObject.getString("tenantId");
                config.uploadHandler = jsonRgObject.getString("uploadHandler");
                config.uploadDir = jsonRgObject.getString("uploadDir");

                // Schedule mode: slots come from the optional time_info array, and each slot keeps
                // its server id.
                if (!TextUtils.isEmpty(isSchedule) && "1".equals(isSchedule)){
                    JSONArray timeArray = jsonRgObject.optJSONArray("time_info");
                    // A missing or empty time_info leaves config.timeItems untouched by this
                    // branch, because the new list is assigned only inside this check.
                    if (timeArray != null && timeArray.length() > 0){
                        config.timeItems = new ArrayList<AttendanceItem>();
                        for (int i = 0; i < timeArray.length(); i++) {
                            JSONObject objectElement = timeArray.getJSONObject(i);

                            AttendanceItem item = new AttendanceItem();
                            // Slot keys use optString, so a missing key becomes an empty string
                            // instead of failing the parse.
                            item.id = objectElement.optString("id");
                            item.name = objectElement.optString("name");
                            item.onTime = objectElement.optString("on_time");
                            item.offTime = objectElement.optString("off_time");
                            item.onEarliestTime = objectElement.optString("on_earliest_time");
                            item.offLatestTime = objectElement.optString("off_latest_time");
                            item.isEndNextday = objectElement.optString("is_end_nextday");
                            config.timeItems.add(item);
                        }
                    }
                }else{
                    // Fixed mode: up to three slots are built from flat keys. Their ids "-1", "-2"
                    // and "-3" match the scheduleId values given to the rg_info records below, and
                    // isEndNextday is always "0".
                    AttendanceItem item = new AttendanceItem();
                    item.id = "-1";
                    item.name = "打卡时段1";
                    item.onTime = jsonRgObject.optString("first_on_time","");
                    item.offTime = jsonRgObject.optString("first_off_time","");
                    item.onEarliestTime = jsonRgObject.optString("first_on_earliest_time","");
                    item.offLatestTime = jsonRgObject.optString("first_off_latest_time","");
                    item.isEndNextday = "0";
                    // A slot is kept only when both its on and off times are longer than three
                    // characters. For example, "09:00" (5 characters) passes, while an absent key
                    // yields "" and the slot is dropped.
                    if (item.onTime != null && item.onTime.length()>3 && item.offTime != null && item.offTime.length() > 3) {
                        config.timeItems.add(item);
                    }

                    // Second slot, built the same way from second_ keys.
                    item = new AttendanceItem();
                    item.id = "-2";
                    item.name = "打卡时段2";
                    item.onTime = jsonRgObject.optString("second_on_time","");
                    item.offTime = jsonRgObject.optString("second_off_time","");
                    item.onEarliestTime = jsonRgObject.optString("second_on_earliest_time","");
                    item.offLatestTime = jsonRgObject.optString("second_off_latest_time","");
                    item.isEndNextday = "0";
                    if (item.onTime != null && item.onTime.length()>3 && item.offTime != null && item.offTime.length() > 3) {
                        config.timeItems.add(item);
                    }

                    // Third slot, built from third_ keys.
                    item = new AttendanceItem();
                    item.id = "-3";
                    item.name = "打卡时段3";
                    item.onTime = jsonRgObject.optString("third_on_time","");
                    item.offTime = jsonRgObject.optString("third_off_time","");
                    item.onEarliestTime = jsonRgObject.optString("third_on_earliest_time","");
                    item.offLatestTime = jsonRgObject.optString("third_off_latest_time","");
                    item.isEndNextday = "0";
                    if (item.onTime != null && item.onTime.length()>3 && item.offTime != null && item.offTime.length() > 3) {
                        config.timeItems.add(item);
                    }
                }
            }
            // rg_info uses the same isSchedule switch: an array of records in schedule mode,
            // otherwise one object holding three key-prefixed records.
            if(jsonObject.has("rg_info")) {
                if (!TextUtils.isEmpty(isSchedule) && "1".equals(isSchedule)){
                    JSONArray jsonInfoArray = jsonObject.optJSONArray("rg_info");
                    if (jsonInfoArray != null && jsonInfoArray.length() > 0){
                        for (int i = 0; i < jsonInfoArray.length() ; i++){
                            // Array entries that are not JSON objects are skipped, and every
                            // record field falls back to "" when absent.
                            JSONObject jsonInfoObject = jsonInfoArray.optJSONObject(i);
                            if (jsonInfoObject != null) {
                                AttendanceRecord record = new AttendanceRecord();
                                record.rgId = jsonInfoObject.optString("rg_id","");
                                record.scheduleId = jsonInfoObject.optString("schedule_id","");
                                record.onRg = jsonInfoObject.optString("f_on_rg","");
                                record.offRg = jsonInfoObject.optString("f_off_rg","");
                                record.onAddr = jsonInfoObject.optString("f_on_addr","");
                                record.offAddr = jsonInfoObject.optString("f_off_addr","");
                                record.onStatus = jsonInfoObject.optString("f_on_status","");
                                record.offStatus = jsonInfoObject.optString("f_off_status","");
                                record.onLcStatus = jsonInfoObject.optString("f_on_lc_status","");
                                record.offLcStatus = jsonInfoObject.optString("f_off_lc_status","");
                                record.onIsFill = jsonInfoObject.optString("f_on_is_fill","");
                                record.offIsFill = jsonInfoObject.optString("f_off_is_fill","");
                                record.onLoc = jsonInfoObject.optString("f_on_loc","");
                                record.offLoc = jsonInfoObject.optString("f_off_loc","");
                                record.onLcLoc = jsonInfoObject.optString("f_on_lc_loc","");
                                record.offLcLoc = jsonInfoObject.optString("f_off_lc_loc","");
                                record.onLcAddr = jsonInfoObject.optString("f_on_lc_addr","");
                                record.offLcAddr = jsonInfoObject.optString("f_off_lc_addr","");
                                record.onLcDeviation = jsonInfoObject.optString("f_on_lc_deviation","");
                                record.offLcDeviation = jsonInfoObject.optString("f_off_lc_deviation","");
                                record.onLcOffset = jsonInfoObject.optString("f_on_lc_offset","");
                                record.offLcOffset = jsonInfoObject.optString("f_off_lc_offset","");
                                rgInfoList.add(record);
                            }
                        }
                    }
                }else{
                    // If rg_info is not an object, optJSONObject returns null, the getString below
                    // throws, and the parse returns false. rg_id is required; every other field
                    // defaults to "".
                    JSONObject jsonRgObject = jsonObject.optJSONObject("rg_info");

                    // f_ keys fill the record for slot "-1"; the s_ and t_ keys below fill "-2"
                    // and "-3".
                    AttendanceRecord record = new AttendanceRecord();
                    record.rgId = jsonRgObject.getString("rg_id");
                    record.scheduleId = "-1";
                    record.onRg = jsonRgObject.optString("f_on_rg","");
                    record.offRg = jsonRgObject.optString("f_off_rg","");
                    record.onAddr = jsonRgObject.optString("f_on_addr","");
                    record.offAddr = jsonRgObject.optString("f_off_addr","");
                    record.onStatus = jsonRgObject.optString("f_on_status","");
                    record.offStatus = jsonRgObject.optString("f_off_status","");
                    record.onLcStatus = jsonRgObject.optString("f_on_lc_status","");
                    record.offLcStatus = jsonRgObject.optString("f_off_lc_status","");
                    record.onIsFill = jsonRgObject.optString("f_on_is_fill","");
                    record.offIsFill = jsonRgObject.optString("f_off_is_fill","");
                    record.onLoc = jsonRgObject.optString("f_on_loc","");
                    record.offLoc = jsonRgObject.optString("f_off_loc","");
                    record.onLcLoc = jsonRgObject.optString("f_on_lc_loc","");
                    record.offLcLoc = jsonRgObject.optString("f_off_lc_loc","");
                    record.onLcAddr = jsonRgObject.optString("f_on_lc_addr","");
                    record.offLcAddr = jsonRgObject.optString("f_off_lc_addr","");
                    record.onLcDeviation = jsonRgObject.optString("f_on_lc_deviation","");
                    record.offLcDeviation = jsonRgObject.optString("f_off_lc_deviation","");
                    record.onLcOffset = jsonRgObject.optString("f_on_lc_offset","");
                    record.offLcOffset = jsonRgObject.optString("f_off_lc_offset","");
                    // All three records are added even when the matching time slot was dropped
                    // above. Records and timeItems therefore line up by scheduleId, not by list
                    // position.
                    rgInfoList.add(record);


                    record = new AttendanceRecord();
                    record.rgId = jsonRgObject.getString("rg_id");
                    record.scheduleId = "-2";
                    record.onRg = jsonRgObject.optString("s_on_rg","");
                    record.offRg = jsonRgObject.optString("s_off_rg","");
                    record.onAddr = jsonRgObject.optString("s_on_addr","");
                    record.offAddr = jsonRgObject.optString("s_off_addr","");
                    record.onStatus = jsonRgObject.optString("s_on_status","");
                    record.offStatus = jsonRgObject.optString("s_off_status","");
                    record.onLcStatus = jsonRgObject.optString("s_on_lc_status","");
                    record.offLcStatus = jsonRgObject.optString("s_off_lc_status","");
                    record.onIsFill = jsonRgObject.optString("s_on_is_fill","");
                    record.offIsFill = jsonRgObject.optString("s_off_is_fill","");
                    record.onLoc = jsonRgObject.optString("s_on_loc","");
                    record.offLoc = jsonRgObject.optString("s_off_loc","");
                    record.onLcLoc = jsonRgObject.optString("s_on_lc_loc","");
                    record.offLcLoc = jsonRgObject.optString("s_off_lc_loc","");
                    record.onLcAddr = jsonRgObject.optString("s_on_lc_addr","");
                    record.offLcAddr = jsonRgObject.optString("s_off_lc_addr","");
                    record.onLcDeviation = jsonRgObject.optString("s_on_lc_deviation","");
                    record.offLcDeviation = jsonRgObject.optString("s_off_lc_deviation","");
                    record.onLcOffset = jsonRgObject.optString("s_on_lc_offset","");
                    record.offLcOffset = jsonRgObject.optString("s_off_lc_offset","");
                    rgInfoList.add(record);


                    record = new AttendanceRecord();
                    record.rgId = jsonRgObject.getString("rg_id");
                    record.scheduleId = "-3";
                    record.onRg = jsonRgObject.optString("t_on_rg","");
                    record.offRg = jsonRgObject.optString("t_off_rg","");
                    record.onAddr = jsonRgObject.optString("t_on_addr","");
                    record.offAddr = jsonRgObject.optString("t_off_addr","");
                    record.onStatus = jsonRgObject.optString("t_on_status","");
                    record.offStatus = jsonRgObject.optString("t_off_status","");
                    record.onLcStatus = jsonRgObject.optString("t_on_lc_status","");
                    record.offLcStatus = jsonRgObject.optString("t_off_lc_status","");
                    record.onIsFill = jsonRgObject.optString("t_on_is_fill","");
                    record.offIsFill = jsonRgObject.optString("t_off_is_fill","");
                    record.onLoc = jsonRgObject.optString("t_on_loc","");
                    record.offLoc = jsonRgObject.optString("t_off_loc","");
                    record.onLcLoc = jsonRgObject.optString("t_on_lc_loc","");
                    record.offLcLoc = jsonRgObject.optString("t_off_lc_loc","");
                    record.onLcAddr = jsonRgObject.optString("t_on_lc_addr","");
                    record.offLcAddr = jsonRgObject.optString("t_off_lc_addr","");
                    record.onLcDeviation = jsonRgObject.optString("t_on_lc_deviation","");
                    record.offLcDeviation = jsonRgObject.optString("t_off_lc_deviation","");
                    record.onLcOffset = jsonRgObject.optString("t_on_lc_offset","");
                    record.offLcOffset = jsonRgObject.optString("t_off_lc_offset","");
                    rgInfoList.add(record);

                }
            }
            // Runs after rg_info so that the records exist to receive isWorkDay. If the reply has
            // rg_parm, the first block already read it without error, so getJSONObject succeeds
            // here.
            if (jsonObject.has("rg_parm")) {
                JSONObject jsonRgObject = jsonObject.getJSONObject("rg_parm");

                // is_work_day defaults to "1" when absent.
                config.isWorkDay = jsonRgObject.has("is_work_day") ? jsonRgObject.getString("is_work_day") : "1";

                // Every record gets the same rg_parm value. Without rg_parm, records keep the
                // isWorkDay they were created with.
                if (rgInfoList != null && rgInfoList.size() > 0){
                    for (int i = 0 ; i < rgInfoList.size(); i++){
                        rgInfoList.get(i).isWorkDay = jsonRgObject.has("is_work_day") ? jsonRgObject.getString("is_work_day") : "1";
                    }
                }
            }
        } catch (Exception e) {
            // Fields and list entries set before the error are not rolled back.
            return false;
        }
        return true;
    }

}
