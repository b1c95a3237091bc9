/*
 * Builds request code 10 for a customer's price and promotions; the ids are sent empty when null
 * and scene is sent as given.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 客户价格与促销（ProductPriceParser 读取应答）
 */
public class CustomerPriceRequest extends ResultHolder {

	public CustomerPriceRequest(String token, String pdId, String cmId, String scene, boolean volume, boolean intent, boolean isDmsOrder) {
		super(10);
		this.message = "/app/product/client/v1/getCmPrice.action";
		this.extras.put("auth-code", token);
		this.params.put("pd_id", pdId == null ? "" : pdId);
		this.params.put("cm_id", cmId == null ? "" : cmId);
		this.params.put("scene", scene);
		// The three booleans travel as "1" or "0"; for example, volume true and intent false send
		// volume=1 and intent=0.
		this.params.put("volume", volume ? "1" : "0");
		this.params.put("intent", intent ? "1" : "0");
		this.params.put("is_dms", isDmsOrder ? "1" : "0");
	}
}
