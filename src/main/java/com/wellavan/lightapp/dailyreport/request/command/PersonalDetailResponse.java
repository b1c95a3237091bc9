/*
 * Reads, from the reply's data object, whether the user follows a person and how many reports that
 * person has.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import org.json.JSONObject;

/**
 * 获取日报数: a person's report count and whether the user follows that person.
 */
public class PersonalDetailResponse extends BlogResponse {
    public boolean attentioned;
    public int blogCount;

    public PersonalDetailResponse() {
        super(216);
    }

    @Override
    public boolean parseResponse(String body) {
        if (!super.parseResponse(body)) {
            return false;
        }
        // This placeholder is replaced by the parsed value, which is null when data is absent, in
        // which case both fields keep their defaults.
        JSONObject data = new JSONObject();
        try {
            data = new JSONObject(body).optJSONObject("data");
        } catch (Exception e) {
            return false;
        }
        if (data != null) {
            // Only the string "1" counts as following; a missing is_attention leaves false, and a
            // missing or non-numeric blog_count gives 0.
            attentioned = "1".equals(data.optString("is_attention"));
            blogCount = data.optInt("blog_count");
        }
        return true;
    }
}
