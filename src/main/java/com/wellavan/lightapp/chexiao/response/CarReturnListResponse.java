/*
 * Parses the JSON reply that lists car-store return orders into a page count and a list of
 * CarReturnRecord objects, and each record carries its products as ProductDetail entries. accepts
 * is the single entry point. It reads the top-level "code". Only when that code equals "1"
 * (case-insensitive) does it fill totalPage and records from "datas"; for any other code it keeps
 * the server's "message". Results land in public fields that callers read after accepts returns,
 * and any field a given path does not touch keeps its value from an earlier call.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.model.CarReturnRecord;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车店退货单列表
 * 
 */
public class CarReturnListResponse extends ApiResponse {

	public CarReturnListResponse() {
		super(109);
	}

	public String responseCode; // 响应代码
	public String message; // 错误信息
	/**
	 * Defaults to 0 when a success reply lacks "totalPage"; a failure reply leaves it untouched.
	 */
	public int totalPage;
	/**
	 * Rebuilt as a fresh list on each success reply; a failure reply leaves the previous list,
	 * which is null on a new instance.
	 */
	public List<CarReturnRecord> records;

	/**
	 * Returns true whenever "code" is non-null and the reply parses, including failure codes.
	 * Returns false when "code" is missing or null, or when the reply cannot be parsed.
	 */
	@Override
	public boolean accepts(String req) {

		try {
			JSONObject jret = new JSONObject(req);
			if (!jret.isNull("code")) {
				responseCode = jret
						.getString("code");

				if ("1".equalsIgnoreCase(responseCode)) {
					totalPage = (!jret.isNull("totalPage") ? jret
							.getInt("totalPage")
							: 0);
					// The list is created before "datas" is checked, so a success reply with a
					// missing or null "datas" yields an empty list rather than null.
					records = new ArrayList<CarReturnRecord>();

					if (!jret.isNull("datas")) {

						JSONArray jarr = jret
								.getJSONArray("datas");

						if (jarr != null) {

							for (int i = 0; i < jarr.length(); i++) {
								JSONObject jo = jarr.getJSONObject(i);

								CarReturnRecord record = new CarReturnRecord();
								record.carNo = (!jo.isNull("car_no") ? jo
										.getString("car_no") : "");
								record.code = !jo.isNull("code") ? jo
										.getString("code"): "";
								// remark holds the value of "back_store_house".
								record.remark = !jo
										.isNull("back_store_house") ? jo
										.getString("back_store_house") : "";
								// disabled is true only when "is_enable" is present and exactly
								// "0"; any other value, or no key at all, gives false.
								record.disabled = !jo.isNull("is_enable")
										&& jo.getString("is_enable").equals("0")
										? true : false;
								record.confirmStatus = !jo.isNull("confirm_status") ? jo
										.getString("confirm_status") : "";
								// Read from the top-level reply, not from the record, so every
								// record in one reply gets the same curDateTime.
								record.curDateTime = !jret.isNull("cur_date_time") ? jret
										.getString("cur_date_time") : "";
								record.submitDate = !jo.isNull("submit_date") ? jo
										.getString("submit_date") : "";
								record.submitName = !jo.isNull("submit_name") ? jo
										.getString("submit_name") : "";
								record.submitTime = !jo.isNull("submit_time") ? jo
										.getString("submit_time") : "";
								record.confirmName = !jo.isNull("confirm_name") ? jo
										.getString("confirm_name") : "";
								record.confirmTime = !jo.isNull("confirm_time") ? jo
										.getString("confirm_time") : "";
								record.reason = !jo.isNull("reason") ? jo
										.getString("reason") : "";

								// Copies every key of the record except "prods" into extraValues
								// as strings, so fields with no named member stay reachable; the
								// named fields above are copied here as well.
								Iterator keys = jo.keys();
								while (keys.hasNext()) {
									String key = keys.next()
											.toString();
									if (!"prods".equals(key)) {
										record.extraValues.put(key, jo.getString(key));
									}
								}

								JSONArray jarr2 = null;
								if (!jo.isNull("prods")) {
									jarr2 = jo.getJSONArray("prods");
								}
								if (jarr2 == null) {
									jarr2 = new JSONArray();
								}
								// products is cleared and refilled only for a non-empty "prods"
								// array; a missing, null or empty array leaves whatever the new
								// record started with.
								if (jarr2 != null && jarr2.length() > 0) {
									record.products.clear();
									for (int n = 0; n < jarr2.length(); n++) {
										JSONObject j = jarr2.getJSONObject(n);
										ProductDetail pd = new ProductDetail();
										pd.setProdId(!j.isNull("prod_id") ? j
												.getString("prod_id") : "");
										pd.name = !j.isNull("name") ? j
												.getString("name") : "";
										pd.brand = (!j.isNull("brand") ? j
												.getString("brand") : "");
										pd.spec = !j.isNull("spec") ? j
												.getString("spec") : "";
										pd.nameSpec = !j.isNull("name_spec") ? j
												.getString("name_spec") : "";
										pd.propValues = !j.isNull("prop_values") ? j
												.getString("prop_values") : "";
										pd.numUnit = !j.isNull("num_unit") ? j
												.getString("num_unit") : "";
										// A missing "num" is passed as an empty string, with 0 as
										// the fallback argument.
										pd.setNum(com.welmerex.gaea.client.printer.CommonUtils
												.parseDoubleOr(!j.isNull("num") ? j
														.getString("num") : "",
														0d));
										pd.setInputUnitName(!j.isNull("input_unit_name") ? j
												.getString("input_unit_name")
												: "");
										pd.setInputUnit(!j.isNull("input_unit") ? j
												.getString("input_unit") : "");

										// Unlike the record-level loop, this one excludes no keys.
										Iterator keys_detail = j.keys();
										while (keys_detail.hasNext()) {
											String key = keys_detail
													.next().toString();
											pd.extraValues.put(key,
													j.getString(key));
										}

										record.products.add(pd);
									}
								}

								records.add(record);
							}
						}
					}
				} else {
					if (!jret.isNull("message")) {
						message = jret
								.getString("message");
					}
				}

				// Success is told apart from failure only by responseCode equal to "1", not by
				// this return value.
				return true;
			}
		} catch (JSONException e) {
			// A parse or type error in any single record abandons the whole reply, and records may
			// then hold a partly filled list.
			e.printStackTrace();
			return false;
		}

		return false;
	}

}
