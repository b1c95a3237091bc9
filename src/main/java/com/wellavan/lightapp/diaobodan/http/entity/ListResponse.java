/*
 * Turns a detail reply into an AllocationItem: parseHead maps the head fields, then each product
 * row becomes a ProductDetail. parseHead is also used for every row of DBDListResponse, so list
 * rows and details share one field mapping.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;
import com.wellavan.lightapp.product.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reply of one transfer order: head fields and products.
 */
public class ListResponse extends DBDResponse {
    public AllocationItem detail;

    public ListResponse() {
        super(1025);
    }

    @Override
    protected void parse(JSONObject obj) throws Exception {
        JSONObject data = obj.optJSONObject("data");
        // Without data, detail stays null.
        if (data == null) {
            return;
        }
        detail = parseHead(data);
        JSONArray products = data.optJSONArray("products");
        if (products != null) {
            for (int i = 0; i < products.length(); i++) {
                JSONObject p = products.getJSONObject(i);
                ProductDetail item = new ProductDetail();
                item.setProductId(p.optString("productId", ""));
                item.setName(p.optString("productName", ""));
                // Several ProductDetail fields hold other values here: name2 and id repeat the
                // name, unit2 holds the barcode, picture the product code, and validPeriod the
                // stock.
                item.name2 = item.getName();
                item.id = item.getName();
                item.spec = p.optString("spec", "");
                // Count and unit name are joined with no separator; for example count "3" and
                // unitName "box" give "3box".
                item.classId = p.optString("count", "") + p.optString("unitName", "");
                item.setUnitId(p.optString("unitId", ""));
                item.setUnitName(p.optString("unitName", ""));
                item.unit2 = p.optString("barcode", "");
                item.picture = p.optString("productCode", "");
                item.validPeriod = p.optString("stock", "");
                // the receipt's product line reads the template's keys from extraValues
                item.extraValues.put("code", item.picture);
                item.extraValues.put("fomatNum", item.classId);
                // Products are appended to the head's list in the order of the reply's array.
                detail.products.add(item);
            }
        }
    }

    /** Head fields of a list row or a detail; the raw fields are kept for printing. */
    public static AllocationItem parseHead(JSONObject row) {
        // Builds the item in two passes: every string or number field is copied raw into fields,
        // then known keys fill the typed members, with "" for any missing key.
        AllocationItem item = new AllocationItem();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = row.opt(key);
            // Nested objects, arrays and JSON nulls are skipped; a number such as 12.5 is stored
            // as "12.5".
            if (value instanceof String || value instanceof Number) {
                item.fields.put(key, String.valueOf(value));
            }
        }
        item.id = row.optString("id", "");
        item.code = row.optString("code", "");
        item.fromWarehouseId = row.optString("from_storehouse_id", "");
        item.fromWarehouse = row.optString("from_storehouse_name", "");
        item.toWarehouseId = row.optString("to_storehouse_id", "");
        item.toWarehouse = row.optString("to_storehouse_name", "");
        item.num = row.optString("c_count_num", "");
        item.date = row.optString("date", "");
        item.submitterName = row.optString("emp_name", "");
        item.submitTime = row.optString("submit_time", "");
        item.operatorId = row.optString("operator_id", "");
        item.operatorName = row.optString("operator_name", "");
        item.confirmName = row.optString("confirm_emp_name", "");
        item.confirmTime = row.optString("confirm_time", "");
        item.remark = row.optString("remark", "");
        item.reason = row.optString("reason", "");
        // The server's "status" becomes approveStatus, which the detail screen reads as "0", "1"
        // or "2".
        item.approveStatus = row.optString("status", "");
        // Only the value "1" marks an order invalid; a missing key defaults to "0", which is
        // false.
        item.invalid = "1".equals(row.optString("invalid", "0"));
        item.transferType = row.optString("transfer_type", "");
        item.direction = row.optString("direction", "");
        return item;
    }
}
