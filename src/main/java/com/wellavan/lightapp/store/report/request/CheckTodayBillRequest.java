/*
 * Builds the code 1024 form POST, sent with the auth-code header and optional order and visit ids
 * as params.
 */
package com.wellavan.lightapp.store.report.request;

import android.text.TextUtils;

import com.wellavan.lightapp.store.report.ReportRequest;

import java.util.HashMap;

public class CheckTodayBillRequest extends ReportRequest {
    
    public String dataId = "";
    
    public CheckTodayBillRequest(String token, String orderId, String visitImplementId) {
        super(1024);
        message = "/app/dms/client/v1/purchasemanage_checkTodayHasShangBaoBill.action";
        extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            extras.put("auth-code", token);
        } catch (Exception e) {
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Empty or null ids are left out of the params rather than sent blank.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("data.id", orderId);
        }
        if (!TextUtils.isEmpty(visitImplementId)) {
            params.put("data.visit_implement_id", visitImplementId);
        }
        // dataId keeps the order id even when it was left out of the params, and
        // createResultByType copies it into the FlagResponse.
        this.dataId = orderId;
        this.params.putAll(params);
    }
    
}
