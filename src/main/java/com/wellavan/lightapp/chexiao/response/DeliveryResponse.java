/*
 * Parses every delivery reply in one pass: each section ("datas", "info", "details", "payments")
 * is read only when present. Objects are filled by matching reply keys to their public String
 * field names through fill. Flags and the real count on detail rows are set by hand afterwards,
 * because fill copies only text.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.model.ContactInfo;
import com.wellavan.lightapp.chexiao.model.DeliveryDetail;
import com.wellavan.lightapp.chexiao.model.DeliveryOrder;
import com.wellavan.lightapp.chexiao.model.PeiSongInfo;
import com.wellavan.lightapp.chexiao.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the delivery calls: a page of delivery bills ("datas"), one bill's head ("info") with
 * its rows ("details"), or the payments of a bill ("payments"). Fields are read by their names.
 */
public class DeliveryResponse extends ApiResponse {

	public String code;
	public String message;
	public int totalPage;
	public List<DeliveryOrder> orders = new ArrayList<DeliveryOrder>();
	public PeiSongInfo info;
	public List<DeliveryDetail> details = new ArrayList<DeliveryDetail>();
	public List<ContactInfo> payments = new ArrayList<ContactInfo>();

	public DeliveryResponse(int code) {
		super(code);
	}

	@Override
	public boolean accepts(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// A reply with no "code", or a null one, is rejected before anything is parsed, so
			// every list stays empty.
			if (json.isNull("code")) {
				return false;
			}
			code = json.getString("code");
			message = json.optString("message", "");
			// totalPage is 0 when absent or not a number.
			totalPage = json.optInt("totalPage", 0);
			JSONArray arr = json.optJSONArray("datas");
			for (int i = 0; arr != null && i < arr.length(); i++) {
				orders.add(fill(new DeliveryOrder(), arr.getJSONObject(i)));
			}
			// info stays null when the reply has no "info" object. Screens must check for it.
			if (json.optJSONObject("info") != null) {
				info = fill(new PeiSongInfo(), json.getJSONObject("info"));
			}
			arr = json.optJSONArray("details");
			for (int i = 0; arr != null && i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				DeliveryDetail d = fill(new DeliveryDetail(), o);
				// Each flag is true only for the text "1". For example, "is_gift":"1" gives true,
				// while "0", 1 as a number, or a missing key would need optString to yield "1" to
				// count. Only the string form "1" is matched.
				d.isGift = "1".equals(o.optString("is_gift"));
				// gift mirrors isGift so either name reads the same value.
				d.gift = d.isGift;
				d.editable = "1".equals(o.optString("editable"));
				// A missing "realCount" gives null rather than 0, so an unset count can be told
				// from a zero count.
				d.realCount = o.has("realCount") ? o.optDouble("realCount") : null;
				details.add(d);
			}
			arr = json.optJSONArray("payments");
			for (int i = 0; arr != null && i < arr.length(); i++) {
				payments.add(fill(new ContactInfo(), arr.getJSONObject(i)));
			}
			return true;
		} catch (JSONException e) {
			// A JSON error returns false, but rows added before the error stay in the lists.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sets each public String field of target, including inherited ones, from the key of the same
	 * name. Keys that are missing or JSON null are skipped, so those fields keep their initial
	 * value. Non-text values are copied as text: {"amount":12.5} sets amount to "12.5". Fields of
	 * other types are never touched. An IllegalAccessException leaves that field unchanged. The
	 * same target is returned for chaining.
	 */
	static <T> T fill(T target, JSONObject json) {
		for (Field f : target.getClass().getFields()) {
			if (f.getType() == String.class && json.has(f.getName()) && !json.isNull(f.getName())) {
				try {
					f.set(target, json.optString(f.getName()));
				} catch (IllegalAccessException e) {
				}
			}
		}
		return target;
	}
}
