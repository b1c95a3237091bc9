/*
 * Type 12 request to follow or unfollow; the id list and the operation type are both sent exactly
 * as passed.
 */
package com.wellavan.lightapp.dailyreport.request.command;

/**
 * 关注/取消关注员工（type 12）
 */
public class UpdateAttentionRequest extends BlogCommand {
    public String attentionIds;
    public String operateType;

    public UpdateAttentionRequest(String attentionIds, String operateType) {
        super(12);
        this.attentionIds = attentionIds;
        this.operateType = operateType;
        params.put("attention_ids", attentionIds);
        params.put("operate_type", operateType);
    }
}
