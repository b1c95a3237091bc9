/*
 * Parses the car stock reply into carId, carNo and a list of ProductInfo built from the "datas"
 * array. accepts fills these public fields and returns whether the reply carried a code.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import com.wellavan.lightapp.product.model.ProductInfo;

/**
 * 车辆商品库存
 * 
 */
public class CarStockResponse extends ApiResponse {
	
	public String code;
	public String message;
	public String carId = "";
	public String carNo = "";
	/**
	 * accepts appends to this list, so calling it twice on one instance keeps the first call's
	 * products.
	 */
	public List<ProductInfo> products = new ArrayList<ProductInfo>();

	/** True when the reply was received and read. */
	public boolean isValid() {
		return isSuccess();
	}

	public CarStockResponse() {
		super(258);
	}

	@Override
	public boolean accepts(String result) {
		boolean success = false;
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					if (!json.isNull("car_id")) {
						carId = json.getString("car_id");
					}
					if (!json.isNull("car_no")) {
						carNo = json.getString("car_no");
					}
					if (!json.isNull("datas")) {
						JSONArray arrays = json.getJSONArray("datas");
						if (arrays != null) {
							for (int i = 0; i < arrays.length(); i++) {
								JSONObject obj = arrays.getJSONObject(i);
								// Rows without prod_id are skipped. Rows with it must also hold
								// enable_num, return_num and change_num, since getString throws on
								// a missing key and the catch below then returns false with
								// products partly filled.
								if (obj != null && !obj.isNull("prod_id")) {
									ProductInfo product = new ProductInfo();
									product.setId(ProductInfo.nullToEmpty(obj.getString("prod_id")));
									product.setStoreCount(CommonUtils.toDoubleOr(obj.getString("enable_num"), 0.0));
									product.setReturnNum(CommonUtils.toDoubleOr(obj.getString("return_num"), 0.0));
									product.setChangeNum(CommonUtils.toDoubleOr(obj.getString("change_num"), 0.0));
									products.add(product);
								}
							}
						}
					}
				} else {
					if (!json.isNull("message")) {
						message = json.getString("message");
					}
				}
				success = true;
			} else {
				success = false;
			}
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

}
