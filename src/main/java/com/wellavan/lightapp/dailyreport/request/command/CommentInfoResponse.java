package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 同步评论信息的结果
 */
public class CommentInfoResponse extends BlogResponse {
    public String commentId;

    public CommentInfoResponse(String commentId) {
        super(213);
        this.commentId = commentId;
    }
}
