/*
 * Parses a page of documents into DocumentDetail records, plus totalPage and cur_date_time. Code
 * "1" fills the page data, while other codes keep only the server message. A missing code returns
 * false.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.model.DocumentDetail;
import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class RecordListResponse extends ApiResponse{	
	public String code;
	public String message;
	public int totalPage;
	public String curDateTime;
	public List<DocumentDetail> records;
	
	public RecordListResponse() {
		super(124);
	}
	@Override
	public boolean accepts(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.isNull("code")) {
				code = jsonObject.getString("code");
				if("1".equalsIgnoreCase(code)){
					// A missing or null totalPage gives 0.
					totalPage = jsonObject.isNull("totalPage") ? 0 : jsonObject.getInt("totalPage");
					curDateTime = jsonObject.isNull("cur_date_time") ? "" : jsonObject.getString("cur_date_time");
					
					// A fresh list on each code "1" parse means records is empty, not null, when
					// datas is absent, and entries from different calls never mix.
					records = new ArrayList<DocumentDetail>();
					
					if (!jsonObject.isNull("datas")){
						JSONArray datasArr = jsonObject.getJSONArray("datas");
						if (datasArr != null) {
							for (int i = 0; i < datasArr.length(); i++) {
								JSONObject dataObj = datasArr.getJSONObject(i);
								DocumentDetail md = new DocumentDetail();
								md.id = dataObj.isNull("id") ? "" : dataObj.getString("id");
								// md.code is the document's own code field, separate from this
								// response's status code.
								md.code = dataObj.isNull("code") ? "" : dataObj.getString("code");
								md.contactEntityName = dataObj.isNull("contact_entity_name") ? "" : dataObj.getString("contact_entity_name");
								md.typeName = dataObj.isNull("type_name") ? "" : dataObj.getString("type_name");
								// amount stays a string, and a missing value becomes "" rather
								// than "0".
								md.amount = dataObj.isNull("amount") ? "" : dataObj.getString("amount");
								md.date = dataObj.isNull("date") ? "" : dataObj.getString("date");
								md.empName = dataObj.isNull("emp_name") ? "" : dataObj.getString("emp_name");
								md.confirmStatus = dataObj.isNull("confirm_status") ? "" : dataObj.getString("confirm_status");
								md.creatorName = dataObj.isNull("creator_name") ? "" : dataObj.getString("creator_name");
								md.createTime = dataObj.isNull("create_time") ? "" : dataObj.getString("create_time");
								md.modifyTime = dataObj.isNull("modify_time") ? "" : dataObj.getString("modify_time");
								// Every field is read the same way, with null or absent keys
								// becoming empty strings, so no DocumentDetail field is null after
								// this loop.
								md.remark = dataObj.isNull("remark") ? "" : dataObj.getString("remark");
							
								records.add(md);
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
		}
		
		return true;
	}

	
}
