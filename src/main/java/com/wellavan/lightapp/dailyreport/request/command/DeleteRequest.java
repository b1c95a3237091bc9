/*
 * Builds the type 8 report status request: the one-argument form sends only blog_id, and the
 * two-argument form adds status.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 修改日报状态（删除，type 8）
 */
public class DeleteRequest extends BlogCommand {
    public String blogId;

    public DeleteRequest(String blogId) {
        super(8);
        this.blogId = blogId;
        params.put("blog_id", blogId);
    }

    /** status "3": deleted */
    public DeleteRequest(String blogId, String status) {
        this(blogId);
        params.put("status", status);
    }
}
