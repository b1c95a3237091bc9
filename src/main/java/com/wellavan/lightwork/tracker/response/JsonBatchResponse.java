/*
 * Checks that a reply made of segments joined by the literal $split$ marker is valid JSON in every
 * segment; nothing from the segments is kept.
 */
package com.wellavan.lightwork.tracker.response;

import android.text.TextUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class JsonBatchResponse extends BaseResponse {

	public JsonBatchResponse() {
		super(108);
	}
	
	@Override
	public boolean parse(String strjson) {
		boolean result = false;
		
		try {
			final String s = "$split$";
			// Pattern.quote keeps the dollar signs literal instead of treating them as regex
			// anchors.
			String[] jsonArray = TextUtils.split(strjson, Pattern.quote(s));
			
			// 逐段校验是否为合法的JSON
			JSONObject json = null;
			for (int i = 0; i < jsonArray.length; i++) {
				json = new JSONObject(jsonArray[i]);
			}
			
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

}
