/*
 * Parses a JSON reply into one page of PhotoRecord entries. With a non-null "code" of "1", it
 * reads totalPage and turns each "datas" element into a PhotoRecord whose fields fall back to ""
 * when absent or null; any other code only fills "message". A reply without code, or one that
 * fails to parse, returns false. records is created once with the object and only appended to, so
 * reusing an instance after a successful call carries the earlier page along.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.chexiao.model.PhotoRecord;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListResponse extends ApiResponse{
	public String code;
	public String message;
	public int totalPage;
	public List<PhotoRecord> records = new ArrayList<PhotoRecord>();
	
	public PhotoListResponse() {
		super(107);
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
						if(datasArray != null){
							for(int i=0;i<datasArray.length();i++){
								JSONObject itemObject = datasArray.getJSONObject(i);
								PhotoRecord pic = new PhotoRecord();
								pic.carNo = !itemObject.isNull("car_no")?itemObject.getString("car_no"):"";
								// pictures is kept as the single string the server sends, without
								// splitting.
								pic.pictures = !itemObject.isNull("pictures")?itemObject.getString("pictures"):"";
								pic.submitName = !itemObject.isNull("submit_name")?itemObject.getString("submit_name"):"";
								pic.submitDate = !itemObject.isNull("submit_date")?itemObject.getString("submit_date"):"";
								pic.submitTime = !itemObject.isNull("submit_time")?itemObject.getString("submit_time"):"";
								
								pic.locationA = !itemObject.isNull("location_a") ? itemObject.getString("location_a") : "";
								pic.locationC = !itemObject.isNull("location_c") ? itemObject.getString("location_c") : "";
								pic.remark = !itemObject.isNull("remark") ? itemObject.getString("remark") : "";
								
								records.add(pic);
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
			// Fields read before the error, including records already appended, are kept.
			result = false;
			e.printStackTrace();
		}
    	return result;
	}

}
