/*
 * Serializable record of one person's location report, with every field held as a string. Two
 * parsers build it from JSON, and they read different key sets. Every field starts as the empty
 * string, so a key that a parser does not read, or that the JSON lacks, stays empty rather than
 * null. The copy constructor duplicates the fields, and equals is repurposed to test a
 * comma-joined department id string against deptId.
 */
package com.wellavan.lightwork.tracker.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo implements Serializable {
	
    /**
     * All of these hold text exactly as received; no numeric conversion happens in this class.
     */
    public String id, name, nameSpell, deptName,deptId, mobile,
            interval, locationTime, mapLatlon, address, pic, remark, mileage, distance,
            status, statusDesc, statusName, statusCode, provCode, provLatlon, provName, cityCode, cityLatlon, cityName, districtCode,
            districtName;

    /** 人员 id */
    public String userId = "";

    /**
     * Sets each listed field to the empty string, so the parsers only overwrite what the JSON
     * supplies.
     */
    public LocationInfo () {
        this.id = "";
        this.name = "";
        this.nameSpell = "";
        this.deptName = "";
        this.deptId = "";
        this.mobile = "";
        this.interval = "";
        this.locationTime = "";
        this.mapLatlon = "";
        this.address = "";
        this.pic = "";
        this.remark = "";
        this.mileage = "";
        this.distance = "";
        this.status = "";
        this.statusDesc = "";
        this.statusName = "";
        this.statusCode = "";
        this.provCode = "";
        this.provLatlon = "";
        this.provName = "";
        this.cityCode = "";
        this.cityLatlon = "";
        this.cityName = "";
        this.districtCode = "";
        this.districtName = "";
    }

    /**
     * Calls this() first, then copies each listed field reference from li. Strings are immutable,
     * so a later reassignment on either object does not affect the other.
     */
    public LocationInfo (LocationInfo li) {
        this();
        this.id = li.id;
        this.name = li.name;
        this.nameSpell = li.nameSpell;
        this.deptName = li.deptName;
        this.deptId = li.deptId;
        this.mobile = li.mobile;
        this.interval = li.interval;
        this.locationTime = li.locationTime;
        this.mapLatlon = li.mapLatlon;
        this.address = li.address;
        this.pic = li.pic;
        this.remark = li.remark;
        this.mileage = li.mileage;
        this.status = li.status;
        this.distance = li.distance;
        this.statusDesc = li.statusDesc;
        this.statusName = li.statusName;
        this.statusCode = li.statusCode;
        this.provCode = li.provCode;
        this.provLatlon = li.provLatlon;
        this.provName = li.provName;
        this.cityCode = li.cityCode;
        this.cityLatlon = li.cityLatlon;
        this.cityName = li.cityName;
        this.districtCode = li.districtCode;
        this.districtName = li.districtName;
    }

    /**
     * Returns null for a null or empty string without parsing. It also returns null when the text
     * is not valid JSON or a value cannot be read as a string; in that case the stack trace is
     * printed. Each key is checked with has() first, so an absent key gives the empty string.
     */
    public static LocationInfo parseFromString(String jsonString) {
        LocationInfo info = null;
        if (!TextUtils.isEmpty(jsonString)) {
            info = new LocationInfo();
            JSONObject obj;
            try {
                obj = new JSONObject(jsonString);
                info.mapLatlon = obj.has("map_latlon") ? obj
                        .getString("map_latlon") : "";
                info.statusName = obj.has("statusname") ? obj
                        .getString("statusname") : "";
                // Both statusCode and status are filled from the same status key, so after this
                // parser they hold equal values.
                info.statusCode = obj.has("status") ? obj.getString("status")
                        : "";
                info.status = obj.has("status") ? obj.getString("status")
                        : "";
                info.pic = obj.has("pic") ? obj.getString("pic") : "";
                info.locationTime = obj.has("location_time") ? obj
                        .getString("location_time") : "";
                info.id = obj.has("id") ? obj.getString("id") : "";
                info.distance = obj.has("distance") ? obj.getString("distance")
                        : "";
                info.nameSpell = obj.has("name_spell") ? obj.getString("name_spell") : "";
                info.address = obj.has("address") ? obj.getString("address") : "";
                info.name = obj.has("name") ? obj.getString("name") : "";
                info.deptName = obj.has("deptname") ? obj.getString("deptname")
                        : "";
                info.deptId = obj.has("dept_id") ? obj.getString("dept_id")
                        : "";
                info.statusDesc = obj.has("statusdesc") ? obj
                        .getString("statusdesc") : "";
                info.mobile = obj.has("mobile") ? obj.getString("mobile") : "";
                // The province, city and district fields are read only by this parser;
                // parseFromJson leaves them empty.
                info.provCode = obj.has("prov_code") ? obj.getString("prov_code") : "";
                info.provLatlon = obj.has("prov_latlon") ? obj.getString("prov_latlon") : "";
                info.provName = obj.has("prov_name") ? obj.getString("prov_name") : "";
                info.cityCode = obj.has("city_code") ? obj.getString("city_code") : "";
                info.cityLatlon = obj.has("city_latlon") ? obj.getString("city_latlon") : "";
                info.cityName = obj.has("city_name") ? obj.getString("city_name") : "";
                info.districtCode = obj.has("district_code") ? obj.getString("district_code") : "";
                info.districtName = obj.has("district_name") ? obj.getString("district_name") : "";
            } catch (JSONException e) {
                e.printStackTrace();
                // Any fields set before the failure are discarded along with the object.
                info = null;
            }
        }
        return info;
    }

    /**
     * Reads a smaller key set than parseFromString, including interval and mileage, which that
     * parser skips. It does not read statusname, statusdesc, dept_id or the region keys. A null
     * json, or any exception from getString, makes the result null.
     */
    public static LocationInfo parseFromJson(JSONObject json) {
        LocationInfo info;
        try {
            info = new LocationInfo();
            if (json.has("id")) {
                info.id = json.getString("id");
            }
            if (json.has("name_spell")) {
                info.nameSpell = json.getString("name_spell");
            }
            if (json.has("map_latlon")) {
                info.mapLatlon = json.getString("map_latlon");
            }
            if (json.has("interval")) {
                info.interval = json.getString("interval");
            }
            if (json.has("address")) {
                info.address = json.getString("address");
            }
            if (json.has("deptname")) {
                info.deptName = json.getString("deptname");
            }
            if (json.has("name")) {
                info.name = json.getString("name");
            }
            if (json.has("status")) {
                info.status = json.getString("status");
            }
            if (json.has("location_time")) {
                info.locationTime = json.getString("location_time");
            }
            if (json.has("distance")) {
                info.distance = json.getString("distance");
            }
            if (json.has("pic")) {
                info.pic = json.getString("pic");
            }
            if (json.has("mileage")) {
                info.mileage = json.getString("mileage");
            }
            if (json.has("mobile")) {
                info.mobile = json.getString("mobile");
            }
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

    /**
     * 组织单元可能存在多部门的情况，两个拼起来，判断contain里面有没有包含一样的
     * @param o 拼接型部门串
     * @return contains or not
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        String compareSource = ((String) o);
        // Splitting "12,34" gives "12" and "34". With deptId "34" the loop matches the second
        // token and returns true. The string "1234" yields a single token and returns false,
        // because a token must equal deptId exactly.
        String[] compareArr = compareSource.split(",");
        for (int i = 0; i < compareArr.length; i++) {
            if (compareArr[i].equals(this.deptId)) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
