/*
 * Report request base type; each subclass passes its request code to super.
 */
package com.wellavan.lightapp.store.report;

import com.wellavan.compons.settings.ResultHolder;

public class ReportRequest extends ResultHolder {
    
    public ReportRequest(int code) {
        super(code);
    }
    
}
