/*
 * Reads the like list returned after a like toggle into ReportLiker objects; blogId records which
 * report the list belongs to.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.dailyreport.model.ReportLiker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 点赞的结果: the report's likers after the toggle (data.supports [{id, name}]).
 */
public class SupportBlogResponse extends BlogResponse {
    public String blogId;
    public ArrayList<ReportLiker> likers = new ArrayList<ReportLiker>();

    public SupportBlogResponse(String blogId) {
        super(207);
        this.blogId = blogId;
    }

    @Override
    public boolean parseResponse(String body) {
        if (!super.parseResponse(body)) {
            return false;
        }
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            // Missing data or a missing supports array yields an empty likers list and a
            // successful result.
            JSONArray list = data == null ? null : data.optJSONArray("supports");
            for (int i = 0; list != null && i < list.length(); i++) {
                ReportLiker liker = new ReportLiker();
                // Each entry needs id and name; a missing key returns false and leaves the earlier
                // likers in the list.
                liker.id = list.getJSONObject(i).getString("id");
                liker.name = list.getJSONObject(i).getString("name");
                likers.add(liker);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
