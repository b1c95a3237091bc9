/*
 * Plain holder for one distance row, filled from a JSON object by parse.
 */
package com.wellavan.lightwork.tracker.model;

import org.json.JSONObject;

public class DistanceItem {
    public String distance = "";
    public String displayText = "";
    public String locationStatus = "";
    public String dataDate = "";

    public DistanceItem () {

    }

    /**
     * An absent key leaves its field as the empty string. A null argument or a failing getString
     * makes the method return null instead of a partial item.
     */
    public static DistanceItem parse(JSONObject json) {
        DistanceItem resp;
        try {
            resp = new DistanceItem();
            if (json.has("distance")) {
                resp.distance = json.getString("distance");
            }
            if (json.has("dstr")) {
                // The dstr key feeds displayText, which the adapters show in the row's date slot.
                resp.displayText = json.getString("dstr");
            }
            if (json.has("location_status")) {
                resp.locationStatus = json.getString("location_status");
            }
            if (json.has("data_date")) {
                resp.dataDate = json.getString("data_date");
            }
        } catch (Exception e) {
            resp = null;
        }
        return resp;
    }
}
