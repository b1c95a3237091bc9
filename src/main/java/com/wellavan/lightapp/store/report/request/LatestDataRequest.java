/*
 * Builds the code 1023 form request whose reply StoreDataResult parses.
 */
package com.wellavan.lightapp.store.report.request;

import android.text.TextUtils;

import com.wellavan.lightapp.store.report.ReportRequest;

import java.util.HashMap;

public class LatestDataRequest extends ReportRequest {
    
    /**
     * Never changed here, so it stays true unless a caller resets it; createResultByType copies it
     * into StoreDataResult.countOnly.
     */
    public boolean valid = true;
    
    public LatestDataRequest(String token, String cmId, boolean needLatestSign) {
        super(1023);
        message = "/app/store/client/v1/getCmStoreLatestData.action";
        extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            extras.put("auth-code", token);
        } catch (Exception e) {
        }
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(cmId)) {
            params.put("condition.cm_id", cmId);
        }
        // The flag is sent as "1" when wanted and omitted otherwise, never as "0".
        if (needLatestSign) {
            params.put("condition.needLatestSign", "1");
        }
        this.params.putAll(params);
    }
    
}
