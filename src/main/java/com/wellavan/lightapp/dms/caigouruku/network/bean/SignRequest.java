/*
 * Collects the sign-off fields, which the form screen fills after construction, and reads the
 * reply only for its code and message.
 */
package com.wellavan.lightapp.dms.caigouruku.network.bean;

import java.util.HashMap;

/**
 * 签收评价提交 (message 1005): the receipt, a score of 1 to 5 stars, the comment and a remark.
 */
public class SignRequest extends BaseRequest {
	public String orderId;
	public String score;
	public String content;
	public String remark;

	public SignRequest(String token) {
		super(1005, "signCgrkOrder.action", token);
	}

	@Override
	public HashMap<String, String> params() {
		HashMap<String, String> p = new HashMap<String, String>();
		// Each null field is sent as "", so the form always has all four keys.
		p.put("orderId", orderId == null ? "" : orderId);
		p.put("score", score == null ? "" : score);
		p.put("content", content == null ? "" : content);
		p.put("remark", remark == null ? "" : remark);
		return p;
	}

	@Override
	public BaseResponse newResponse() {
		// A plain BaseResponse, since nothing beyond code and message is read.
		return new BaseResponse();
	}
}
