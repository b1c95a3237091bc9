/*
 * Builds the code 1008 request that uploads one OrderEntity: header fields go in as data.* params
 * and each product line becomes a JSON object in the data.products array. Unit and product details
 * come from ProductOfflineCache. A line whose product is not found there is sent without
 * validPeriod. One whose units are not found gets an empty base_unit and a rate of 1.0.
 * ReportThread never retries code 1008.
 */
package com.wellavan.lightapp.store.report.request;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.report.ReportRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveStoreRequest extends ReportRequest {
    
    public SaveStoreRequest(String token, OrderEntity order, String locationType, String orderId) {
        super(1008);
        message = "/app/store/client/v1/saveStore.action";
        extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            extras.put("auth-code", token);
        } catch (Exception e) {
        }
        
        // Order fields are passed as they are, with none of the empty checks used by the query
        // requests.
        params.put("data.cm_id", order.cmId);
        params.put("data.visit_implement_id", order.visitImplementId);
        params.put("data.location_c", order.locationC);
        params.put("data.location_a", order.locationA);
        params.put("data.location_type", locationType);
        params.put("data.pictures", order.pictures);
        params.put("data.remarks", order.remarks);
        
        JSONArray jsonarray = new JSONArray();
        for (int i = 0; i < order.products.size(); ++i) {
            JSONObject jsonobj = new JSONObject();
            JxcCacheRecord item = order.products.get(i);
            ProductInfo info = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(item.getProductId());
            // The remark, with any "default" text removed, is looked up as the input unit id; a
            // null remark means no input unit and no rate.
            OfflineUnit realUnit = item.getRemark() == null ? null : ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(
                    item.getRemark().replace("default", ""));
            OfflineUnit baseUnit = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitOrDefault(
                    item.getProductId());
            
            try {
                jsonobj.put("id", item.getProductId());
                if (!CommonUtils.isBlank(item.getProductionDate())) {
                    jsonobj.put("dqDate", item.getCustomer());
                }
                if (!CommonUtils.isBlank(item.getProductionDate())) {
                    jsonobj.put("scDate", item.getProductionDate());
                }
                
                if (info != null && !CommonUtils.isBlank(info.getValidPeriod())) {
                    jsonobj.put("validPeriod", info.getValidPeriod());
                }
                
                // Missing or unparsable quantities and prices are sent as 0.0.
                jsonobj.put("qty", CommonUtils.toDoubleOr(item.getQuantity(), 0.0));
                jsonobj.put("price", CommonUtils.toDoubleOr(item.getPrice(), 0.0));
                jsonobj.put("m_remarks", item.getUnit());
                
                String realUnitId = item.getRemark();
                String baseUnitName = baseUnit == null ? "" : baseUnit.getName();
                jsonobj.put("input_unit", realUnitId == null ? "" : realUnitId.replace("default", ""));
                jsonobj.put("base_unit", baseUnitName.replace("default", ""));
                // Base quantity is the entered quantity times the input unit's rate, or times 1.0
                // when there is no unit or no parsable rate; for example qty "3" with rate 12
                // gives 36.0, and qty "3" with no unit gives 3.0.
                jsonobj.put("base_unit_qty",
                        CommonUtils.toDoubleOr(item.getQuantity(), 0.0)
                                * CommonUtils.toDoubleOr((realUnit == null ? null : realUnit.getRate()), 1.0));
            } catch (JSONException e) {
                // A JSONException is only printed, and the partly filled object is still added to
                // the array.
                e.printStackTrace();
            }
            jsonarray.put(jsonobj);
            
        }
        
        // The array is sent as one JSON string, and the orderId argument travels as data.token.
        params.put("data.products", jsonarray.toString());
        params.put("data.token", orderId);
        
    }
    
}
