/*
 * Builds filter query command 14, keeping the filter text both as a field and in the inherited
 * params under "filter".
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 按条件查询日报（type 14）
 */
public class BlogFilterRequest extends BlogCommand {
    public String filter;

    public BlogFilterRequest(String filter) {
        super(14);
        this.filter = filter;
        params.put("filter", filter);
    }
}
