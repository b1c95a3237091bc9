/*
 * Reads the reply to an upload request. When the code is "1", accepts takes orderNo, uploadUrl and
 * uploadDir from the data value; otherwise it keeps the message. A missing code or bad JSON
 * returns false.
 */
package com.wellavan.lightapp.store.report.request;

import com.wellavan.lightapp.store.report.ReportResult;

import org.json.JSONObject;

public class UploadInfoResponse extends ReportResult{
	
	public String code,message, orderNo, uploadUrl, uploadDir;

	public UploadInfoResponse() {
		super(108);
	}

	@Override
	public boolean accepts(String json) {
		boolean result =true;
		try {
			JSONObject obj =new JSONObject(json);
			if(obj.has("code")){
				code  =  obj.getString("code");
				if ("1".equalsIgnoreCase(code)){
					if (obj.has("data")){
						// data is fetched as text and parsed again as its own JSON object. Each
						// missing key below yields an empty string.
						JSONObject jdata = new JSONObject(obj.getString("data"));
						orderNo = jdata.has("orderNo")?jdata.getString("orderNo"): "";
						uploadUrl = jdata.has("uploadUrl")?jdata.getString("uploadUrl"):"";
						uploadDir = jdata.has("uploadDir")?jdata.getString("uploadDir"):"";
					}
				} else {
					if (obj.has("message")){
						message  =  obj.getString("message");
					}
				}
				
			} else {
				result= false;
			}
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
}
