/*
 * Builds the code 1025 request, carrying only the form content type and auth-code header with no
 * params; createResultByType answers it with a DateIntervalListResponse.
 */
package com.wellavan.lightapp.store.report.request;

import com.wellavan.lightapp.store.report.ReportRequest;

public class PropNameRequest extends ReportRequest {
    
    public PropNameRequest(String token) {
        super(1025);
        message = "/app/store/client/v1/getPropName.action";
        extras.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            extras.put("auth-code", token);
        } catch (Exception e) {
        }
    }
    
}
