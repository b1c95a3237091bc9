/*
 * Builds a form request for a tenant's group notice; unlike most requests here, it sends no auth
 * token.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.TypedRequest;

/**
 * 企业公告（联系方式），服务到期页面使用
 */
public class GroupNoticeRequest extends TypedRequest {

	public GroupNoticeRequest(String tenantId, String isAdmin) {
		super(6);
		message = "/client/v1/getGroupNotice.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");

		params.put("tenantId", tenantId);
		params.put("isAdmin", isAdmin);
	}
}
