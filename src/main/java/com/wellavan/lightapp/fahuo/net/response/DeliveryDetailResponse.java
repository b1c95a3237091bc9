/*
 * Parses the delivery-detail reply into a DeliveryDetail with its product lines. accepts reads the
 * top-level code and message, and only when code is "1" and data is present does it read the first
 * element of the data array. From that element, keys other than prods go as text into fieldMap,
 * known keys go into typed fields with "" for missing or null values, and each prods entry becomes
 * a ProductDetail. DeliveryApi.send stores the result of accepts as the response's enabled flag.
 */
package com.wellavan.lightapp.fahuo.net.response;

import java.util.Iterator;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.fahuo.model.DeliveryDetail;
import com.wellavan.lightapp.fahuo.request.DeliveryResponse;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryDetailResponse extends DeliveryResponse {
    public String code,message;

    public DeliveryDetail detail;
    
	/**
	 * 102 is this response's own code; DeliveryApi chooses this class from the request code
	 * REQ_DETAIL, not from this value.
	 */
	public DeliveryDetailResponse() {
		super(102);
	}

	/**
	 * Returns false only when the body isn't JSON, has no non-null code, or a read inside throws;
	 * a code other than "1" still returns true with detail left null, so callers must check code
	 * before using detail.
	 */
	@Override
	public boolean accepts(String text) {
		
		try{
			JSONObject jo = new JSONObject(text);
			if(!jo.isNull("code")){
				this.code = jo.getString("code");
				if(!jo.isNull("message")){
					this.message = jo.getString("message");
				}
				if("1".equalsIgnoreCase(this.code)&&!jo.isNull("data")){
				    // data must be an array; an empty array makes getJSONObject(0) throw, which
				    // the outer catch turns into false, and elements after the first are ignored.
				    JSONArray jsonArray =  jo.getJSONArray("data");
                    JSONObject jdata = jsonArray.getJSONObject(0);
                    if(jdata!=null){
                        this.detail = new DeliveryDetail();
                        String tmpKey = null;
                        // Copies every key of the first element except prods into fieldMap as its
                        // string value, so fieldMap also carries keys that have no typed field.
                        Iterator it = jdata.keys();
                        while (it.hasNext()) {
                            tmpKey = it.next().toString();
                            if("prods".equals(tmpKey)){
                                continue;
                            }
                            //收货地址
                            if("receive_addr".equals(tmpKey)){
                                // In fieldMap, receive_addr becomes the joined text
                                // name,phone,addr, with each part read as "" when missing; phone
                                // and address are added with a leading comma only when not blank,
                                // but the name is always added.
                                String receiveName = !jdata.isNull("receive_name")?jdata.getString("receive_name"):"";
                                String receivePhone = !jdata.isNull("receive_phone")?jdata.getString("receive_phone"):"";
                                String receiveAddr = !jdata.isNull("receive_addr")?jdata.getString("receive_addr"):"";
                                String address = receiveName + (CommonUtils.isBlank(receivePhone) ? "" : ","+receivePhone) + (CommonUtils.isBlank(receiveAddr) ? "" : ","+receiveAddr);
                                // With an empty name the text starts with a comma, which is cut
                                // off: name "", phone "138" and address "A" give ",138,A" and then
                                // "138,A".
                                if(address.startsWith(",")){
                                    address = address.substring(1);
                                }
                                this.detail.fieldMap.put(tmpKey, address);
                                continue;
                            }
                            this.detail.fieldMap.put(tmpKey, jdata.getString(tmpKey));
                        }
                        // Typed fields are read again directly from the element, independent of
                        // fieldMap; receiveAddr here is the raw address, not the joined text.
                        this.detail.cmId = !jdata.isNull("cm_id")?jdata.getString("cm_id"):"";
                        this.detail.cmName = !jdata.isNull("cm_name")?jdata.getString("cm_name"):"";
                        // Grouping commas are removed, so "1,234.50" becomes "1234.50"; the other
                        // amounts below keep theirs, except writeOffAmount.
                        this.detail.debtAmount = (!jdata.isNull("debt_amount")?jdata.getString("debt_amount"):"").replaceAll(",", "");
                        this.detail.discountAmount = !jdata.isNull("discount_amount")?jdata.getString("discount_amount"):"";
                        this.detail.distributionEmp = !jdata.isNull("distribution_emp")?jdata.getString("distribution_emp"):"";
                        this.detail.emp = !jdata.isNull("emp")?jdata.getString("emp"):"";
                        this.detail.incentivesAmount = !jdata.isNull("incentives_amount")?jdata.getString("incentives_amount"):"";
                        this.detail.orderNo = !jdata.isNull("order_no")?jdata.getString("order_no"):"";
                        this.detail.prodNum = !jdata.isNull("prod_num")?jdata.getString("prod_num"):"";
                        this.detail.receiveAddr = !jdata.isNull("receive_addr")?jdata.getString("receive_addr"):"";
                        this.detail.receiveName = !jdata.isNull("receive_name")?jdata.getString("receive_name"):"";
                        this.detail.receivePhone = !jdata.isNull("receive_phone")?jdata.getString("receive_phone"):"";
                        this.detail.sendAmount = !jdata.isNull("send_amount")?jdata.getString("send_amount"):"";
                        this.detail.sentEmpName = !jdata.isNull("sent_emp_name")?jdata.getString("sent_emp_name"):"";
                        this.detail.sentId = !jdata.isNull("sent_id")?jdata.getString("sent_id"):"";
                        this.detail.sentNo = !jdata.isNull("sent_no")?jdata.getString("sent_no"):"";
                        this.detail.sentTime = !jdata.isNull("sent_time")?jdata.getString("sent_time"):"";
                        this.detail.hcStatus = !jdata.isNull("hc_status")?jdata.getString("hc_status"):"";
                        this.detail.storehouse = !jdata.isNull("storehouse")?jdata.getString("storehouse"):"";
                        this.detail.storehouseName = !jdata.isNull("storehousename")?jdata.getString("storehousename"):"";
                        //核销金额
                        this.detail.writeOffAmount = (!jdata.isNull("write_off_amount")?jdata.getString("write_off_amount"):"").replaceAll(",", "");
                       
                        // The product list is emptied before filling, so it holds only this
                        // reply's lines; a prods entry that isn't an object makes getJSONObject
                        // throw and accepts return false.
                        if(!jdata.isNull("prods")){
                        	this.detail.products.clear();
                            JSONArray jarr = jdata.getJSONArray("prods");
                            if(jarr!=null){
                                for(int i=0;i<jarr.length();i++){
                                    JSONObject jproduct = jarr.getJSONObject(i);
                                    // This local detail is the ProductDetail for one line and
                                    // shadows the field; this.detail still means the
                                    // DeliveryDetail.
                                    ProductDetail detail = new ProductDetail();
                                    // Every key of the line is first copied as text into
                                    // extraValues, then the named keys below fill the typed
                                    // fields.
                                    Iterator it2 = jproduct.keys();
                                    while (it2.hasNext()) {
                                        tmpKey = it2.next().toString();
                                        detail.extraValues.put(tmpKey, jproduct.getString(tmpKey));
                                    }
                                    
                                    detail.setId(!jproduct.isNull("id")?jproduct.getString("id"):"");
                                    detail.name = !jproduct.isNull("name")?jproduct.getString("name"):"";
                                    detail.name2 = detail.name;
                                    detail.barcode2 = !jproduct.isNull("name_spec")?jproduct.getString("name_spec"):"";
                                    // classId holds quantity plus unit: order_num is parsed with
                                    // 0.00 as the fallback, its double text such as "3.0" goes
                                    // through formatScaleGrouped with the configured decimal
                                    // limit, and unit_name is appended with no separator.
                                    detail.classId= PriceUtils.formatScaleGrouped(CommonUtils.parseDoubleOr((!jproduct.isNull("order_num")?jproduct.getString("order_num"):"")+"",0.00)+"", PriceUtils.getNumDecimalMaxLength(), true) + 	(!jproduct.isNull("unit_name") ? jproduct.getString("unit_name") : "");
                                    detail.setPrice(CommonUtils.parseDoubleOrNull(!jproduct.isNull("order_price")?jproduct.getString("order_price"):""));
                                    detail.bigPkgUnit = !jproduct.isNull("sent_num")?jproduct.getString("sent_num"):"";//已发货数量
                                    detail.className = !jproduct.isNull("sent_amount")?jproduct.getString("sent_amount"):"";
                                    detail.setUnitName(!jproduct.isNull("unit_name")?jproduct.getString("unit_name"):"");//单位名称
                                    detail.setUnitId(!jproduct.isNull("unit_id")?jproduct.getString("unit_id"):"");
                                    
                                    this.detail.products.add(detail);
                                }
                            }
                            
                        }
                    }
                }
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
		
		return true;
	}

}
