/*
 * Reads the getDmsTemplate reply into a PrintConfig, and writes a PrintConfig back as the JSON
 * that saveDmsTemplate posts. When reading, the header fields are also copied into fields. toJson
 * writes fields, not headerFields, under "headerFields", so the list in fields is what gets saved.
 */
package com.wellavan.base.print.api.response;

import com.wellavan.base.print.model.PrintConfig;
import com.wellavan.base.print.model.PrintField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 经销商打印模板：data {id, paperSize, header, footer, headerFields:[{key,label}], productFields}
 */
public class TemplateResponse extends RequestResult {
    public PrintConfig template;

    @Override
    protected void parse(JSONObject json) throws JSONException {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        template = new PrintConfig();
        template.id = data.optString("id");
        // A missing paperSize falls back to "80". Other missing strings become empty, and a
        // missing templateType becomes 0.
        template.paperSize = data.optString("paperSize", "80");
        template.header = data.optString("header");
        template.footer = data.optString("footer");
        template.templateType = data.optInt("templateType");
        template.supplyId = data.optString("supplyId");
        readFields(data.optJSONArray("headerFields"), template.headerFields);
        readFields(data.optJSONArray("productFields"), template.productFields);
        // fields receives the same PrintField objects as headerFields. A label changed through one
        // list shows in the other, while reordering fields leaves headerFields in its old order.
        template.fields.addAll(template.headerFields);
    }

    /**
     * The wildcard lets one method fill an ArrayList<PrintField> or a list of any supertype.
     * Entries are appended, never cleared.
     */
    public static void readFields(JSONArray array, ArrayList<? super PrintField> into) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject f = array.getJSONObject(i);
            into.add(new PrintField(f.optString("key"), f.optString("label")));
        }
    }

    public static JSONObject toJson(PrintConfig template) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("id", template.id);
        data.put("paperSize", template.paperSize);
        data.put("header", template.header);
        data.put("footer", template.footer);
        data.put("templateType", template.templateType);
        data.put("supplyId", template.supplyId);
        JSONArray header = new JSONArray();
        // Header entries come from fields, so reordering or removing there changes what is saved.
        for (PrintField f : template.fields) {
            header.put(new JSONObject().put("key", f.key).put("label", f.label));
        }
        data.put("headerFields", header);
        JSONArray products = new JSONArray();
        for (PrintField f : template.productFields) {
            products.put(new JSONObject().put("key", f.key).put("label", f.label));
        }
        data.put("productFields", products);
        return data;
    }
}
