package com.wellavan.lightapp.product.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 价目表商品（ProductListResponse 读取应答）
 */
public class StoreSettingsRequest extends ResultHolder {

	public StoreSettingsRequest(String token) {
		super(13);
		this.message = "/app/product/client/v1/getPriceList.action";
		this.extras.put("auth-code", token);

	}
}
