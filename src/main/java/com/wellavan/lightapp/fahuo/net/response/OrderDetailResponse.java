/*
 * Parses an order-detail reply into a DeliveryOrder with its product lines. accepts reads code and
 * message, and only for code "1" with data present does it read the first element of the data
 * array. Named keys are copied into typed order fields with "" for missing or null values, and
 * each prods entry becomes a ProductDetail. Unlike DeliveryDetailResponse, it keeps no copy of
 * unnamed keys and sets each line's sent count from sent_num.
 */
package com.wellavan.lightapp.fahuo.net.response;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.fahuo.model.DeliveryOrder;
import com.wellavan.lightapp.fahuo.request.DeliveryResponse;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailResponse extends DeliveryResponse {
    public String code,message;
    public DeliveryOrder order;
    
	/**
	 * 105 is this response's own code; DeliveryApi picks this class from REQ_ORDERDETAIL, not from
	 * this value.
	 */
	public OrderDetailResponse() {
		super(105);
	}

	/**
	 * Returns false when the body isn't JSON, code is missing or null, or a read throws; any other
	 * code returns true with order left null, so callers check code first.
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
				    // An empty data array makes getJSONObject(0) throw and accepts return false;
				    // elements after the first are ignored.
				    JSONArray jsonArray =  jo.getJSONArray("data");
                    JSONObject jdata = jsonArray.getJSONObject(0);
                    if(jdata!=null){
                        this.order = new DeliveryOrder();
                        this.order.cmId = !jdata.isNull("cm_id")?jdata.getString("cm_id"):"";
                        this.order.cmName = !jdata.isNull("cm_name")?jdata.getString("cm_name"):"";
                        this.order.consignmentDate = !jdata.isNull("consignment_date")?jdata.getString("consignment_date"):"";
                        this.order.distributionEmpId = !jdata.isNull("distribution_emp_id")?jdata.getString("distribution_emp_id"):"";
                        this.order.emp = !jdata.isNull("emp")?jdata.getString("emp"):"";
                        this.order.modifyTimeStr = !jdata.isNull("modifytimestr")?jdata.getString("modifytimestr"):"";
                        this.order.orderId = !jdata.isNull("order_id")?jdata.getString("order_id"):"";
                        this.order.orderNo = !jdata.isNull("order_no")?jdata.getString("order_no"):"";
                        this.order.prodNum = !jdata.isNull("prod_num")?jdata.getString("prod_num"):"";
                        // receiveAddr, receiveName and receivePhone stay separate here; nothing
                        // joins them as the delivery-detail parser does.
                        this.order.receiveAddr = !jdata.isNull("receive_addr")?jdata.getString("receive_addr"):"";
                        this.order.receiveName = !jdata.isNull("receive_name")?jdata.getString("receive_name"):"";
                        this.order.receivePhone = !jdata.isNull("receive_phone")?jdata.getString("receive_phone"):"";
                        this.order.remark = !jdata.isNull("remark")?jdata.getString("remark"):"";

                        this.order.storehouse = !jdata.isNull("storehouse")?jdata.getString("storehouse"):"";
                        this.order.storehouseName = !jdata.isNull("storehousename")?jdata.getString("storehousename"):"";
                        // submitter is read from submit_emp, whereas OrderListResponse fills it
                        // from submit_name.
                        this.order.submitter = !jdata.isNull("submit_emp")?jdata.getString("submit_emp"):"";
                        this.order.submitTime = !jdata.isNull("submit_time")?jdata.getString("submit_time"):"";
                        // The product list is emptied before filling; a prods entry that isn't an
                        // object throws and makes accepts return false.
                        if(!jdata.isNull("prods")){
                        	this.order.products.clear();
                            JSONArray jarr = jdata.getJSONArray("prods");
                            if(jarr!=null){
                                for(int i=0;i<jarr.length();i++){
                                    JSONObject jproduct = jarr.getJSONObject(i);
                                    ProductDetail detail = new ProductDetail();
                                    detail.setId(!jproduct.isNull("id")?jproduct.getString("id"):"");
                                    detail.setOrderDetailId(!jproduct.isNull("order_detail_id")?jproduct.getString("order_detail_id"):"");
                                    detail.name = !jproduct.isNull("name")?jproduct.getString("name"):"";
                                    detail.barcode2 = !jproduct.isNull("name_spec")?jproduct.getString("name_spec"):"";
                                    // classId holds quantity plus unit: order_num is parsed with
                                    // 0.00 as the fallback, its double text such as "2.0" is
                                    // formatted by formatScaleGrouped with the configured decimal
                                    // limit, then unit_name is appended with no separator.
                                    detail.classId= PriceUtils.formatScaleGrouped(CommonUtils.parseDoubleOr((!jproduct.isNull("order_num")?jproduct.getString("order_num"):"")+"",0.00)+"", PriceUtils.getNumDecimalMaxLength(), true) + 	(!jproduct.isNull("unit_name") ? jproduct.getString("unit_name") : "");
                                    detail.setPrice(CommonUtils.parseDoubleOrNull(!jproduct.isNull("order_price")?jproduct.getString("order_price"):""));
                                    detail.bigPkgUnit = !jproduct.isNull("sent_num")?jproduct.getString("sent_num"):"";//已发货数量
                                    // validPeriod carries the raw store_num text and className the
                                    // raw sent_amount text.
                                    detail.validPeriod = !jproduct.isNull("store_num")?jproduct.getString("store_num"):"";
                                    detail.className = !jproduct.isNull("sent_amount")?jproduct.getString("sent_amount"):"";
                                    detail.setUnitName(!jproduct.isNull("unit_name")?jproduct.getString("unit_name"):"");//单位名称
                                    detail.setUnitId(!jproduct.isNull("unit_id")?jproduct.getString("unit_id"):"");
                                    
                                    // Only when the new ProductDetail has no sent count is it
                                    // taken from the sent_num text in bigPkgUnit through
                                    // parseDoubleOrNull.
                                    if(detail.getSentCount()==null){
                                        detail.setSentCount(CommonUtils.parseDoubleOrNull(detail.bigPkgUnit));
                                    }
                                    this.order.products.add(detail);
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
