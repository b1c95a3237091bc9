/*
 * Collects the reply's position list into ReportRemark id/name pairs, in server order.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.dailyreport.model.ReportRemark;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 岗位列表: data.positions [{id, name}].
 */
public class PositionListResponse extends BlogResponse {
    public ArrayList<ReportRemark> remarks = new ArrayList<ReportRemark>();

    public PositionListResponse() {
        super(215);
    }

    @Override
    public boolean parseResponse(String body) {
        if (!super.parseResponse(body)) {
            return false;
        }
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            // Missing data or a missing positions array leaves remarks empty and still returns
            // true.
            JSONArray list = data == null ? null : data.optJSONArray("positions");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                ReportRemark remark = new ReportRemark();
                // Both id and name are required; one bad entry returns false, and the entries
                // before it stay in remarks.
                remark.id = o.getString("id");
                remark.name = o.getString("name");
                remarks.add(remark);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
