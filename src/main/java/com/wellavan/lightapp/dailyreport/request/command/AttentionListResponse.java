/*
 * Parses one page of followed people: the base class reads code and message, then data.total and
 * each element of data.attentions become ReportLiker entries in reports.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.dailyreport.model.ReportLiker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的关注列表: one page of the people followed (data.attentions [{id, name}]) and the total.
 */
public class AttentionListResponse extends BlogResponse {
    public int pageIndex;
    /**
     * Never cleared here, so parsing twice appends a second copy.
     */
    public ArrayList<ReportLiker> reports = new ArrayList<ReportLiker>();
    public int total;

    public AttentionListResponse(int pageIndex) {
        // Reply type 211, which is command 11 plus 200.
        super(211);
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean parseResponse(String body) {
        if (!super.parseResponse(body)) {
            return false;
        }
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            if (data != null) {
                // A missing total reads as 0; a missing data or attentions leaves reports empty
                // and still returns true.
                total = data.optInt("total");
                JSONArray list = data.optJSONArray("attentions");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    ReportLiker person = new ReportLiker();
                    // getString throws when id or name is missing, so the whole parse returns
                    // false while the entries added before it stay in reports.
                    person.id = o.getString("id");
                    person.name = o.getString("name");
                    reports.add(person);
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
