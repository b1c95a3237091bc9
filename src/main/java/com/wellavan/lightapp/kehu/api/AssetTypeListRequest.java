/*
 * Builds a form-encoded request for the asset type list endpoint, sending the given auth code as a
 * header and copying every caller entry into the request parameters.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class AssetTypeListRequest extends ApiRequest {

	public AssetTypeListRequest(String authcode, HashMap<String, String> params) {
		super(34);
		url = "/app/ksf/client/ksfCus_getAssetTypeDataList.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authcode);
		} catch (Exception e) {}
		this.params.putAll(params);
	}
}
