/*
 * Keeps the work statistics array as raw JSON text for the caller to parse.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import org.json.JSONObject;

/**
 * 工作统计数据：data.sum_flds 为统计项的 json 数组 [{"label":..,"value":"k1:v1,k2:v2"}]
 */
public class SummaryDataResponse extends BlogResponse {
    public String sumFlds = "";

    public SummaryDataResponse() {
        super(223);
    }

    @Override
    public boolean parseResponse(String body) {
        if (!super.parseResponse(body)) {
            return false;
        }
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            if (data != null && data.has("sum_flds")) {
                // get().toString() serialises the value again, so sumFlds holds JSON text; without
                // the key it stays an empty string.
                sumFlds = data.get("sum_flds").toString();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
