/*
 * Turns one JSON reply into a page of exchange records that callers read from the public fields
 * after accepts runs. A code of "1" fills totalPage, curDateTime and records: each entry of
 * "datas" becomes an ExchangeRecord, and each entry of its "prods" becomes a ProductDetail. Any
 * other code only copies "message". A missing or null string key always falls back to "", so the
 * string fields set here are never null. records stays null until a successful reply arrives, and
 * each such reply replaces it rather than appending to it.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.ExchangeRecord;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import com.wellavan.lightapp.product.model.ProductDetail;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of exchange records. accepts returns false when "code" is absent or null, or
 * when the reply cannot be parsed; any other code still returns true, with the server text in message.
 */
public class CarExchangeListResponse extends ApiResponse {
	/**
	 * Zero when the reply omits totalPage or its code is not "1"; a non-numeric value makes getInt
	 * throw, so accepts returns false.
	 */
	public int totalPage;
	public String code;
	public String message;
	public List<ExchangeRecord> records;
	public String curDateTime;
	
	public CarExchangeListResponse() {
		super(117);
	}
	
	@Override
	public boolean accepts(String content) {
		boolean result = true;
		String mayBeError = content;
		try {
			JSONObject obj = new JSONObject(mayBeError);
			if(!obj.isNull("code")){
				code = obj.getString("code");
				// Only the text "1" counts as success; for example {"code":"0","message":"no car"}
				// returns true with message "no car" and leaves records as it was.
				if("1".equalsIgnoreCase(code) ){
					totalPage = !obj.isNull("totalPage")? obj.getInt("totalPage"):0;
					curDateTime = !obj.isNull("cur_date_time") ? obj.getString("cur_date_time") : "";
					
					// A fresh list on every successful reply, so calling accepts twice exposes
					// only the second page.
					records = new ArrayList<ExchangeRecord>();
					if(!obj.isNull("datas")){
						JSONArray datasArray = obj.getJSONArray("datas");
						if(datasArray != null){
							for(int i=0;i<datasArray.length();i++){
								JSONObject exchangeItem = datasArray.getJSONObject(i);
								ExchangeRecord record = new ExchangeRecord();
								
								record.carNo = !exchangeItem.isNull("car_no")?exchangeItem.getString("car_no"):"";//车销编码
								record.submitDate = !exchangeItem.isNull("submit_date") ? exchangeItem.getString("submit_date") : "";
								record.submitName = !exchangeItem.isNull("submit_name")?exchangeItem.getString("submit_name"):"";
								record.submitTime = !exchangeItem.isNull("submit_time")?exchangeItem.getString("submit_time"):"";

								record.confirmStatus = !exchangeItem.isNull("confirm_status")?exchangeItem.getString("confirm_status"):"";
								record.confirmName = !exchangeItem.isNull("confirm_name") ? exchangeItem.getString("confirm_name"):"";
								record.confirmTime = !exchangeItem.isNull("confirm_time") ? exchangeItem.getString("confirm_time"):"";

								record.customerName = !exchangeItem.isNull("cm_name")?exchangeItem.getString("cm_name"):"";//客户名称
								record.exchangeNo = !exchangeItem.isNull("exchange_no")? exchangeItem.getString("exchange_no"):"";
								// True only when is_enable is present and exactly "0"; "1", any
								// other text, an absent key or null all give false.
								record.disabled = !exchangeItem.isNull("is_enable") && exchangeItem.getString("is_enable").equals("0") ? true : false;
								
								//明细列表
								JSONArray detailsArray = null;
								// A missing or null prods becomes an empty array, so the record is
								// still added, with no products parsed.
								if(!exchangeItem.isNull("prods")){
									detailsArray = exchangeItem.getJSONArray("prods");
								}else{
									detailsArray = new JSONArray();
								}
								if(detailsArray != null && detailsArray.length()>0){
									// Empties whatever the new record already holds before this
									// reply's products are added; this runs only when prods has at
									// least one entry.
									record.products.clear();
									for(int j=0;j<detailsArray.length();j++){
										JSONObject detailItem = detailsArray.getJSONObject(j);
										ProductDetail prodItem = new ProductDetail();
										
										prodItem.name = !detailItem.isNull("name")?detailItem.getString("name"):"";
										prodItem.spec = !detailItem.isNull("spec")?detailItem.getString("spec"):"";
										prodItem.nameSpec = !detailItem.isNull("name_spec")?detailItem.getString("name_spec"):"";
										prodItem.propValues = !detailItem.isNull("prop_values")?detailItem.getString("prop_values"):"";
										prodItem.numUnit = !detailItem.isNull("num_unit")?detailItem.getString("num_unit"):"";
										// A missing ticket_num passes "" to parseDoubleOr, with 0
										// as the fallback argument; num below follows the same
										// pattern.
										prodItem.setTicketNum(CommonUtils.parseDoubleOr(!detailItem.isNull("ticket_num") ? detailItem.getString("ticket_num") : "", 0d));
										prodItem.setNum(CommonUtils.parseDoubleOr(!detailItem.isNull("num") ? detailItem.getString("num") : "", 0d));
										prodItem.setInputUnitName(!detailItem.isNull("input_unit_name") ? detailItem.getString("input_unit_name") : "");
										prodItem.setInputUnit(!detailItem.isNull("input_unit") ? detailItem.getString("input_unit") : "");
										record.products.add(prodItem);
									}
								}
								// Records keep the order of the datas array, including records
								// that have no products.
								records.add(record);
							}
						}
					}
				}
				else{
					if (!obj.isNull("message")) {
						message = obj.getString("message");
					}
				}
			}
			else{
				result = false;
			}
		}
		catch(JSONException e)
		{
			// Any JSON error, from bad syntax to a wrong type such as datas being an object,
			// abandons the page, but fields and records set before the error keep their partial
			// values.
			e.printStackTrace();
			result = false;
		}
    	return result;
	}

}
