/*
 * Parses the visit-type list reply into SelectItem entries, taking code from "id" and name from
 * "name". code and message stay null when their keys are absent.
 */
package com.wellavan.lightapp.visit.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightapp.visit.model.SelectItem;
import com.wellavan.lightapp.visit.network.Response2;

public class VisitTypeListResponse extends Response2 {
    public String code;
    public String message;
    /**
     * Never assigned by accepts.
     */
    public String errorMessage = "";
    /**
     * Appended to on each call without clearing earlier entries.
     */
    public ArrayList<SelectItem> types = new ArrayList<SelectItem>();

    public VisitTypeListResponse() {
        super(818);
    }

    @Override
    public boolean accepts(String str) {
        try {
            JSONObject json = new JSONObject(str);
            if (json.has("code")) {
                code = json.getString("code");
            }
            if (json.has("message")) {
                message = json.getString("message");
            }
            if (json.has("data")) {
                JSONArray dataArray = json.getJSONArray("data");
                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject dataDetial = dataArray.getJSONObject(j);
                    SelectItem item = new SelectItem();

                    // Both "id" and "name" are required. A missing one throws, accepts returns
                    // false, and the items added before it remain in types.
                    item.code = dataDetial.getString("id");
                    item.name = dataDetial.getString("name");
                    types.add(item);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
