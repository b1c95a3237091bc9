/*
 * Parses the warehouse reply into ChoiceItem entries that a picker can show. accepts() reads code
 * and message, and builds items from the data array only when code is "1". It returns false only
 * when parsing throws.
 */
package com.wellavan.lightapp.diaobodan.net.response;

import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Warehouses the user may pick (reply 1029): {code, message, data: [{id, name, disabled}]}.
 */
public class TransferOrderResponse extends Setting {
    public String code;
    public String message;
    public String error;
    public List<ChoiceItem> warehouses = new ArrayList<ChoiceItem>();

    public TransferOrderResponse() {
        // The base Setting is built with the reply number 1029.
        super(1029);
    }

    @Override
    public boolean accepts(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            code = obj.optString("code", "");
            message = obj.isNull("message") ? "" : obj.optString("message");
            JSONArray data = obj.optJSONArray("data");
            // Items are appended to warehouses without clearing it first. A reply whose code is
            // not "1", or that has no data array, still returns true, with warehouses left
            // unchanged.
            if ("1".equals(code) && data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject w = data.getJSONObject(i);
                    ChoiceItem item = new ChoiceItem();
                    item.id = w.optString("id", "");
                    item.name = w.optString("name", "");
                    item.title = item.id;
                    item.label = item.name;
                    // Only a disabled value of exactly "1" marks the item disabled. A missing
                    // value falls back to "0", which gives false.
                    item.disabled = "1".equals(w.optString("disabled", "0"));
                    warehouses.add(item);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
