/*
 * Response for the report type query; it has no fields and no parsing beyond what BlogResponse
 * provides.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 日志类型
 */
public class BlogTypeResponse extends BlogResponse {
    public BlogTypeResponse() {
        super(221);
    }
}
