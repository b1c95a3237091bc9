package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.chexiao.model.FormField;

import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下单页配置：扩展表单字段（fixMetadata）、折扣/备注/附加录入/订单类型的设置。
 */
public class OrderPriceRequest extends OrderResponse {
	/**
	 * The flags are parsed from "1" strings; defaultValue and defaultName are copied straight from
	 * the JSON.
	 */
	public static class FieldConfig {
		public boolean required;
		public boolean disabled;
		public String defaultValue = "";
		public String defaultName = "";
	}

	public String rescd;
	public String message = "";
	public List<FormField> formFields = new ArrayList<FormField>();
	public FieldConfig discountConfig;
	public FieldConfig remarkConfig;
	public FieldConfig inputConfig;
	public FieldConfig orderTypeConfig;

	public OrderPriceRequest() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			rescd = json.optString("code");
			message = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				JSONArray fields = data.optJSONArray("fixMetadata");
				for (int i = 0; fields != null && i < fields.length(); i++) {
					JSONObject f = fields.getJSONObject(i);
					FormField field = new FormField();
					field.code = f.optString("code");
					field.name = f.optString("name");
					field.type = f.optString("type");
					// Only text equal to "1" counts as required. A numeric 1 also reads as "1",
					// but "true", 1.0 or a missing key give false.
					field.isRequired = "1".equals(f.optString("isRequired"));
					field.defaultValue = f.optString("defaultValue");
					formFields.add(field);
				}
				discountConfig = config(data.optJSONObject("discount"));
				remarkConfig = config(data.optJSONObject("remark"));
				inputConfig = config(data.optJSONObject("input"));
				orderTypeConfig = config(data.optJSONObject("orderType"));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns null for a missing object, so an absent section stays distinct from one with every
	 * flag off. For example, {"required":"1"} gives required true, disabled false and empty
	 * defaults.
	 */
	static FieldConfig config(JSONObject o) {
		if (o == null) {
			return null;
		}
		FieldConfig c = new FieldConfig();
		c.required = "1".equals(o.optString("required"));
		c.disabled = "1".equals(o.optString("disabled"));
		c.defaultValue = o.optString("defaultValue");
		c.defaultName = o.optString("defaultName");
		return c;
	}

	public boolean isOk() {
		return isSuccess();
	}
}
