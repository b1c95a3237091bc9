/*
 * Type 6 publish request that holds the report and its local id; its constructor puts nothing into
 * params.
 */
package com.wellavan.lightapp.dailyreport.request.command;

import com.wellavan.lightapp.dailyreport.model.ReportItem;

/**
 * 发布日报（type 6）
 */
public class SendBlogRequest extends BlogCommand {
    public ReportItem report;
    public String localId;

    public SendBlogRequest(ReportItem report, String localId) {
        super(6);
        this.report = report;
        this.localId = localId;
    }
}
