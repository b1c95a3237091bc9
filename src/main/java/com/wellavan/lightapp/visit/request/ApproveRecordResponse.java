/*
 * Parses an approval-record reply into a code, a message and a list of VisitFeedback entries.
 * accepts returns true once the JSON has been read. It returns false when parsing throws, and any
 * fields set before the failure keep their values.
 */
package com.wellavan.lightapp.visit.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightapp.visit.model.VisitFeedback;
import com.wellavan.lightapp.visit.network.Response2;

public class ApproveRecordResponse extends Response2 {
    public String code = "";
    /** The reply's code as text (the missed-visit screen reads it). */
    public String resultCode = "";
    public String message = "";
    /**
     * Stays null until a reply with a "data" key arrives; later replies reuse the same list and
     * clear it first.
     */
    public ArrayList<VisitFeedback> items;

    public ApproveRecordResponse() {
        super(809);
    }

    @Override
    public boolean accepts(String str) {
        try {
            JSONObject json = new JSONObject(str);

            if (json.has("code")) {
                code = resultCode = json.getString("code");
            }
            if (json.has("message")) {
                message = json.getString("message");
            }

            if (json.has("data")) {
                if (items != null) {
                    items.clear();
                } else {
                    items = new ArrayList<VisitFeedback>();
                }

                // getJSONArray throws when "data" is not an array, so accepts returns false with
                // items already emptied.
                JSONArray dataArray = json.getJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject group = dataArray.getJSONObject(i);
                        VisitFeedback item = new VisitFeedback();
                        // Each entry's "id" goes into title, "reason" into summary and "remarks"
                        // into remark; an absent key becomes an empty string.
                        item.title = group.has("id") ? group.getString("id")
                                : "";
                        item.summary = group.has("reason") ? group
                                .getString("reason") : "";
                        item.remark = group.has("remarks") ? group
                                .getString("remarks") : "";
                        items.add(item);
                    }
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

}
