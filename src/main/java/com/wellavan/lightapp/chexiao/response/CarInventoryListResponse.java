/*
 * Reads a JSON reply into a page of DetailForm entries that callers read from the public fields. A
 * code of "1" fills totalPage and appends one DetailForm per "datas" element; any other code only
 * copies "message". records is created with the object and is never cleared here, so a second
 * successful accepts appends its page after the first.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.chexiao.model.DetailForm;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of inventory forms. accepts returns false when "code" is absent or null, or when the reply cannot be parsed.
 */
public class CarInventoryListResponse extends ApiResponse {
	public String code;
	public String message;
	public int totalPage;
	public List<DetailForm> records = new ArrayList<DetailForm>();
	
	public CarInventoryListResponse() {
		super(135);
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
						JSONArray datasArray = obj.getJSONArray("datas");
						// An empty datas array adds nothing; totalPage still keeps the value
						// already read.
						if(datasArray != null && datasArray.length()>0){
							for(int i=0;i<datasArray.length();i++){
								DetailForm df = new DetailForm();
								JSONObject formItem = datasArray.getJSONObject(i);
								// Each missing or null key becomes "", so every field set here is
								// a non-null string.
								df.carNo = !formItem.isNull("car_no")?formItem.getString("car_no"):"";//车销编码
								df.inventoryId = !formItem.isNull("inventory_id")?formItem.getString("inventory_id"):"";//盘点单号
								df.submitEmp = !formItem.isNull("submit_emp")?formItem.getString("submit_emp"):"";//提交人
								df.submitDate = !formItem.isNull("submit_date")?formItem.getString("submit_date"):"";//提交日期
								df.status = !formItem.isNull("status")?formItem.getString("status"):"";//单据状态
						
								records.add(df);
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
			// A parse or type error returns false and leaves any forms already appended in
			// records.
			e.printStackTrace();
			result = false;
		}
    	return result;
	}
}
