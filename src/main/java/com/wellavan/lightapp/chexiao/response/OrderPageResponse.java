/*
 * Parses one page of orders into ChexiaoOrder objects along with the paging totals. Unlike the
 * other replies, message is read for every code, including "1". The paging fields and records are
 * set only for code "1". A missing code or a JSON error returns false; otherwise the result is
 * true.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.model.ChexiaoOrder;
import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class OrderPageResponse extends ApiResponse{
	public String code;
	public String message;
	public String num;
	public int totalPage;
	public int curPage;
	public int count;
	public String curDateTime;
	public List<ChexiaoOrder> records;
	
	public OrderPageResponse() {
		super(125);
	}
	
	@Override
	public boolean accepts(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			
			if (!jsonObject.isNull("code")) {
				code = jsonObject.getString("code");
				if (!jsonObject.isNull("message")) {
					message = jsonObject.getString("message");
				}
				if("1".equalsIgnoreCase(code)){
					// Missing or null paging keys give 0. A value that getInt cannot read throws
					// JSONException, and the catch below turns that into false.
					totalPage = jsonObject.isNull("totalPage") ? 0 : jsonObject.getInt("totalPage");
					curPage = jsonObject.isNull("curPage") ? 0 : jsonObject.getInt("curPage");
					count = jsonObject.isNull("count") ? 0 : jsonObject.getInt("count");
					curDateTime = jsonObject.isNull("cur_date_time") ? "" : jsonObject.getString("cur_date_time");
					num = jsonObject.isNull("num") ? "" : jsonObject.getString("num");
					
					// records is rebuilt on every code "1" parse, so it is empty rather than null
					// when datas is absent. On a fresh instance it stays null if the code is not
					// "1".
					records = new ArrayList<ChexiaoOrder>();
					
					if (!jsonObject.isNull("datas")){
						JSONArray datasArr = jsonObject.getJSONArray("datas");
						if (datasArr != null) {
							for (int i = 0; i < datasArr.length(); i++) {
								JSONObject dataObj = datasArr.getJSONObject(i);
								ChexiaoOrder md = new ChexiaoOrder();
								md.id = dataObj.isNull("id") ? "" : dataObj.getString("id");
								md.hcStatus = dataObj.isNull("hc_status") ? "" : dataObj.getString("hc_status");
								// The keys cmname, businesstype, prodname and submitname are
								// written without underscores, unlike hc_status.
								md.cmName = dataObj.isNull("cmname") ? "" : dataObj.getString("cmname");
								md.no = dataObj.isNull("no") ? "" : dataObj.getString("no");
								md.businessType = dataObj.isNull("businesstype") ? "" : dataObj.getString("businesstype");
								md.prodName = dataObj.isNull("prodname") ? "" : dataObj.getString("prodname");
								md.date = dataObj.isNull("date") ? "" : dataObj.getString("date");
								md.submitName = dataObj.isNull("submitname") ? "" : dataObj.getString("submitname");
								md.status = dataObj.isNull("status") ? "" : dataObj.getString("status");
								
								records.add(md);
							}
						}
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
