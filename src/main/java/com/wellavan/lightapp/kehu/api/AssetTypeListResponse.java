/*
 * Parses a JSON reply listing asset types into code, message, count and a list of key/value pairs,
 * where each key comes from asset_type_id and each value from asset_type_name.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightapp.kehu.net.ApiResponse;
import com.wellavan.lightapp.kehu.adapter.KeyValue;

public class AssetTypeListResponse extends ApiResponse {
	
	public AssetTypeListResponse() {
		super(134);
	}

	public String code = "";
	public String message = "";
	public String count;
	public ArrayList<KeyValue> assetTypes;

	/**
	 * Top-level keys that are absent leave their fields unchanged, and assetTypes stays null when
	 * there is no data array. Any exception, such as malformed JSON or a non-object element, makes
	 * the method return false, and fields already set keep their new values.
	 */
	@Override
	public boolean parseJson(String r) {
		try {
			JSONObject root = new JSONObject(r);
			if (root.has("code"))
				code = root.getString("code");
			if (root.has("message"))
				message = root.getString("message");
			if (root.has("count"))
				count = root.getString("count");
			if (root.has("data")) {
				JSONArray jsonAssetTypes = root.getJSONArray("data");
				assetTypes = new ArrayList<KeyValue>(1);
				for (int i = 0; i < jsonAssetTypes.length(); i++) {
					JSONObject jsonAssetType = jsonAssetTypes.getJSONObject(i);
					KeyValue assetType = new KeyValue();
					if(jsonAssetType.has("asset_type_id"))assetType.key = jsonAssetType.getString("asset_type_id");
					if(jsonAssetType.has("asset_type_name"))assetType.value = jsonAssetType.getString("asset_type_name");
					
					assetTypes.add(assetType);
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
}
