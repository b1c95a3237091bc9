/*
 * Reads the template list reply into entries, one PrintTemplateEntry per object in the data array,
 * in array order.
 */
package com.wellavan.base.print.api.response;

import com.wellavan.base.print.model.PrintTemplateEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 打印模板列表：data [{id, type, name}]
 */
public class TemplateListResponse extends RequestResult {
    /**
     * Starts empty and stays empty when data is missing or is not an array. A non-object element
     * throws, leaves the earlier entries in place and makes the reply fail.
     */
    public ArrayList<PrintTemplateEntry> entries = new ArrayList<PrintTemplateEntry>();

    @Override
    protected void parse(JSONObject json) throws JSONException {
        JSONArray data = json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            PrintTemplateEntry entry = new PrintTemplateEntry();
            entry.id = o.optString("id");
            entry.type = o.optString("type");
            entry.name = o.optString("name");
            entries.add(entry);
        }
    }
}
