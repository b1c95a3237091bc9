/*
 * Parses a car detail reply into an ExtraRecordB together with its product lines. When code is
 * "1", cur_date_time is kept and, if a data object is present, its fields are copied into car.
 * Each prods entry then becomes a ProductDetail added to car.prods. Other codes only record the
 * message. A missing code or any JSON error returns false, and anything else returns true.
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.ExtraRecordB;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import com.wellavan.lightapp.product.model.ProductDetail;

public class CarDetailResponse extends ApiResponse{
	
	public String code;
	public String message;
	public String curDateTime;
	
	public ExtraRecordB car;

	public CarDetailResponse() {
		super(118);
	}

	@Override
	public boolean accepts(String jsonStr) {
		JSONArray prodArr = null;
		ProductDetail prod;
		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.isNull("code")) {
				code = jsonObject.getString("code");
				if("1".equalsIgnoreCase(code)){
					curDateTime = jsonObject.isNull("cur_date_time") ? "" : jsonObject.getString("cur_date_time");

					if (!jsonObject.isNull("data")){
						JSONObject datasObj = jsonObject.getJSONObject("data");
						// car is created only when data is present. Otherwise it keeps its earlier
						// value, which is null on a fresh instance.
						car = new ExtraRecordB();
						
						car.carNo = datasObj.isNull("car_no") ? "" : datasObj.getString("car_no");
						car.submitDate = datasObj.isNull("submit_date") ? "" : datasObj.getString("submit_date");
						car.submitName = datasObj.isNull("submit_name") ? "" : datasObj.getString("submit_name");
						car.submitTime = datasObj.isNull("submit_time") ? "" : datasObj.getString("submit_time");
						car.confirmStatus = datasObj.isNull("confirm_status") ? "" : datasObj.getString("confirm_status");
						car.confirmName = datasObj.isNull("confirm_name") ? "" : datasObj.getString("confirm_name");
						car.confirmTime = datasObj.isNull("confirm_time") ? "" : datasObj.getString("confirm_time");
						car.cmName = datasObj.isNull("cm_name") ? "" : datasObj.getString("cm_name");
						car.exchangeNo = datasObj.isNull("exchange_no") ? "" : datasObj.getString("exchange_no");
						// "is_enable" of "0" marks the record as disabled
						car.disabled = !datasObj.isNull("is_enable") && datasObj.getString("is_enable").equals("0");
						
						// A missing prods key becomes an empty array, so the loop below is skipped
						// and car.prods is left as ExtraRecordB created it.
						if(!datasObj.isNull("prods")){
							prodArr = datasObj.getJSONArray("prods");
						}else {
							prodArr = new JSONArray();
						}
						
						if (prodArr != null && prodArr.length()>0) {
							// Clearing before filling makes car.prods hold exactly the entries of
							// this reply.
							car.prods.clear();
							JSONObject prodObj = null;
							for (int i = 0, cnt = prodArr.length(); i < cnt; i++) {
								prodObj = prodArr.getJSONObject(i);
								prod = new ProductDetail();
								
								prod.name = prodObj.isNull("name") ? "" : prodObj.getString("name");
								prod.spec= prodObj.isNull("spec") ? "" : prodObj.getString("spec");
								prod.nameSpec = prodObj.isNull("name_spec") ? "" : prodObj.getString("name_spec");
								prod.propValues= prodObj.isNull("prop_values") ? "" : prodObj.getString("prop_values");
								// num and ticket_num arrive as strings. A null or missing value is
								// passed to parseDoubleOr as "" with 0 as the fallback argument,
								// while a value such as "2.5" is passed through as is.
								prod.setNum(CommonUtils.parseDoubleOr(prodObj.isNull("num") ? "" : prodObj.getString("num"), 0));
								// classId is filled from the num_unit key.
								prod.classId= prodObj.isNull("num_unit") ? "" : prodObj.getString("num_unit");
								prod.setTicketNum(CommonUtils.parseDoubleOr(prodObj.isNull("ticket_num") ? "" : prodObj.getString("ticket_num"), 0));
								
								car.prods.add(prod); 
							}
						}
					}
				}else {
					if (!jsonObject.isNull("message")) {
						message = jsonObject.getString("message");
					}
				}
			}else {
				return false;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
