/*
 * Builds the code 1002 list query from a StoreQueryCondition, mapping each set field onto the
 * server's condition.* name; createResultByType answers it with an OrderListResponse.
 */
package com.wellavan.lightapp.store.report.request;

import android.text.TextUtils;

import com.wellavan.lightapp.store.model.StoreQueryCondition;
import com.wellavan.lightapp.store.report.ReportRequest;

import java.util.HashMap;

public class StoreDataRequest extends ReportRequest {
    
    public StoreDataRequest(String token, StoreQueryCondition condition) {
        super(1002);
        message = "/app/store/client/v1/getStoreData.action";
        extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            extras.put("auth-code", token);
        } catch (Exception e) {
        }
        
        // Collected in a local map and merged at the end, so only non-empty fields reach the
        // request.
        HashMap<String, String> params = new HashMap<String, String>();
        // Field and param names differ: storeNo becomes order_no, pageFlag becomes action_status,
        // cursor becomes curr_time, customerCode becomes cm_id, and the two dates become
        // submit_date_begin and submit_date_end.
        if (!TextUtils.isEmpty(condition.storeNo)) {
            params.put("condition.order_no", condition.storeNo);
        }
        if (!TextUtils.isEmpty(condition.startDate)) {
            params.put("condition.submit_date_begin", condition.startDate);
        }
        if (!TextUtils.isEmpty(condition.endDate)) {
            params.put("condition.submit_date_end", condition.endDate);
        }
        if (!TextUtils.isEmpty(condition.pageFlag)) {
            params.put("condition.action_status", condition.pageFlag);
        }
        if (!TextUtils.isEmpty(condition.cursor)) {
            params.put("condition.curr_time", condition.cursor);
        }
        if (!TextUtils.isEmpty(condition.customerCode)) {
            params.put("condition.cm_id", condition.customerCode);
        }
        if (!TextUtils.isEmpty(condition.empId)) {
            params.put("condition.emp_id", condition.empId);
        }
        
        this.params.putAll(params);
    }
    
}
