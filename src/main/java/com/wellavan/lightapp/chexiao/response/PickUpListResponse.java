/*
 * Parses a JSON reply into one page of pick-up records, keeping both named fields and a copy of
 * each entry's values. With code "1", it reads totalPage, and when "datas" is present it clears
 * records and rebuilds it. Each element becomes a PickUpRecord, and each element of its "prods"
 * becomes a ProductDetail. Every key is also copied by name into rawValues or extraValues. Any
 * other code only copies "message".
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.PickUpRecord;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import com.wellavan.lightapp.product.model.ProductDetail;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of pick-up records. accepts returns false when "code" is absent or null, or the content fails to parse.
 */
public class PickUpListResponse extends ApiResponse {
	public String code;
	public String message;
	public int totalPage;
	public List<PickUpRecord> records = new ArrayList<PickUpRecord>();
	
	public PickUpListResponse() {
		super(1031);
	}

	@Override
	public boolean accepts(String content) {
		boolean result = true;
		String mayBeError = content;
		try {
			JSONObject obj = new JSONObject(mayBeError);
			if(!obj.isNull("code")){
				code = obj.getString("code");
				if("1".equalsIgnoreCase(code) ){
					totalPage = !obj.isNull("totalPage")? obj.getInt("totalPage"):0;
					if(!obj.isNull("datas")){
						//清空旧数据
						if(records != null){
							// Clearing happens only when datas is present, so a success reply
							// without datas keeps the previous page.
							records.clear();
						}else{
							// records is a public field a caller may have set to null, so it is
							// recreated here instead of cleared.
							records = new ArrayList<PickUpRecord>();
						}
						
						JSONArray datasArray = obj.getJSONArray("datas");
						if(datasArray != null && datasArray.length()>0){
							for(int i=0;i<datasArray.length();i++){
								PickUpRecord record = new PickUpRecord();
								JSONObject formItem = datasArray.getJSONObject(i);
								record.pickUpStoreHouse = !formItem.isNull("pick_up_store_house")?formItem.getString("pick_up_store_house"):"";//提货仓库
								record.carNo = !formItem.isNull("car_no")?formItem.getString("car_no"):"";//车销编码
								// pickUpNo comes from the item's own "code" key, not from the
								// top-level status code read earlier.
								record.pickUpNo = !formItem.isNull("code")?formItem.getString("code"):"";//提货单号
								record.remark = !formItem.isNull("remark")?formItem.getString("remark"):"";//备注
								
								record.confirmStatus = !formItem.isNull("confirm_status")?formItem.getString("confirm_status"):"";//确认状态
								// True only when is_enable is present and equals "0"; for example,
								// "1" or an absent key gives false.
								record.disabled = !formItem.isNull("is_enable") && formItem.getString("is_enable").equals("0") ? true : false;
								
								// Read from the top-level reply, not from the item, so every
								// record on the page gets the same cur_date_time.
								record.curDateTime = !obj.isNull("cur_date_time") ? obj.getString("cur_date_time") : "";//系统时间
								record.submitDate = !formItem.isNull("submit_date") ? formItem.getString("submit_date") : "";
								record.submitName = !formItem.isNull("submit_name")?formItem.getString("submit_name"):"";
								record.submitTime = !formItem.isNull("submit_time")?formItem.getString("submit_time"):"";

								record.confirmName = !formItem.isNull("confirm_name") ? formItem.getString("confirm_name"):"";
								record.confirmTime = !formItem.isNull("confirm_time") ? formItem.getString("confirm_time"):"";
								record.reason = !formItem.isNull("reason") ? formItem.getString("reason"):"";//原因
								
								//存一份原始数据
								Iterator<?> iterator = formItem.keys();
								while (iterator.hasNext()) {
									String columnName = iterator.next().toString();
									// Every key of the item except prods is stored in rawValues
									// under its own name, including keys already mapped to named
									// fields above; the prods entries are parsed separately below.
									if(!"prods".equals(columnName)){
										record.rawValues.put(columnName,formItem.getString(columnName));
									}
								}
								
								//明细列表
								JSONArray detailsArray = null;
								// A missing or null prods leaves detailsArray null, so the record
								// is added with no products parsed.
								if(!formItem.isNull("prods")){
									detailsArray = formItem.getJSONArray("prods");
								}
								if(detailsArray != null && detailsArray.length()>0){
									// Empties the new record's products before filling; this runs
									// only when prods has entries.
									record.products.clear();
									for(int j=0;j<detailsArray.length();j++){
										JSONObject detailItem = detailsArray.getJSONObject(j);
										ProductDetail prodItem = new ProductDetail();
										prodItem.setProdId(!detailItem.isNull("prod_id") ? detailItem.getString("prod_id") : "");
										prodItem.name = !detailItem.isNull("name")?detailItem.getString("name"):"";
										// The product's own "code" key, unrelated to the top-level
										// status code.
										prodItem.code = !detailItem.isNull("code")? detailItem.getString("code"):"";
										prodItem.barcode = !detailItem.isNull("barcode")? detailItem.getString("barcode"):"";
										prodItem.brand = !detailItem.isNull("brand")? detailItem.getString("brand"):"";
										prodItem.spec = !detailItem.isNull("spec")?detailItem.getString("spec"):"";
										prodItem.nameSpec = !detailItem.isNull("name_spec")?detailItem.getString("name_spec"):"";
										prodItem.propValues = !detailItem.isNull("prop_values")?detailItem.getString("prop_values"):"";
										prodItem.numUnit = !detailItem.isNull("num_unit")?detailItem.getString("num_unit"):"";
										// A missing num passes "" to parseDoubleOr, with 0 as the
										// fallback argument.
										prodItem.setNum(CommonUtils.parseDoubleOr(!detailItem.isNull("num") ? detailItem.getString("num") : "", 0d));
										prodItem.setInputUnitName(!detailItem.isNull("input_unit_name") ? detailItem.getString("input_unit_name") : "");
										prodItem.setInputUnit(!detailItem.isNull("input_unit") ? detailItem.getString("input_unit") : "");

										//存一份原始数据
										Iterator<?> prodIter = detailItem.keys();
										while (prodIter.hasNext()) {
											String columnName = prodIter.next().toString();
											// Every key of the product entry, including those
											// already mapped to named fields above, is copied into
											// extraValues under its own name.
											prodItem.extraValues.put(columnName,detailItem.getString(columnName));
										}
										
										record.products.add(prodItem);
									}
								}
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
			e.printStackTrace();
			// A JSON error stops the loops where it occurs; records keeps the entries added before
			// it, after having been cleared for this reply.
			result = false;
		}
    	return result;
	}
}
