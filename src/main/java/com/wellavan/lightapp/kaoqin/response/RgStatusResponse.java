/*
 * Parses a check-in status reply into a new AttendanceStatus, copying each known key only when the
 * reply contains it.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.lightapp.kaoqin.net.BaseResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceStatus;

import org.json.JSONObject;

/**
 * @Description: 应答
 */
public class RgStatusResponse extends BaseResponse {
    /**
     * code and message default to "", so callers see empty strings rather than null when the reply
     * omits them.
     */
    public String message = "";
    public String code = "";
    public AttendanceStatus result;

    public RgStatusResponse() {
        super(110);
    }

    /**
     * Non-null after any parseResponse call, even a failed one, because the object is created
     * before the JSON is read.
     */
    public AttendanceStatus getResult() {
		return result;
	}

	@Override
    public boolean parseResponse(String msg) {
        try {
            // Created before parsing, so a malformed reply still replaces any earlier result with
            // an empty AttendanceStatus.
            result = new AttendanceStatus();

            JSONObject jsonObject = new JSONObject(msg);

           if(jsonObject.has("code")){
           		code =jsonObject.getString("code");
           	}
           if(jsonObject.has("message")){
       			message = jsonObject.getString("message");
           	}
           // Every key is optional; an absent key leaves that AttendanceStatus field at its
           // initial value.
           if(jsonObject.has("rg_id")){
          			result.rgId = jsonObject.getString("rg_id");
              	}
           if(jsonObject.has("time_status")){
          			result.timeStatus = jsonObject.getString("time_status");
              	}
           if(jsonObject.has("lc_status")){
          			result.lcStatus = jsonObject.getString("lc_status");
              	}
           if(jsonObject.has("is_fill")){
          			result.isFill = jsonObject.getString("is_fill");
              	}
           if(jsonObject.has("rg_time")){
          			result.rgTime = jsonObject.getString("rg_time");
              	}
           if(jsonObject.has("addr")){
          			result.addr = jsonObject.getString("addr");
              	}
           if(jsonObject.has("loc")){
          			result.loc = jsonObject.getString("loc");
              	}
           if(jsonObject.has("lc_loc")){
          			result.lcLoc = jsonObject.getString("lc_loc");
              	}
           if(jsonObject.has("lc_addr")){
          			result.lcAddr = jsonObject.getString("lc_addr");
              	}
           if(jsonObject.has("lc_deviation")){
          			result.lcDeviation = jsonObject.getString("lc_deviation");
              	}


        } catch (Exception e) {
            // A msg that is not a JSON object ends here with false.
            return false;
        }

        return true;
    }

}
