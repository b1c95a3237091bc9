/*
 * Parses the answer to a customer save and holds what comes after it: the saved customer, the
 * similar and nearby customer lists, a single repeat customer, and upload parameters tied to the
 * new id. It also owns readCustomer and readBriefs, the shared readers that other responses use
 * for customer objects. The brief lists are final and only appended to, so parsing twice on one
 * instance accumulates briefs.
 */
package com.wellavan.lightapp.kehu.api;

import android.text.TextUtils;

import com.wellavan.lightapp.kehu.adapter.CustomerBrief;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import java.util.ArrayList;

import com.wellavan.lightapp.kehu.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a customer save or edit: {"code","message","data":{"id","customer":{...},
 * "verify_flag","similar":[...],"nearby":[...]}}; code "1" saved.
 */
public class CustomerSubmitResult extends ApiResponse {

	public String code;
	public String message;
	public String resultCode;
	public String verifyFlag;
	public String customerId;
	CustomerInfo customer;
	CustomerUploadParam uploadParam;
	final ArrayList<CustomerBrief> similarCustomers = new ArrayList<CustomerBrief>();
	final ArrayList<CustomerBrief> nearbyCustomers = new ArrayList<CustomerBrief>();
	CustomerBrief repeatCustomer;

	public CustomerSubmitResult() {
		super(2);
	}

	@Override
	public boolean parse(String result) {
		try {
			JSONObject root = new JSONObject(result);
			code = root.optString("code");
			resultCode = code;
			message = root.optString("message");
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				customerId = data.optString("id");
				verifyFlag = data.optString("verify_flag");
				JSONObject c = data.optJSONObject("customer");
				if (c != null) {
					customer = readCustomer(c);
				}
				readBriefs(data.optJSONArray("similar"), similarCustomers);
				readBriefs(data.optJSONArray("nearby"), nearbyCustomers);
				// The repeat object is wrapped in a one-element array so it goes through
				// readBriefs like the lists do; one.get(0) cannot be out of range because the
				// array holds exactly that entry.
				JSONObject repeat = data.optJSONObject("repeat");
				if (repeat != null) {
					ArrayList<CustomerBrief> one = new ArrayList<CustomerBrief>();
					JSONArray a = new JSONArray();
					a.put(repeat);
					readBriefs(a, one);
					repeatCustomer = one.get(0);
				}
				// Upload parameters exist only when the save returned an id; otherwise
				// getUploadParam returns null.
				if (!TextUtils.isEmpty(customerId)) {
					uploadParam = new CustomerUploadParam();
					uploadParam.businessId = customerId;
				}
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Appends one brief per entry with name, addr, manager and approval_status; a null array adds
	 * nothing, and an entry that is not an object throws.
	 */
	static void readBriefs(JSONArray array, ArrayList<CustomerBrief> into) throws JSONException {
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			CustomerBrief brief = new CustomerBrief();
			brief.name = o.optString("name");
			brief.address = o.optString("addr");
			brief.manager = o.optString("manager");
			brief.status = o.optString("approval_status");
			into.add(brief);
		}
	}

	/**
	 * A customer as the customer endpoints write one (id, name, code, py, type_id, addr,
	 * location_c, approval_status, cooperate_status, trade_type, manager).
	 */
	public static CustomerInfo readCustomer(JSONObject o) {
		CustomerInfo c = new CustomerInfo();
		c.id = o.optString("id");
		// id and cmId carry the same value, as do addr and address and location and locationC
		// below.
		c.cmId = c.id;
		c.name = o.optString("name");
		c.code = o.optString("code");
		c.namePy = o.optString("py");
		c.typeId = o.optString("type_id");
		c.typeName = o.optString("type_name");
		c.addr = o.optString("addr");
		c.address = c.addr;
		c.location = o.optString("location_c");
		c.locationC = c.location;
		c.approvalStatus = o.optString("approval_status");
		c.cooperateStatus = o.optString("cooperate_status");
		c.tradeType = o.optString("trade_type");
		c.ownerNames = o.optString("manager");
		// optString gives "" for a missing location_c, and "".split(",") yields one element, so
		// posX and posY stay null; "120.5,30.2" sets them to "120.5" and "30.2", and a value with
		// three parts is also skipped.
		String[] xy = c.location.split(",");
		if (xy.length == 2) {
			c.posX = xy[0];
			c.posY = xy[1];
		}
		return c;
	}

	public CustomerUploadParam getUploadParam() {
		return uploadParam;
	}

	public CustomerInfo getCustomerInfo() {
		return customer;
	}

	public ArrayList<CustomerBrief> getSimilarCustomers() {
		return similarCustomers;
	}

	public ArrayList<CustomerBrief> getNearbyCustomers() {
		return nearbyCustomers;
	}

	public CustomerBrief getRepeatCustomer() {
		return repeatCustomer;
	}

	/**
	 * Returns the same object as getCustomerInfo.
	 */
	public CustomerInfo getCustomer() {
		return customer;
	}
}
