/*
 * Parses the JSON reply for a single car-sales order into a ChexiaoOrderDetail that holds four
 * product lists: sale, return, change and back. accepts reads the top-level "code". Only for "1"
 * with a non-null "data" object does it build a new order. It first copies every non-list key into
 * extraValues, rewriting two of them, then sets the named fields, then fills each product list
 * from its own array. Each list reads its own key prefixes. Sale and back items get a display name
 * with bracketed tags. Failure replies only keep "message".
 */
package com.wellavan.lightapp.chexiao.response;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrderDetail;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车销订单详细信息
 * 
 */
public class SaleOrderDetailResponse extends ApiResponse {

	public SaleOrderDetailResponse() {
		super(113);
	}

	public String responseCode; // 响应代码
	public String message; // 错误信息
	/**
	 * Replaced by a new ChexiaoOrderDetail only on a success reply with a non-null "data";
	 * otherwise it keeps its prior value, which is null on a fresh instance.
	 */
	public ChexiaoOrderDetail order;

	@Override
	public boolean accepts(String req) {

		try {
			JSONObject jret = new JSONObject(req);
			// A reply without "code", or with a null one, falls through to return false.
			if (!jret.isNull("code")) {
				responseCode = jret
						.getString("code");
				if ("1".equalsIgnoreCase(responseCode)) {
					// Without "data" the method still returns true, and order is not rebuilt.
					if (!jret.isNull("data")) {

						JSONObject jo = jret
								.getJSONObject("data");

						if (jo == null) {
							jo = new JSONObject();
						}

						order = new ChexiaoOrderDetail();
						// Every scalar key goes into extraValues; the four product arrays are
						// skipped here because each one is parsed into its own list below.
						Iterator keys = jo.keys();
						while (keys.hasNext()) {
							String key = keys.next().toString();
							if (!"saleProds".equals(key)
									&& !"returnProds".equals(key)
									&& !"changeProds".equals(key)
									&& !"backProds".equals(key)) {

								if ("submitEmpName".equals(key)) {
									String value = !jo
											.isNull("submitEmpName") ? jo
											.getString("submitEmpName") : "";
									// A non-blank submitEmpName is stored as the raw value, then
									// two spaces, then the result of decryptOfflineField on that
									// value. A blank value is stored as it is, and a null one as
									// an empty string.
									if (!com.welmerex.gaea.client.printer.CommonUtils.isBlank(value)) {
										value += "  "
												+ com.welmerex.gaea.client.printer.CommonUtils.decryptOfflineField(value);
									}
									order.extraValues.put(key, value);
								} else if ("submit_time".equals(key)) {
									// For extraValues, submit_time is passed to reformatDate with
									// source pattern "yyyy-MM-dd HH:mm:ss" and target pattern
									// "yyyy-MM-dd HH:mm", while order.submitTime below keeps the
									// raw string.
									String value = !jo
											.isNull("submit_time") ? com.welmerex.gaea.client.printer.CommonUtils
											.reformatDate(jo.getString("submit_time"),
													"yyyy-MM-dd HH:mm:ss",
													"yyyy-MM-dd HH:mm") : "";
									order.extraValues.put(key, value);
								} else {
									// All other keys are stored through getString.
									order.extraValues.put(key, jo.getString(key));
								}
							}
						}

						order.visitImplementId = !jo.isNull("visit_implement_id") ? jo
								.getString("visit_implement_id") : "";
						order.idStr = !jo.isNull("id_str") ? jo.getString("id_str")
								: "";
						order.hcStatus = !jo.isNull("hc_status") ? jo
								.getString("hc_status") : "";
						order.cmName = !jo.isNull("cm_name") ? jo.getString("cm_name")
								: "";
						order.cmId = !jo.isNull("cm_id") ? jo.getString("cm_id")
								: "";
						order.cmApprovalStatus = !jo.isNull("cm_approval_status") ? jo
								.getString("cm_approval_status") : "";
						order.carNo = !jo.isNull("car_no") ? jo.getString("car_no")
								: "";
						order.saleNo = !jo.isNull("sale_no") ? jo
								.getString("sale_no") : "";
						// showCancel is true only when "is_show_cancel" is present and exactly
						// "1".
						order.showCancel = !jo.isNull("is_show_cancel")
								&& jo.getString("is_show_cancel").equals("1");

						// Taken from the top-level reply rather than from "data".
						order.curDateTime = !jret.isNull("cur_date_time") ? jret
								.getString("cur_date_time") : "";
						order.modifyTime = !jo.isNull("modify_time") ? jo
								.getString("modify_time") : "";
						order.submitTime = !jo.isNull("submit_time") ? jo
								.getString("submit_time") : "";
						order.submitDate = !jo.isNull("submit_date") ? jo
								.getString("submit_date") : "";
						order.submitName = !jo.isNull("submit_name") ? jo
								.getString("submit_name") : "";
						order.mobile = !jo.isNull("mobile") ? jo.getString("mobile")
								: "";
						order.totalAmount = !jo.isNull("total_amount") ? jo
								.getString("total_amount") : "";
						order.discountAmount = !jo.isNull("discount_amount") ? jo
								.getString("discount_amount") : "";
						order.dealAmount = !jo.isNull("deal_amount") ? jo
								.getString("deal_amount") : "";
						order.receiveAmount = !jo.isNull("receive_amount") ? jo
								.getString("receive_amount") : "";
						order.debtAmount = !jo.isNull("debt_amount") ? jo
								.getString("debt_amount") : "";
						// Kept as the raw string, whereas CarReturnListResponse reduces the same
						// key to a boolean.
						order.enable = !jo.isNull("is_enable") ? jo
								.getString("is_enable") : "";
						order.writeOffStatus = !jo.isNull("write_off_status") ? jo
								.getString("write_off_status") : "";
						// Besides JSON null, the literal text "null" also yields an empty cmTel.
						order.cmTel = (!jo.isNull("cm_tel") && !"null".equals(jo
								.getString("cm_tel"))) ? jo
								.getString("cm_tel") : "";
						order.remark = !jo.isNull("remark") ? jo.getString("remark")
								: "";
						order.writeOffAmount = !jo.isNull("write_off_amount") ? jo
								.getString("write_off_amount") : "";
						order.unWriteOffAmount = !jo.isNull("un_write_off_amount") ? jo
								.getString("un_write_off_amount") : "";

						JSONArray jarr = null;
						if (!jo.isNull("saleProds")) {
							jarr = jo.getJSONArray("saleProds");
						}
						if (jarr == null) {
							jarr = new JSONArray();
						}
						// Each of the four lists is cleared and refilled only when its array is
						// non-empty; an absent, null or empty array leaves the list as the new
						// order created it.
						if (jarr != null && jarr.length() > 0) {
							order.saleProducts.clear();
							for (int n = 0; n < jarr.length(); n++) {
								JSONObject j = jarr.getJSONObject(n);
								ProductDetail pd = new ProductDetail();
								// Sale items fill extraValues before the named fields, while the
								// other three lists copy all keys afterwards.
								Iterator keys_detail = j.keys();
								while (keys_detail.hasNext()) {
									String key = keys_detail.next()
											.toString();
									pd.extraValues.put(key, j.getString(key));
								}
								pd.setProdId(!j.isNull("prod_id") ? j
										.getString("prod_id") : "");
								pd.name = !j.isNull("prod_name") ? j
										.getString("prod_name") : "";
								pd.spec = !j.isNull("spec") ? j.getString("spec")
										: "";
								pd.nameSpec = !j.isNull("name_spec") ? j
										.getString("name_spec") : "";
								pd.propValues = !j.isNull("prop_values") ? j
										.getString("prop_values") : "";
								pd.numUnit = !j.isNull("sale_num_unit") ? j
										.getString("sale_num_unit") : "";
								pd.setSaleType(!j.isNull("sale_type") ? j
										.getString("sale_type") : "");
								pd.setSaleTypeName(!j.isNull("sale_type_name") ? j
										.getString("sale_type_name") : "");
								// A missing rate falls back to 1.0 through the second argument,
								// while quantity and price fall back to 0.
								pd.setSaleTypePriceRate(com.welmerex.gaea.client.printer.CommonUtils.parseDoubleOr(
										!j.isNull("sale_type_price_rate") ? j
												.getString("sale_type_price_rate")
												: "", 1.0d));
								pd.setNum(com.welmerex.gaea.client.printer.CommonUtils.parseDoubleOr(
										!j.isNull("sale_num") ? j
												.getString("sale_num") : "", 0d));
								pd.setInputUnitName(!j.isNull("sale_input_unit_name") ? j
										.getString("sale_input_unit_name") : "");
								pd.setInputUnit(!j.isNull("sale_input_unit") ? j
										.getString("sale_input_unit") : "");
								pd.setPrice(com.welmerex.gaea.client.printer.CommonUtils.parseDoubleOr(
										!j.isNull("sale_price") ? j
												.getString("sale_price") : "", 0d));
								// className holds the sale amount string; the return and back
								// loops set it from their own amount key, and the change loop
								// leaves it unset. In all four loops unit2 takes "barcode" and
								// picture takes the item's "code".
								pd.className = !j.isNull("sale_amount") ? j
										.getString("sale_amount") : "";

								pd.unit2 = !j.isNull("barcode") ? j
										.getString("barcode") : "";
								pd.picture = !j.isNull("code") ? j
										.getString("code") : "";
								pd.brand = !j.isNull("brand") ? j
										.getString("brand") : "";
								pd.setPromotionId(!j.isNull("promotion_id") ? j
										.getString("promotion_id") : "");
								// isGift is true only when "is_gift" is present and exactly "1".
								pd.setGift(!j.isNull("is_gift")
										&& "1".equals(j.getString("is_gift")) ? true
										: false);

								// name2 prefixes the name with "[sale type name]" when the sale
								// type is non-blank and not "10", then with the bracketed
								// localized gift label when isGift is true. For example, sale_type
								// "20", sale_type_name "S" and a gift item named "P" give
								// "[S][gift label]P", while sale_type "10" on a non-gift item
								// gives just "P".
								pd.name2 = ((pd.getSaleType() != null
										&& !com.welmerex.gaea.client.printer.CommonUtils.isBlank(pd.getSaleType())
										&& !"10"
												.equals(pd.getSaleType()) ? "["
										+ pd.getSaleTypeName() + "]" : "")
										+ (pd.isGift() != null && pd
												.isGift() ? "["
										+ ExmobiApp.getInstance().getString(
												R.string.gift) + "]" : "") + pd.name);

								order.saleProducts.add(pd);
							}
						}

						JSONArray jarr2 = null;
						if (!jo.isNull("returnProds")) {
							jarr2 = jo.getJSONArray("returnProds");
						}
						if (jarr2 == null) {
							jarr2 = new JSONArray();
						}
						if (jarr2 != null && jarr2.length() > 0) {
							// Return items read quantity, units, price, amount, reason and the
							// gift flag from "return_"-prefixed keys, and carry no sale-type
							// fields.
							order.returnProducts.clear();
							for (int n = 0; n < jarr2.length(); n++) {
								JSONObject j = jarr2.getJSONObject(n);
								ProductDetail pd = new ProductDetail();
								pd.setProdId(!j.isNull("prod_id") ? j
										.getString("prod_id") : "");
								pd.name = !j.isNull("prod_name") ? j
										.getString("prod_name") : "";
								pd.spec = !j.isNull("spec") ? j.getString("spec")
										: "";
								pd.nameSpec = !j.isNull("name_spec") ? j
										.getString("name_spec") : "";
								pd.propValues = !j.isNull("prop_values") ? j
										.getString("prop_values") : "";
								pd.numUnit = !j.isNull("return_num_unit") ? j
										.getString("return_num_unit") : "";
								pd.setNum(com.welmerex.gaea.client.printer.CommonUtils.parseDoubleOr(
										!j.isNull("return_num") ? j
												.getString("return_num") : "", 0d));
								pd.setInputUnitName(!j.isNull("return_input_unit_name") ? j
										.getString("return_input_unit_name")
										: "");
								pd.setInputUnit(!j.isNull("return_input_unit") ? j
										.getString("return_input_unit") : "");
								pd.setPrice(com.welmerex.gaea.client.printer.CommonUtils
										.parseDoubleOr(!j.isNull("return_price") ? j
												.getString("return_price") : "",
												0d));
								pd.className = !j.isNull("return_amount") ? j
										.getString("return_amount") : "";
								pd.setReason(!j.isNull("return_reason") ? j
										.getString("return_reason") : "");
								pd.setGift(!j.isNull("return_is_gift")
										&& "1".equals(j
												.getString("return_is_gift")) ? true
										: false);

								pd.unit2 = !j.isNull("barcode") ? j
										.getString("barcode") : "";
								pd.picture = !j.isNull("code") ? j
										.getString("code") : "";
								pd.brand = !j.isNull("brand") ? j
										.getString("brand") : "";
								// Only the gift tag is prefixed here, because return items have no
								// sale type.
								pd.name2 = ((pd.isGift() != null && pd
										.isGift()) ? "["
										+ ExmobiApp.getInstance().getString(
												R.string.gift) + "]" : "") + pd.name;

								Iterator keys_detail = j.keys();
								while (keys_detail.hasNext()) {
									String key = keys_detail.next()
											.toString();
									pd.extraValues.put(key, j.getString(key));
								}

								order.returnProducts.add(pd);
							}
						}

						JSONArray jarr3 = null;
						if (!jo.isNull("changeProds")) {
							jarr3 = jo.getJSONArray("changeProds");
						}
						if (jarr3 == null) {
							jarr3 = new JSONArray();
						}
						if (jarr3 != null && jarr3.length() > 0) {
							// Change items have no price, amount, sale type or gift flag, so name2
							// is just the plain name.
							order.changeProducts.clear();
							for (int n = 0; n < jarr3.length(); n++) {
								JSONObject j = jarr3.getJSONObject(n);
								ProductDetail pd = new ProductDetail();
								pd.setProdId(!j.isNull("prod_id") ? j
										.getString("prod_id") : "");
								pd.name = !j.isNull("prod_name") ? j
										.getString("prod_name") : "";
								pd.spec = !j.isNull("spec") ? j.getString("spec")
										: "";
								pd.nameSpec = !j.isNull("name_spec") ? j
										.getString("name_spec") : "";
								pd.propValues = !j.isNull("prop_values") ? j
										.getString("prop_values") : "";
								pd.numUnit = !j.isNull("change_num_unit") ? j
										.getString("change_num_unit") : "";
								pd.setNum(com.welmerex.gaea.client.printer.CommonUtils.parseDoubleOr(
										!j.isNull("change_num") ? j
												.getString("change_num") : "", 0d));
								pd.setInputUnitName(!j.isNull("change_input_unit_name") ? j
										.getString("change_input_unit_name")
										: "");
								pd.setInputUnit(!j.isNull("change_input_unit") ? j
										.getString("change_input_unit") : "");
								pd.setReason(!j.isNull("change_reason") ? j
										.getString("change_reason") : "");

								pd.unit2 = !j.isNull("barcode") ? j
										.getString("barcode") : "";
								pd.picture = !j.isNull("code") ? j
										.getString("code") : "";
								pd.brand = !j.isNull("brand") ? j
										.getString("brand") : "";
								pd.name2 = pd.name;

								Iterator keys_detail = j.keys();
								while (keys_detail.hasNext()) {
									String key = keys_detail.next()
											.toString();
									pd.extraValues.put(key, j.getString(key));
								}

								order.changeProducts.add(pd);
							}
						}

						JSONArray jarr4 = null;
						if (!jo.isNull("backProds")) {
							jarr4 = jo.getJSONArray("backProds");
						}
						if (jarr4 == null) {
							jarr4 = new JSONArray();
						}
						if (jarr4 != null && jarr4.length() > 0) {
							// Back items read the same "sale_"-prefixed keys as sale items and add
							// book_id and book_detail_id.
							order.backProducts.clear();
							for (int n = 0; n < jarr4.length(); n++) {
								JSONObject j = jarr4.getJSONObject(n);
								ProductDetail pd = new ProductDetail();
								pd.setProdId(!j.isNull("prod_id") ? j
										.getString("prod_id") : "");
								pd.name = !j.isNull("prod_name") ? j
										.getString("prod_name") : "";
								pd.spec = !j.isNull("spec") ? j.getString("spec")
										: "";
								pd.nameSpec = !j.isNull("name_spec") ? j
										.getString("name_spec") : "";
								pd.propValues = !j.isNull("prop_values") ? j
										.getString("prop_values") : "";
								pd.numUnit = !j.isNull("sale_num_unit") ? j
										.getString("sale_num_unit") : "";
								pd.setSaleType(!j.isNull("sale_type") ? j
										.getString("sale_type") : "");
								pd.setSaleTypeName(!j.isNull("sale_type_name") ? j
										.getString("sale_type_name") : "");
								pd.setSaleTypePriceRate(com.welmerex.gaea.client.printer.CommonUtils.parseDoubleOr(
										!j.isNull("sale_type_price_rate") ? j
												.getString("sale_type_price_rate")
												: "", 1.0d));
								pd.setNum(com.welmerex.gaea.client.printer.CommonUtils.parseDoubleOr(
										!j.isNull("sale_num") ? j
												.getString("sale_num") : "", 0d));
								pd.setInputUnitName(!j.isNull("sale_input_unit_name") ? j
										.getString("sale_input_unit_name") : "");
								pd.setInputUnit(!j.isNull("sale_input_unit") ? j
										.getString("sale_input_unit") : "");
								pd.setPrice(com.welmerex.gaea.client.printer.CommonUtils.parseDoubleOr(
										!j.isNull("sale_price") ? j
												.getString("sale_price") : "", 0d));
								pd.className = !j.isNull("sale_amount") ? j
										.getString("sale_amount") : "";
								pd.setBookId(!j.isNull("book_id") ? j
										.getString("book_id") : "");
								pd.setBookDetailId(!j.isNull("book_detail_id") ? j
										.getString("book_detail_id") : "");
								pd.setGift(!j.isNull("is_gift")
										&& "1".equals(j.getString("is_gift")) ? true
										: false);

								pd.unit2 = !j.isNull("barcode") ? j
										.getString("barcode") : "";
								pd.picture = !j.isNull("code") ? j
										.getString("code") : "";
								pd.brand = !j.isNull("brand") ? j
										.getString("brand") : "";
								// Uses the same tagging rule as sale items; keep the two in step
								// when changing it.
								pd.name2 = ((pd.getSaleType() != null
										&& !com.welmerex.gaea.client.printer.CommonUtils.isBlank(pd.getSaleType())
										&& !"10"
												.equals(pd.getSaleType()) ? "["
										+ pd.getSaleTypeName() + "]" : "")
										+ (pd.isGift() != null && pd
												.isGift() ? "["
										+ ExmobiApp.getInstance().getString(
												R.string.gift) + "]" : "") + pd.name);

								Iterator keys_detail = j.keys();
								while (keys_detail.hasNext()) {
									String key = keys_detail.next()
											.toString();
									pd.extraValues.put(key, j.getString(key));
								}

								order.backProducts.add(pd);
							}
						}

					}

				} else {
					if (!jret.isNull("message")) {
						message = jret
								.getString("message");
					}
				}

				// Returns true for any reply with a non-null "code"; success is told apart only by
				// responseCode equal to "1".
				return true;
			}
		} catch (JSONException e) {
			// A parse or type error in any item abandons the rest, so order may be left partly
			// filled, and the method then returns false below.
			e.printStackTrace();
		}

		return false;
	}

}
