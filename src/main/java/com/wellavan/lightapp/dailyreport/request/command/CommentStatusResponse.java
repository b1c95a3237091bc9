/*
 * Keeps the comment id and status of the change together with the result; it adds no parsing.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 修改评论状态的结果
 */
public class CommentStatusResponse extends BlogResponse {
    public String commentId;
    public String status;

    public CommentStatusResponse(String commentId, String status) {
        super(217);
        this.commentId = commentId;
        this.status = status;
    }
}
