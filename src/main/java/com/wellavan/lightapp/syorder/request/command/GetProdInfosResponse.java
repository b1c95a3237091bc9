/*
 * Parses the product info reply and fills both its own products list and the shared SyOrderCart
 * singleton. On code 1, products and promotionItems are cleared and each prods entry becomes an
 * OrderProduct. The arrays zycbf, pkBusitype, payType and spType replace cartItems, giftItems,
 * returnItems and productList, and several scalar keys set cart fields. Because the cart is
 * shared, an exception midway leaves it partly updated while accepts returns false.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.product.model.ProductCategoryNode;
import com.wellavan.lightapp.syorder.SyOrderCart;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品信息获取接口返回
 * 
 */
public class GetProdInfosResponse extends BaseResponse {

	public String code = null;
	public String resultMessage = null;

	public List<OrderProduct> products = new ArrayList<OrderProduct>();

	public boolean showAll;
	public boolean fromCache;

	public GetProdInfosResponse() {
		super(102);
	}

	/**
	 * 解析
	 */
	@Override
	public boolean accepts(String data) {
		try {
			JSONObject jo = new JSONObject(data);
			// isNull treats a JSON null code the same as a missing one.
			if (jo.isNull("code")) {
				return false;
			}
			code = jo.getString("code");
			if ("1".equalsIgnoreCase(code)) {
				// 清空所有列表
				products.clear();
				// Cleared even when prods is absent, so a successful reply without products
				// empties both lists.
				SyOrderCart.getInstance().promotionItems.clear();
				if (!jo.isNull("prods")) {
					JSONArray arr = jo.getJSONArray("prods");
					if (arr != null) {
						boolean needUpdateGroup = true;
						for (int i = 0; i < arr.length(); i++) {
							JSONObject po = arr.getJSONObject(i);
							OrderProduct product = new OrderProduct();
							product.fillFromJson(po);

							products.add(product);

							// 只取第一个有数据的商品列表的副本
							if (needUpdateGroup) {
								for (int j = 0; j < product.stockList.size(); j++) {
									SelectableItem orgi = (SelectableItem) product.stockList.get(j);
									SelectableItem newi = new SelectableItem(orgi.key, orgi.label);
									SyOrderCart.getInstance().promotionItems.add(newi);
								}
								if (SyOrderCart.getInstance().promotionItems.size() > 0) {
									needUpdateGroup = false;
								}
							}
						}
					}
				}

				if (!jo.isNull("zycbf")) {
					JSONArray jsonArray = jo.getJSONArray("zycbf");
					// The cart list is cleared only when the new array has entries, so an empty
					// array keeps the previous cartItems.
					if (jsonArray.length() > 0) {
						SyOrderCart.getInstance().cartItems.clear();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject po = jsonArray.getJSONObject(i);
						// Each entry needs string-readable id and name; a missing one throws and
						// makes accepts return false.
						SelectableItem sf = new SelectableItem(po.getString("id"), po.getString("name"));
						SyOrderCart.getInstance().cartItems.add(sf);
					}
				}
				//业态
				if (!jo.isNull("pkBusitype")) {
					JSONArray jsonArray2 = jo.getJSONArray("pkBusitype");
					// Same rule as above: an empty pkBusitype array keeps the old giftItems.
					if (jsonArray2.length() > 0) {
						SyOrderCart.getInstance().giftItems.clear();
					}
					for (int i = 0; i < jsonArray2.length(); i++) {
						JSONObject po = jsonArray2.getJSONObject(i);

						SelectableItem sf = new SelectableItem(po.getString("id"), po.getString("name"));
						SyOrderCart.getInstance().giftItems.add(sf);
					}
				}
				//付款方式
				if (!jo.isNull("payType")) {
					JSONArray jsonArray3 = jo.getJSONArray("payType");
					if (jsonArray3.length() > 0) {
						SyOrderCart.getInstance().returnItems.clear();
					}
					for (int i = 0; i < jsonArray3.length(); i++) {
						JSONObject po = jsonArray3.getJSONObject(i);

						SelectableItem sf = new SelectableItem(po.getString("id"), po.getString("name"));
						SyOrderCart.getInstance().returnItems.add(sf);
					}
				}

				//产品分类
				if (!jo.isNull("spType")) {
					JSONArray jsonArray3 = jo.getJSONArray("spType");
					// An empty spType array leaves productList untouched.
					if (jsonArray3.length() > 0) {
						SyOrderCart.getInstance().productList.clear();
					}
					for (int i = 0; i < jsonArray3.length(); i++) {
						JSONObject po = jsonArray3.getJSONObject(i);

						ProductCategoryNode node = new ProductCategoryNode();
						node.id = po.getString("id");
						node.name = po.getString("parent_id");
						node.code = po.getString("name");
						SyOrderCart.getInstance().productList.add(node);
					}
				}

				if (!jo.isNull("isOpenBill")) {
					SyOrderCart.getInstance().allowEdit = jo.getBoolean("isOpenBill");
					
				}
				//开单经销商
				if (!jo.isNull("openBillCmId")) {
					SyOrderCart.getInstance().remark = jo.getString("openBillCmId");
				}
				if (!jo.isNull("openBillCmSourceCode")) {
					SyOrderCart.getInstance().customerId = jo.getString("openBillCmSourceCode");
				}
				if (!jo.isNull("openBillCmName")) {
					SyOrderCart.getInstance().orderNo = jo.getString("openBillCmName");
				}
				
				if (!jo.isNull("isPs")) {
					// Only the exact string 是 sets isAbnormal true; any other value sets it false.
					SyOrderCart.getInstance().isAbnormal = "是".equals(jo.getString("isPs")) ? true:false;
				}
			} else {
				if (!jo.isNull("message")) {
					// A non-1 code still returns true; only message is kept.
					resultMessage = jo.getString("message");
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

}
