/*
 * Builds the product info query: command 1013, the getProdInfos path, form content type and
 * auth-code headers. Blank optional filters are left out and blank paging values get defaults.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.syorder.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品信息获取接口请求。
 */
public class GetProdInfosRequest extends BaseRequest {
	public boolean onlyStocked = false;
	public boolean onlyEnabled = false;

	public GetProdInfosRequest(String authCode, // 认证码
			String cmId, // 经销商id。
			String barCode,// 条形码
			String nameAndCode,// 名称或编码
			String typeId, // 商品分类
			String curPageNo, // 当前页
			String ids,
			String pageSize) {
		super(1013);
		this.message = "/app/suyanorder/client/v1/getProdInfos.action";

		this.extras.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			this.extras.put("auth-code", authCode);
		}catch(Exception e){}

		Map<String, String> tmp = new HashMap<String, String>();

		// A blank cmId is sent as -1.
		tmp.put("condition.cmId", CommonUtils.isBlank(cmId) ? "-1":cmId);
		if (!CommonUtils.isBlank(barCode)) {
			tmp.put("condition.barCode", barCode);
		}
		if (!CommonUtils.isBlank(nameAndCode)) {
			tmp.put("condition.nameOrCode", nameAndCode);
		}
		if (!CommonUtils.isBlank(typeId)) {
			tmp.put("condition.typeId", typeId);
		}
		if (!CommonUtils.isBlank(ids)) {
				tmp.put("condition.ids", ids);
		}
		// A blank curPageNo gives condition.page 1.
		tmp.put("condition.page", CommonUtils.isBlank(curPageNo) ? "1":curPageNo);
		if (!CommonUtils.isBlank(pageSize)) {
				tmp.put("condition.recPerPage", pageSize);
		}
		// This overwrites the put above it, so recPerPage ends as pageSize, or 20 when blank; for
		// example, pageSize "" sends 20.
		tmp.put("condition.recPerPage", CommonUtils.isBlank(pageSize) ? "20":pageSize);
		this.params.putAll(tmp);
	}

}
