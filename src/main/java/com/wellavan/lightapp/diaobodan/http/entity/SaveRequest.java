/*
 * Holds a save (1028) as public form fields that the caller sets, and writes them into params only
 * when build is called, so it must be called before the request is sent. build can be called again
 * with confirmed true; the same keys are overwritten, so one request object can be resent. The
 * reply parser reads the id that the server returns in data.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

import com.wellavan.lightapp.product.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a new (or modified) transfer order (1028); the form is filled by SubmitListener.
 */
public class SaveRequest extends DBDRequest {
    /**
     * These fields start as "" and are copied as they are by build.
     */
    public String id = "";
    public String outWarehouseCode = "";
    public String outWarehouseName = "";
    public String inWarehouseCode = "";
    public String inWarehouseName = "";
    public String userId = "";
    public String personName = "";
    public String operatorId = "";
    public String operatorName = "";
    public String date = "";
    public String remark = "";
    public List<ProductDetail> items = new ArrayList<ProductDetail>();

    public SaveRequest(String authCode) {
        super(1028, "/app/esss/allocation/client/v1/save.action", authCode);
    }

    /** Puts the form into the params right before sending. */
    public SaveRequest build(boolean confirmed) {
        // Every null field is sent as "", so the form always has the full set of keys.
        params.put("id", id == null ? "" : id);
        params.put("fromStorehouseId", outWarehouseCode == null ? "" : outWarehouseCode);
        params.put("fromStorehouseName", outWarehouseName == null ? "" : outWarehouseName);
        params.put("toStorehouseId", inWarehouseCode == null ? "" : inWarehouseCode);
        params.put("toStorehouseName", inWarehouseName == null ? "" : inWarehouseName);
        params.put("empId", userId == null ? "" : userId);
        params.put("empName", personName == null ? "" : personName);
        params.put("operatorId", operatorId == null ? "" : operatorId);
        params.put("operatorName", operatorName == null ? "" : operatorName);
        params.put("date", date == null ? "" : date);
        params.put("remark", remark == null ? "" : remark);
        params.put("confirmed", confirmed ? "1" : "0");
        // Products are sent as one JSON array string; each line carries productId, productName,
        // count from getQuantity, unitId, and unitName from getUnit.
        JSONArray products = new JSONArray();
        try {
            for (ProductDetail item : items) {
                JSONObject p = new JSONObject();
                p.put("productId", item.getProductId());
                p.put("productName", item.getName());
                p.put("count", item.getQuantity());
                p.put("unitId", item.getUnitId());
                p.put("unitName", item.getUnit());
                products.put(p);
            }
        } catch (Exception e) {
        }
        // With no items the param is "[]".
        params.put("products", products.toString());
        return this;
    }

    @Override
    public DBDResponse createResponse() {
        // Only on code "1" does parse read data.id; a reply without data leaves id unchanged.
        return new DBDResponse(1028) {
            @Override
            protected void parse(JSONObject obj) throws Exception {
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {
                    id = data.optString("id", "");
                }
            }
        };
    }
}
