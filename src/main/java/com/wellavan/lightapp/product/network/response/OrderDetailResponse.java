/*
 * Parses the fair detail JSON by hand into one DingHuoHui head and a list of DingHuoHuiPd lines,
 * each line keyed to the head's id.
 */
package com.wellavan.lightapp.product.network.response;

import com.wellavan.base.db.jxccache.DingHuoHui;
import com.wellavan.base.db.jxccache.DingHuoHuiPd;
import com.wellavan.lightapp.product.network.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordering fair ("data": id, code, name, brand, supplier, submit_quantity, amount, wh_amount,
 * amount_visible, remark) and its products ("data.prods": id, prod_id, unit_id, price, num).
 */
public class OrderDetailResponse extends BaseResponse {

	public String code;
	public String message;
	public DingHuoHui order;
	/**
	 * Starts as an empty list, so it is never null even when data is absent.
	 */
	public List<DingHuoHuiPd> items = new ArrayList<DingHuoHuiPd>();

	public OrderDetailResponse() {
		super(1034);
	}

	@Override
	public boolean parse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			code = json.optString("code");
			message = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			// Without a data object, order stays null and parse still returns true.
			if (data != null) {
				order = new DingHuoHui();
				order.setId(data.optString("id"));
				order.setCode(data.optString("code"));
				order.setName(data.optString("name"));
				order.setBrand(data.optString("brand"));
				order.setSupplier(data.optString("supplier"));
				order.setSubmitQuantity(data.optString("submit_quantity"));
				order.setAmount(data.optString("amount"));
				order.setWhAmount(data.optString("wh_amount"));
				order.setAmountVisible(data.optString("amount_visible"));
				order.setRemark(data.optString("remark"));
				JSONArray prods = data.optJSONArray("prods");
				// A missing prods array ends the loop at once and leaves items empty.
				for (int i = 0; prods != null && i < prods.length(); i++) {
					JSONObject p = prods.getJSONObject(i);
					DingHuoHuiPd pd = new DingHuoHuiPd();
					pd.setId(p.optString("id"));
					// Each line takes the head's id as its order key, which links the lines to the
					// head.
					pd.setOrderKey(order.getId());
					pd.setProductId(p.optString("prod_id"));
					pd.setUnitId(p.optString("unit_id"));
					pd.setPrice(p.optString("price"));
					pd.setQuantity(p.optString("num"));
					items.add(pd);
				}
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
