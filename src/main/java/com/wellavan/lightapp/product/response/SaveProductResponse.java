/*
 * Reads the fairs and their lines from the envelope's data object with Gson, mapping each JSON
 * list onto its cache entity type.
 */
package com.wellavan.lightapp.product.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellavan.base.db.jxccache.DingHuoHui;
import com.wellavan.base.db.jxccache.DingHuoHuiPd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's order meetings (data.dhh) and their products (data.dhh_pds).
 */
public class SaveProductResponse extends ProductResponse {

	public List<DingHuoHui> dingHuoHuis = new ArrayList<DingHuoHui>();
	public List<DingHuoHuiPd> dingHuoHuiPds = new ArrayList<DingHuoHuiPd>();

	public SaveProductResponse() {
		super(112);
	}

	@Override
	protected void readData(JSONObject resp) throws Exception {
		JSONObject data = resp.optJSONObject("data");
		// A missing data object leaves both lists as they were, which is empty for a new reply.
		if (data == null) {
			return;
		}
		// Each key is optional, and a present array replaces its list; if the value is not an
		// array, getJSONArray throws and parse returns false.
		if (data.has("dhh")) {
			dingHuoHuis = new Gson().fromJson(data.getJSONArray("dhh").toString(),
					new TypeToken<List<DingHuoHui>>() {}.getType());
		}
		if (data.has("dhh_pds")) {
			dingHuoHuiPds = new Gson().fromJson(data.getJSONArray("dhh_pds").toString(),
					new TypeToken<List<DingHuoHuiPd>>() {}.getType());
		}
	}
}
