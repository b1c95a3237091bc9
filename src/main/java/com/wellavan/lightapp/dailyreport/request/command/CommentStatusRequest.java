/*
 * Builds the type 17 request that sets a comment's status, and since status is fixed at "3" when
 * params are filled, that request deletes the comment.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 修改评论状态（type 17）
 */
public class CommentStatusRequest extends BlogCommand {
    public String blogId;
    public String commentId;
    /** "3": deleted */
    public String status = "3";

    /** Deletes the comment commentId of the report blogId. */
    public CommentStatusRequest(String blogId, String commentId) {
        super(17);
        this.blogId = blogId;
        this.commentId = commentId;
        // Null ids are sent as empty strings instead of going into params as null.
        params.put("blog_id", blogId == null ? "" : blogId);
        params.put("comment_id", commentId == null ? "" : commentId);
        params.put("status", status);
    }
}
