/*
 * Static helper that turns a products array into ProductDetail lines and appends them to the given
 * list; both the pending-note reply and the sent-note reply use it. A null array adds nothing, and
 * an element that is not an object throws, which makes the whole reply count as failed.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.net.entity;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Reads the product lines of the delivery-note replies. */
final class FhdJson {

	private FhdJson() {
	}

	static void readProducts(JSONArray array, List<ProductDetail> out) throws Exception {
		// The null check sits in the loop condition, so a missing array simply ends the loop.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			ProductDetail p = new ProductDetail();
			p.setProductId(o.optString("product_id"));
			p.setDetailId(o.optString("detail_id"));
			p.id = o.optString("name");
			p.name = o.optString("name");
			p.code = o.optString("code");
			p.spec = o.optString("spec");
			p.barcode2 = o.optString("spec");
			p.barcode = o.optString("barcode");
			// price, order_num and sent_num are parsed as numbers, while the other values are kept
			// as the reply's text, which is empty when a key is missing.
			p.setPrice(CommonUtils.parseDoubleOrNull(o.optString("price")));
			p.setQuantity(CommonUtils.parseDoubleOrNull(o.optString("order_num")));
			p.sentNum = CommonUtils.parseDoubleOrNull(o.optString("sent_num"));
			p.remainNum = o.optString("remain_num");
			p.deliveryQty = o.optString("sent_num");
			p.sentInputUnit = o.optString("sent_input_unit");
			p.setUnitName(o.optString("sent_input_unit_name"));
			// The display quantity joins the sent count and the unit name, so sent_num 3 with unit
			// ctn gives "3ctn".
			p.quantity = o.optString("sent_num") + p.getUnitName();
			p.fhAmount = o.optString("amount");
			p.amount = o.optString("amount");
			p.setRemark(o.optString("remark"));
			// Stock per warehouse: each key of the stocks object maps to its value as text. A
			// missing stocks object leaves warehouseStocks as ProductDetail built it.
			JSONObject stocks = o.optJSONObject("stocks");
			if (stocks != null) {
				java.util.Iterator<String> keys = stocks.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					p.warehouseStocks.put(key, stocks.optString(key));
				}
			}
			out.add(p);
		}
	}
}
