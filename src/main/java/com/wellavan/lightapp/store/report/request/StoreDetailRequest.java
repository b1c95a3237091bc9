/*
 * Builds the code 1022 detail request that selects one record by id or by number;
 * createResultByType answers it with an OrderDetailResponse.
 */
package com.wellavan.lightapp.store.report.request;

import android.text.TextUtils;

import com.wellavan.lightapp.store.model.StoreQueryCondition;
import com.wellavan.lightapp.store.report.ReportRequest;

import java.util.HashMap;

public class StoreDetailRequest extends ReportRequest {
    
    public StoreDetailRequest(String token, StoreQueryCondition condition) {
        super(1022);
        message = "/app/store/client/v1/getStoreDetail.action";
        extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            extras.put("auth-code", token);
        } catch (Exception e) {
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // A non-empty storeId wins; otherwise storeNo is sent as order_no even when it is empty or
        // null.
        if (!TextUtils.isEmpty(condition.storeId)) {
            params.put("condition.id", condition.storeId);
        } else {
            params.put("condition.order_no", condition.storeNo);
        }
        this.params.putAll(params);
    }
    
}
