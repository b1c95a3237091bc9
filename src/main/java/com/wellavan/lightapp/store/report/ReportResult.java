package com.wellavan.lightapp.store.report;

import com.wellavan.compons.settings.Setting;

public class ReportResult extends Setting {
    
    /**
     * Stays 0 unless send sets a failure code: 1001, 1002, 1004 or 1005.
     */
    public int resultCode = 0;

    /** The text shown when the request failed. */
    public String errorMessage = "网络连接失败，请稍后重试";
    
    public ReportResult(int code) {
        super(code);
    }
}
