/*
 * Parses a stock check reply into a DetailForm holding three product groups: prods, change_prods
 * and return_prods. Each group's entries are mapped the same way into ProductItem objects. Every
 * item goes into its group's full list, and items whose difference_stock is non-blank and not "0"
 * also go into the matching diff list. Header fields come from data, except curDateTime, which is
 * read from the top-level object. Code "1" fills stockCheck when data is present, other codes keep
 * the message, and a missing code or a JSON error returns false.
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.DetailForm;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import com.wellavan.lightapp.product.model.ProductItem;

public class StockCheckResponse extends ApiResponse{
	
	public String code;
	public String message;
	/**
	 * Stays null until a code "1" reply that carries a data object is parsed.
	 */
	public DetailForm stockCheck;
	
	public StockCheckResponse() {
		super(136);
	}

	@Override
	public boolean accepts(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.isNull("code")) {
				code = jsonObject.getString("code");
				if("1".equalsIgnoreCase(code)){
					if (!jsonObject.isNull("data")){
						JSONObject dataObj = jsonObject.getJSONObject("data");
						if(dataObj==null){
							dataObj= new JSONObject();
						}
						
						// A new DetailForm is built on each parse. Its prods, changeProds,
						// returnProds and diff lists are appended to without being created here,
						// so DetailForm must supply them.
						stockCheck = new DetailForm();
						stockCheck.carNo = dataObj.isNull("car_no") ? "" : dataObj.getString("car_no");
						stockCheck.code = dataObj.isNull("code") ? "" : dataObj.getString("code");
						stockCheck.date = dataObj.isNull("date") ? "" : dataObj.getString("date");
						stockCheck.remarks = dataObj.isNull("remarks") ? "" : dataObj.getString("remarks");
						stockCheck.status = dataObj.isNull("status") ? "" : dataObj.getString("status");
						stockCheck.empName = dataObj.isNull("emp_name") ? "" : dataObj.getString("emp_name");
						stockCheck.submitTime = dataObj.isNull("submit_time") ? "" : dataObj.getString("submit_time");
						stockCheck.confirmEmpName = dataObj.isNull("confirm_emp_name") ? "" : dataObj.getString("confirm_emp_name");
						stockCheck.confirmTime = dataObj.isNull("confirm_time") ? "" : dataObj.getString("confirm_time"); 
						stockCheck.curDateTime = jsonObject.isNull("cur_date_time") ? "" : jsonObject.getString("cur_date_time");
						stockCheck.modifyTime = dataObj.isNull("modify_time") ? "" : dataObj.getString("modify_time");
						// The three counts stay strings, and missing values become "" rather than
						// "0".
						stockCheck.prodNum = dataObj.isNull("prod_num") ? "" : dataObj.getString("prod_num");
						stockCheck.changeProdNum = dataObj.isNull("change_prod_num") ? "" : dataObj.getString("change_prod_num");
						stockCheck.returnProdNum = dataObj.isNull("return_prod_num") ? "" : dataObj.getString("return_prod_num");
						

						//库存
						JSONArray resArr = null;
						// A missing or null prods key leaves resArr null, so the loop is skipped
						// and both the full list and the diff list stay as DetailForm created
						// them.
						if(!dataObj.isNull("prods")){
							resArr = dataObj.getJSONArray("prods");
						}
						if (resArr != null && resArr.length() > 0) {
							JSONObject resObj = null;
							for (int i = 0, cnt = resArr.length(); i < cnt; i++) {
								resObj = resArr.getJSONObject(i);
								final ProductItem product = new ProductItem();
								
								// prod_id goes through setProdId, while the other fields are
								// assigned directly.
								product.setProdId(resObj.isNull("prod_id") ? "" : resObj.getString("prod_id"));
								product.prodName = resObj.isNull("prod_name") ? "" : resObj.getString("prod_name");
								product.spec = resObj.isNull("spec") ? "" : resObj.getString("spec");
								product.nameSpec = resObj.isNull("name_spec") ? "" : resObj.getString("name_spec");
								product.propValues = resObj.isNull("prop_values") ? "" : resObj.getString("prop_values");
								// Stock quantities are kept as the strings sent; only the
								// base-unit difference below is converted to a number.
								product.currentStock= resObj.isNull("current_stock") ? "":resObj.getString("current_stock"); 
								product.actualStock = resObj.isNull("actual_stock") ? "":resObj.getString("actual_stock"); 
								product.differenceStock = resObj.isNull("difference_stock") ? "":resObj.getString("difference_stock");
								// A null or missing value is passed to parseDoubleOr as "" with 0
								// as the fallback argument.
								product.differenceBaseUnitStock = CommonUtils.parseDoubleOr(resObj.isNull("difference_base_unit_stock") ? "" : resObj.getString("difference_base_unit_stock"),0);
								
								stockCheck.prods.add(product);
								// For example, difference_stock "-2" adds the item to both prods
								// and diffProds, while "0" or "" adds it to prods only.
								if(!CommonUtils.isBlank(product.differenceStock) && !"0".equals(product.differenceStock)){
									stockCheck.diffProds.add(product);
								}
							}
						}
						
						JSONArray sampleArr = null;
						// change_prods uses the same mapping as prods and fills changeProds and
						// diffChangeProds.
						if(!dataObj.isNull("change_prods")){
							sampleArr = dataObj.getJSONArray("change_prods");
						}
						if (sampleArr != null && sampleArr.length() > 0) {
							JSONObject resObj = null;
							for (int i = 0, cnt = sampleArr.length(); i < cnt; i++) {
								resObj = sampleArr.getJSONObject(i);
								final ProductItem product = new ProductItem();
								
								product.setProdId(resObj.isNull("prod_id") ? "" : resObj.getString("prod_id"));
								product.prodName = resObj.isNull("prod_name") ? "" : resObj.getString("prod_name");
								product.spec = resObj.isNull("spec") ? "" : resObj.getString("spec");
								product.nameSpec = resObj.isNull("name_spec") ? "" : resObj.getString("name_spec");
								product.propValues = resObj.isNull("prop_values") ? "" : resObj.getString("prop_values");
								product.currentStock= resObj.isNull("current_stock") ? "":resObj.getString("current_stock"); 
								product.actualStock = resObj.isNull("actual_stock") ? "":resObj.getString("actual_stock"); 
								product.differenceStock = resObj.isNull("difference_stock") ? "":resObj.getString("difference_stock");
								product.differenceBaseUnitStock = CommonUtils.parseDoubleOr(resObj.isNull("difference_base_unit_stock") ? "" : resObj.getString("difference_base_unit_stock"),0);
								
								stockCheck.changeProds.add(product);
								if(!CommonUtils.isBlank(product.differenceStock) && !"0".equals(product.differenceStock)){
									stockCheck.diffChangeProds.add(product);
								}
							}
						}
						
						//退货
						JSONArray returnArr = null;
						// return_prods is handled the same way and fills returnProds and
						// diffReturnProds. The three blocks run in order and share only
						// stockCheck.
						if(!dataObj.isNull("return_prods")){
							returnArr = dataObj.getJSONArray("return_prods");
						}
						if (returnArr != null && returnArr.length() > 0) {
							JSONObject resObj = null;
							for (int i = 0, cnt = returnArr.length(); i < cnt; i++) {
								resObj = returnArr.getJSONObject(i);
								final ProductItem product = new ProductItem();
								
								product.setProdId(resObj.isNull("prod_id") ? "" : resObj.getString("prod_id"));
								product.prodName = resObj.isNull("prod_name") ? "" : resObj.getString("prod_name");
								product.spec = resObj.isNull("spec") ? "" : resObj.getString("spec");
								product.nameSpec = resObj.isNull("name_spec") ? "" : resObj.getString("name_spec");
								product.propValues = resObj.isNull("prop_values") ? "" : resObj.getString("prop_values");
								product.currentStock= resObj.isNull("current_stock") ? "":resObj.getString("current_stock"); 
								product.actualStock = resObj.isNull("actual_stock") ? "":resObj.getString("actual_stock"); 
								product.differenceStock = resObj.isNull("difference_stock") ? "":resObj.getString("difference_stock");
								product.differenceBaseUnitStock = CommonUtils.parseDoubleOr(resObj.isNull("difference_base_unit_stock") ? "" : resObj.getString("difference_base_unit_stock"),0);
								
								stockCheck.returnProds.add(product);
								if(!CommonUtils.isBlank(product.differenceStock) && !"0".equals(product.differenceStock)){
									stockCheck.diffReturnProds.add(product);
								}
								
							}
						}
					}
				}else {
					// Codes other than "1" leave stockCheck untouched and keep only the message,
					// when one is present.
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
			return false;
		}
		return true;
	}

}
