package com.wellavan.lightapp.returngoods.request;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.chexiao.model.FormField;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.returngoods.http.BaseResponse;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回返货单详情
 * 
 */
public class ReturnOrderDetailResponse extends BaseResponse
{

    /**
     * Raw "code" from the reply; returnOrder is built only when it equals "1".
     */
    public String code;
    /**
     * Read whenever present, before the code check, so it may be set on a successful reply as well
     * as a failed one.
     */
    public String message;
    
    /**
     * Null until code "1" is seen. It is then created even when "data" is missing, and in that
     * case none of its typed fields are assigned by this method.
     */
    public ReturnOrder returnOrder;

    public ReturnOrderDetailResponse()
    {
    	 super(5006);
    }


    /**
     * Returns false when "code" is absent or null, or the reply does not parse. A code other than "1" returns true right
     * after reading message and leaves returnOrder null, so callers must check code before using
     * it.
     */
    @Override
    public boolean parseResponse(String respBody)
    {
    	try
    	{
    		JSONObject json = new JSONObject(respBody);
    		if (!json.isNull("code"))
            {
                code = json.getString("code");
                if (!json.isNull("message"))
                {
                    message = json.getString("message");
                }
                if (!"1".equalsIgnoreCase(code))
                {
                    return true;
                }
            }
            else
            {
                return false;
            }
    		
    		returnOrder = new ReturnOrder();
    		
    		// Each entry is parsed into a FormField with the same per-key rules as the metadata
    		// reply, and a missing "component" or "extParam" throws and ends parsing with false.
    		// The FormField is not stored anywhere, so the only lasting effect of this loop is
    		// hasOrderType.
    		if (!json.isNull("fixMetadata"))
            {
                JSONArray arr = json.getJSONArray("fixMetadata");
                for (int i = 0; i < arr.length(); i++)
                {
                	JSONObject obj = arr.getJSONObject(i);
                    
                    FormField formField = new FormField();
                    formField.compId = obj.isNull("compId") ? "" : obj.getString("compId");
                    formField.type = obj.isNull("type") ? "" : obj.getString("type");
                    formField.name = obj.isNull("name") ? "" : obj.getString("name");
                    formField.code = obj.isNull("code") ? "" : obj.getString("code");
                    formField.required = !obj.isNull("isRequired")
                            && "1".equals(obj.getString("isRequired"));
                    formField.inner = !obj.isNull("isInner") && "1".equals(obj.getString("isInner"));
                    formField.required = !obj.isNull("isRequired")
                            && "1".equals(obj.getString("isRequired"));
                    formField.readonly = !obj.isNull("readonly")
                            && "1".equals(obj.getString("readonly"));
                    formField.sequence = obj.isNull("sequence") ? "" : obj.getString("sequence");
                    formField.defaultValue = obj.isNull("defaultValue") ? "" : obj
                            .getString("defaultValue");
                    formField.defaultValueName = obj.isNull("defaultName") ? "" : obj
                            .getString("defaultName");
                    
                    JSONObject componentObj = obj.getJSONObject("component"); 
                    formField.length= componentObj.isNull("length") ? "" : componentObj.getString("length");
                    
                    JSONObject extParamObj = obj.getJSONObject("extParam"); 
                    
                    String selectItem = extParamObj.isNull("selectItem") ? "" : extParamObj.getString("selectItem");
                    String[] selectItems = selectItem.split("#");
                    for (String string : selectItems) {
                    	SelectableItem selectableItem = new SelectableItem(string,string);
                    	formField.selectItems.add(selectableItem);
					}
                    
                    formField.max = extParamObj.isNull("max") ? "" : extParamObj.getString("max");
                    formField.selectable = !extParamObj.isNull("selectable") && "1".equals(extParamObj.getString("selectable"));
                    formField.pwidth =  extParamObj.isNull("pwidth") ? "" : extParamObj.getString("pwidth");
                    
                    // Set to true when any entry's code is "return_order_type"; nothing here sets
                    // it back to false.
                    if("return_order_type".equals(formField.code))
                    {
                    	returnOrder.hasOrderType = true;
                    }
                }
            }
    		
    		if (!json.isNull("data"))
    		{
    			JSONObject dataObj = json.getJSONObject("data");
    			
    			// Every top-level key of "data" except the two nested arrays is copied into values
    			// as text. This gives a map from server key to text alongside the typed fields set
    			// below, which read many of the same keys again.
    			Iterator iterator = dataObj.keys();
    			while(iterator.hasNext())
    			{
    				String key = iterator.next().toString();
    				if (!"products".equals(key) && !"extColumnValues".equals(key))
    				{
    					if("returnEmpName".equals(key)){
    						String returnEmpName = dataObj.isNull("returnEmpName") ? "" : dataObj.getString("returnEmpName");
    						if (!CommonUtils.isBlank(returnEmpName))
                            {
    							// The values entry becomes the raw name, two spaces, then the
    							// result of CommonUtils.decryptOfflineField on the raw name. For
    							// example, raw "X" becomes "X  " followed by that result. A blank
    							// name is stored unchanged, and the returnEmpName field set later
    							// keeps only the raw value.
    							returnEmpName += "  "+CommonUtils.decryptOfflineField(returnEmpName);
                            }
    						returnOrder.values.put(key, returnEmpName);
    					}else if("returnTime".equals(key)){
    						
    						// Converted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm", which
    						// drops the seconds from the stored text.
    						String returnTime = dataObj.isNull("returnTime") ? "" : CommonUtils.reformatDate(
    								dataObj.getString("returnTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
    						returnOrder.values.put(key, returnTime);
    					}else{
    						// Any other key is stored as getString returns it, with no
    						// reformatting.
    						returnOrder.values.put(key, dataObj.getString(key));
    					}
    				}
    			}
    			
    			// These typed fields read directly from "data", independent of the values map
    			// built above; missing or null keys become "". Note that hc_status is read under
    			// that snake-case key.
    			returnOrder.id = dataObj.isNull("id") ? "" : dataObj.getString("id");
    			returnOrder.hcStatus = dataObj.isNull("hc_status") ? "" : dataObj.getString("hc_status");
    			returnOrder.distributor = dataObj.isNull("distributor") ? "": dataObj.getString("distributor");
    			returnOrder.returnNo = dataObj.isNull("returnNo") ? "" : dataObj.getString("returnNo");
    			returnOrder.orderId = dataObj.isNull("orderId") ? "" : dataObj.getString("orderId");
    			returnOrder.orderNo = dataObj.isNull("orderNo") ? "" : dataObj.getString("orderNo");
    			returnOrder.returnDate = dataObj.isNull("returnDate") ? "" : dataObj.getString("returnDate");
    			returnOrder.returnEmpId = dataObj.isNull("returnEmpId") ? "" : dataObj.getString("returnEmpId");
    			returnOrder.returnEmpName = dataObj.isNull("returnEmpName") ? "" : dataObj.getString("returnEmpName");
    			returnOrder.modifyTimeStr = dataObj.isNull("modifyTimeStr") ? "" : dataObj.getString("modifyTimeStr");
    			
    			// Same conversion as the values entry for returnTime, kept here as a typed field.
    			String returnTime = dataObj.isNull("returnTime") ? "" : CommonUtils.reformatDate(
    					dataObj.getString("returnTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
    			returnOrder.returnTime = returnTime;
    			
    			returnOrder.cmId = dataObj.isNull("cmId") ? "" : dataObj.getString("cmId");
    			returnOrder.cmName = dataObj.isNull("cmName") ? "" : dataObj.getString("cmName");
    			
    			// A missing, null or empty count becomes "0". The text is parsed as a double and
    			// truncated toward zero, so "3.7" gives 3. A non-numeric value throws
    			// NumberFormatException, which is not a JSONException and so is not caught by this
    			// method.
    			String returnCount = dataObj.isNull("returnCount") ? "" : dataObj.getString("returnCount");
    			if (TextUtils.isEmpty(returnCount))
    			{
    				returnCount = "0";
    			}
    			returnOrder.returnCount = (int)Double.parseDouble(returnCount);
    			
    			// Amounts default to "0" rather than "" when missing, and stay as text.
    			returnOrder.returnAmount = dataObj.isNull("returnAmount") ? "0" : dataObj.getString("returnAmount");
    			returnOrder.pictures = dataObj.isNull("pictures") ? "" : dataObj.getString("pictures");
    			returnOrder.returnStatus = dataObj.isNull("returnStatus") ? "" : dataObj.getString("returnStatus");
    			returnOrder.remarks = dataObj.isNull("remarks") ? "" : dataObj.getString("remarks");
    			returnOrder.confirmEmpId = dataObj.isNull("confirmEmpId") ? "" : dataObj.getString("confirmEmpId");
    			returnOrder.confirmEmpName = dataObj.isNull("confirmEmpName") ? "" : dataObj.getString("confirmEmpName");
    			returnOrder.confirmTime = dataObj.isNull("confirmTime") ? "" : dataObj.getString("confirmTime");
    			returnOrder.cancelReason = dataObj.isNull("cancelReason") ? "" : dataObj.getString("cancelReason");
    			returnOrder.dealer = dataObj.isNull("dealer") ? "" : dataObj.getString("dealer");
    			returnOrder.dealerName = dataObj.isNull("dealerName") ? "" : dataObj.getString("dealerName");
    			
    			// Same defaulting as returnCount, but parsed through CommonUtils.parseDoubleOr
    			// with 0 as its fallback argument before truncation to int.
    			String confirmCount = dataObj.isNull("confirmCount") ? "0" : dataObj.getString("confirmCount");
    			if (TextUtils.isEmpty(confirmCount))
    			{
    				confirmCount = "0";
    			}
    			returnOrder.confirmCount = (int)CommonUtils.parseDoubleOr(confirmCount,0);
    			
    			returnOrder.confirmAmount = dataObj.isNull("confirmAmount") ? "0" : dataObj.getString("confirmAmount");
    			returnOrder.storehouseName = dataObj.isNull("storehouseName") ? "" : dataObj.getString("storehouseName");
    			
    			returnOrder.storehouse = dataObj.isNull("storehouse") ? "" : dataObj.getString("storehouse");
    			returnOrder.returnOrderType = dataObj.isNull("returnOrderType") ? "" : dataObj.getString("returnOrderType");
    			returnOrder.returnOrderTypeName = dataObj.isNull("returnOrderTypeName") ? "" : dataObj.getString("returnOrderTypeName");
    			returnOrder.returnName = dataObj.isNull("returnName") ? "" : dataObj.getString("returnName");
    			returnOrder.returnPhone = dataObj.isNull("returnPhone") ? "" : dataObj.getString("returnPhone");
    			returnOrder.returnTel = dataObj.isNull("returnTel") ? "" : dataObj.getString("returnTel");
    			returnOrder.returnAddr = dataObj.isNull("returnAddr") ? "" : dataObj.getString("returnAddr");
    			
    			// Each entry is reshaped into ExtraInfo with its keys crossed over: compid goes to
    			// code, value to name, name to type, and code to remark. Entries whose code is
    			// blank are skipped. The rest are keyed by that code in extraInfos and also
    			// written into values, replacing any top-level "data" key with the same name.
    			if (!dataObj.isNull("extColumnValues"))
                {
                    JSONArray jsonArray2 = dataObj.getJSONArray("extColumnValues");
                    for (int k = 0; k < jsonArray2.length(); k++)
                    {
                        JSONObject valuesObj = jsonArray2.getJSONObject(k);
                        if (valuesObj != null)
                        {
                            String name = valuesObj.isNull("name") ? "" : valuesObj.getString("name");
                            String value = valuesObj.isNull("value") ? "" : valuesObj.getString("value");
                            String remark = valuesObj.isNull("code") ? "" : valuesObj.getString("code");
                            String code = valuesObj.isNull("compid") ? "" : valuesObj.getString("compid");

                            ExtraInfo info = new ExtraInfo();
                            info.code = code;
                            info.name = value;
                            info.type = name;
                            info.remark = remark;

                            if (!CommonUtils.isBlank(remark))
                            {
                            	returnOrder.extraInfos.put(remark, info);
                            	returnOrder.values.put(remark, value);
                            }
                        }
                    }
                }
    			
    			// Only a non-empty array is walked; each entry becomes a ProductDetail appended to
    			// products in reply order.
    			if (!dataObj.isNull("products"))
                {
                    JSONArray jsonArray2 = dataObj.getJSONArray("products");
                    if (jsonArray2 != null && jsonArray2.length() > 0)
                    {
                        for (int i = 0; i < jsonArray2.length(); i++)
                        {
                            JSONObject jsonProduct = jsonArray2.getJSONObject(i);
                            ProductDetail prdDetail = new ProductDetail();
                            
                            // All keys of the product object are first copied as text into
                            // extraValues, so fields not mapped below can still be read from
                            // there.
                            Iterator iterator2 = jsonProduct.keys();
            	    		while(iterator2.hasNext())
            	    		{
            	    			String key = iterator2.next().toString();
            	    			prdDetail.extraValues.put(key, jsonProduct.getString(key));
            	    		}
                            
                            prdDetail.setId(jsonProduct.isNull("id") ? "" : jsonProduct.getString("id"));
                            // "1" makes the product a gift and "0" makes it not one. Any other or
                            // missing value leaves setGift uncalled, which is why isGift() is
                            // null-checked before unboxing below.
                            String isGift = jsonProduct.isNull("is_gift") ? "" : jsonProduct.getString("is_gift");
                            if ("1".equals(isGift))
                            {
                                prdDetail.setGift(true);
                            }
                            else if ("0".equals(isGift))
                            {
                                prdDetail.setGift(false);
                            }
                            prdDetail.name = jsonProduct.isNull("name") ? "" : jsonProduct.getString("name");
                            // A gift name is shown as "[" + the label_gift string + "]" + name;
                            // any other product uses the name unchanged.
                            if (prdDetail.isGift() != null && prdDetail.isGift())
                            {
                                prdDetail.displayName = "["
                                        + ExmobiApp.getInstance().getString(
                                        		R.string.label_gift)
                                        + "]" + prdDetail.name;
                            }
                            else
                            {
                                prdDetail.displayName = prdDetail.name;
                            }
                            
                            prdDetail.code = jsonProduct.isNull("code")? "" : jsonProduct.getString("code");
                            prdDetail.barcode = jsonProduct.isNull("barcode") ? "" : jsonProduct.getString("barcode");
                            
                            prdDetail.spec = jsonProduct.isNull("spec") ? "" : jsonProduct.getString("spec");
                            prdDetail.nameSpec = jsonProduct.isNull("nameSpec") ? "" : jsonProduct.getString("nameSpec");
                            
                            // Price comes from returnPrice and quantity from productConfirmCount,
                            // both passed through CommonUtils.parseDoubleOrNull, with "" for a
                            // missing key.
                            prdDetail.setPrice(CommonUtils.parseDoubleOrNull(jsonProduct.isNull("returnPrice") ? ""
                                            : jsonProduct.getString("returnPrice")));
                            prdDetail.setQuantity(CommonUtils.parseDoubleOrNull(jsonProduct.isNull("productConfirmCount") ? ""
                                    : jsonProduct.getString("productConfirmCount")));
                            
                            prdDetail.brand = jsonProduct.isNull("brand") ? "" : jsonProduct.getString("brand");
                            
                            // A tag is true whenever its key holds any non-empty text, so "0" also
                            // sets it; only a missing key, null or "" gives false.
                            prdDetail.tagNew = (!jsonProduct.isNull("tagNew") && !TextUtils
                                    .isEmpty(jsonProduct.getString("tagNew"))) ? true : false;
                            prdDetail.tagHot = (!jsonProduct.isNull("tagHot") && !TextUtils
                                    .isEmpty(jsonProduct.getString("tagHot"))) ? true : false;
                            prdDetail.tagGift = (!jsonProduct.isNull("tagGift") && !TextUtils
                                    .isEmpty(jsonProduct.getString("tagGift"))) ? true : false;
                            prdDetail.tagSale = (!jsonProduct.isNull("tagSale") && !TextUtils
                                    .isEmpty(jsonProduct.getString("tagSale"))) ? true : false;
                            
                            prdDetail.formatNum = jsonProduct.isNull("fomatNum") ? "" : jsonProduct.getString("fomatNum");
                            
                            prdDetail.propValues = jsonProduct.isNull("propValues") ? "" : jsonProduct.getString("propValues");
                            prdDetail.setInputUnit(jsonProduct.isNull("inputUnit") ? "" : jsonProduct.getString("inputUnit"));
                            prdDetail.setProductRemarks(jsonProduct.isNull("productRemarks") ? "" : jsonProduct.getString("productRemarks"));
                            
                            prdDetail.status = jsonProduct.isNull("status") ? "" : jsonProduct.getString("status");
                            prdDetail.saleStatus = jsonProduct.isNull("saleStatus") ? "" : jsonProduct.getString("saleStatus");
                            
                            prdDetail.setOrderDetailId(jsonProduct.isNull("orderDetailId") ? "" : jsonProduct.getString("orderDetailId"));
                            prdDetail.confirmAmount = jsonProduct.isNull("productConfirmAmount") ? "" : jsonProduct.getString("productConfirmAmount");
                            
                            returnOrder.products.add(prdDetail);
                        }
                    }
                }
    			
    			// Counts distinct product ids, so ids a, a, b give productCount 2 while products
    			// keeps all three entries. This runs only when "data" is present.
    			List<Object> nameIdList = new ArrayList<Object>();
				for (ProductDetail prdDetail : returnOrder.products) {
					if (!nameIdList.contains(prdDetail.getId()))
					{
						nameIdList.add(prdDetail.getId());
					}
				}
				returnOrder.productCount = nameIdList.size();
    		}
    		
    		// Read even when "data" is missing, into returnOrder.canReturnProducts, which is
    		// separate from products. Unlike products, these entries get no extraValues copy and
    		// no gift handling. Price comes from orderPrice and quantity from returnCount.
    		if (!json.isNull("canReturnProducts"))
            {
                JSONArray jsonArray2 = json.getJSONArray("canReturnProducts");
                // An empty array leaves canReturnProducts as it was.
                if (jsonArray2 != null && jsonArray2.length() > 0)
                {
                    for (int i = 0; i < jsonArray2.length(); i++)
                    {
                        JSONObject jsonProduct = jsonArray2.getJSONObject(i);
                        ProductDetail prdDetail = new ProductDetail();
                        
                        prdDetail.setId(jsonProduct.isNull("id") ? "" : jsonProduct.getString("id"));
                        
                        prdDetail.name = jsonProduct.isNull("name") ? "" : jsonProduct.getString("name");
                        
                        prdDetail.code = jsonProduct.isNull("code")? "" : jsonProduct.getString("code");
                        prdDetail.barcode = jsonProduct.isNull("barcode") ? "" : jsonProduct.getString("barcode");
                        
                        prdDetail.spec = jsonProduct.isNull("spec") ? "" : jsonProduct.getString("spec");
                        prdDetail.nameSpec = jsonProduct.isNull("nameSpec") ? "" : jsonProduct.getString("nameSpec");
                        
                        prdDetail.setPrice(CommonUtils.parseDoubleOrNull(jsonProduct.isNull("orderPrice") ? ""
                                        : jsonProduct.getString("orderPrice")));
                        prdDetail.setQuantity(CommonUtils.parseDoubleOrNull(jsonProduct.isNull("returnCount") ? ""
                                : jsonProduct.getString("returnCount")));
                        
                        // The parsed confirmCount is turned into text by appending "", so
                        // validPeriod holds the string form of the parse result rather than a
                        // number.
                        prdDetail.validPeriod = CommonUtils.parseDoubleOrNull(jsonProduct.isNull("confirmCount") ? ""
                                : jsonProduct.getString("confirmCount"))+"";
                        
                        prdDetail.brand = jsonProduct.isNull("brand") ? "" : jsonProduct.getString("brand");
                        
                        prdDetail.tagNew = (!jsonProduct.isNull("tagNew") && !TextUtils
                                .isEmpty(jsonProduct.getString("tagNew"))) ? true : false;
                        prdDetail.tagHot = (!jsonProduct.isNull("tagHot") && !TextUtils
                                .isEmpty(jsonProduct.getString("tagHot"))) ? true : false;
                        prdDetail.tagGift = (!jsonProduct.isNull("tagGift") && !TextUtils
                                .isEmpty(jsonProduct.getString("tagGift"))) ? true : false;
                        prdDetail.tagSale = (!jsonProduct.isNull("tagSale") && !TextUtils
                                .isEmpty(jsonProduct.getString("tagSale"))) ? true : false;
                        
                        prdDetail.formatNum = jsonProduct.isNull("fomatNum") ? "" : jsonProduct.getString("fomatNum");
                        
                        prdDetail.propValues = jsonProduct.isNull("propValues") ? "" : jsonProduct.getString("propValues");
                        prdDetail.setInputUnit(jsonProduct.isNull("inputUnit") ? "" : jsonProduct.getString("inputUnit"));
                        prdDetail.setProductRemarks(jsonProduct.isNull("productRemarks") ? "" : jsonProduct.getString("productRemarks"));
                        
                        prdDetail.status = jsonProduct.isNull("status") ? "" : jsonProduct.getString("status");
                        prdDetail.saleStatus = jsonProduct.isNull("saleStatus") ? "" : jsonProduct.getString("saleStatus");
                        
                        prdDetail.setOrderDetailId(jsonProduct.isNull("orderDetailId") ? "" : jsonProduct.getString("orderDetailId"));
                        
                        returnOrder.canReturnProducts.add(prdDetail);
                    }
                }
            }
            
    	}catch (JSONException e)
    	{
    		// Any JSONException makes the method return false, but returnOrder keeps whatever was
    		// filled before the failure.
    		e.printStackTrace();
    		return false;
    	}
    	
    	return true;
    }
}
