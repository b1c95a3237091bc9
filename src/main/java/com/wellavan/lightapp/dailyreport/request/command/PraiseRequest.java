/*
 * Type 7 like request: the short form sends only blog_id, and the long form also sends the owner
 * and the status.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 点赞（type 7）
 */
public class PraiseRequest extends BlogCommand {
    public String blogId;

    public PraiseRequest(String blogId) {
        super(7);
        this.blogId = blogId;
        params.put("blog_id", blogId);
    }

    /**
     * From a list row: the report, its publisher (or type) and the like status ("1" like, "0" undo).
     */
    public PraiseRequest(String blogId, String ownerId, String status) {
        this(blogId);
        // A null owner is sent as an empty string, while status is passed through exactly as
        // given.
        params.put("owner_id", ownerId == null ? "" : ownerId);
        params.put("status", status);
    }
}
