/*
 * Result of posting a comment; it relies entirely on BlogResponse.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 发表评论的结果
 */
public class SendCommentResponse extends BlogResponse {
    public SendCommentResponse() {
        super(205);
    }
}
