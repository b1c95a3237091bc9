package com.wellavan.lightapp.order.net.response;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.chexiao.model.FormField;
import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;
import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.order.model.OrderInfo;
import com.wellavan.lightapp.order.model.OrderOption;
import com.wellavan.lightapp.order.net.OrderResponse;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情获取
 */
public class OrderDetailParser extends OrderResponse{
	/**
	 * Raw "code" text. It is stored before any other parsing, so it keeps its value even when a
	 * later step throws.
	 */
	public String responseCode;
	/**
	 * Filled only when code is not "1" and the reply has a non-null "message"; otherwise it stays
	 * null.
	 */
	public String message;
	/**
	 * Null unless code is "1". If an exception is thrown mid-parse, it keeps the partly filled
	 * bean while accepts returns false.
	 */
	public OrderBean orderDetail;	

	public OrderDetailParser() {
		super(122);	
	}

	/**
	 * Returns true whenever the reply has a non-null code, whatever its value, so callers must
	 * check responseCode for "1" to tell success from a server error. Returns false when code is
	 * absent or null, and also when the text is not JSON or any step throws, since every exception
	 * is caught at the end.
	 */
	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			
			// isNull is true both for a missing key and for an explicit JSON null, so both cases
			// count as "no code".
			if (!json.isNull("code")) {
				responseCode = json.getString("code");
				if ("1".equalsIgnoreCase(responseCode)) {
					// The bean exists only on the success path, and every section below fills it
					// in place.
					orderDetail = new OrderBean();
					
					// 动态表单字段
					if(!json.isNull("fixMetadata")){
						// Field definitions are read in array order. A field whose code is
						// out_order_no or sale_order_type sets the matching flag on orderDetail.
						JSONArray formFieldArray = json.getJSONArray("fixMetadata");
						for (int i = 0; i < formFieldArray.length(); i++) {
							JSONObject formFieldJson = formFieldArray.getJSONObject(i);
							
							FormField formField = new FormField();
							
							// Missing or null text attributes become "" rather than null, here and
							// in every section below.
							formField.compId = formFieldJson.isNull("compId") ? "" : formFieldJson.getString("compId");
							formField.type = formFieldJson.isNull("type") ? "" : formFieldJson.getString("type");
							formField.name = formFieldJson.isNull("name") ? "" : formFieldJson.getString("name");
							formField.code = formFieldJson.isNull("code") ? "" : formFieldJson.getString("code");
							// A flag is true only for the exact string "1"; "true", "0" or a
							// missing key all give false.
							formField.isRequired = formFieldJson.isNull("isRequired") ? false : "1".equals(formFieldJson.getString("isRequired")) ? true : false;
							formField.isInner = formFieldJson.isNull("isInner") ? false : "1".equals(formFieldJson.getString("isInner")) ? true : false;
							formField.isRequired = formFieldJson.isNull("isRequired") ? false : "1".equals(formFieldJson.getString("isRequired")) ? true : false;
							
							formField.readonly = formFieldJson.isNull("readonly") ? false : "1".equals(formFieldJson.getString("readonly")) ? true : false;
							formField.sequence = formFieldJson.isNull("sequence") ? "" : formFieldJson.getString("sequence");
							formField.defaultValue = formFieldJson.isNull("defaultValue") ? "" : formFieldJson.getString("defaultValue");
							formField.defaultName = formFieldJson.isNull("defaultName") ? "" : formFieldJson.getString("defaultName");
									
							// component and extParam are read with getJSONObject, which throws
							// when either is missing. The exception reaches the outer catch, and
							// accepts returns false.
							JSONObject componentObj = formFieldJson.getJSONObject("component");
							formField.length = componentObj.isNull("length") ? "" : componentObj.getString("length");
							
							JSONObject extParamObj = formFieldJson.getJSONObject("extParam");

							String selectItem = extParamObj.isNull("selectItem") ? "" : extParamObj.getString("selectItem");
							// Options are separated by "#": "A#B#C" gives three items, each used
							// as both arguments. A missing selectItem splits into one empty
							// string, so one empty option is still added.
							String[] items = selectItem.split("#");
							for(String item: items){
								SelectableItem selectItemObj = new SelectableItem(item, item);
								formField.selectItems.add(selectItemObj);
							}
							
							formField.max = extParamObj.isNull("max") ? "" : extParamObj.getString("max");
							formField.selectable = extParamObj.isNull("selectable") ? false : "1".equals(extParamObj.getString("selectable")) ? true : false;
							formField.pwidth = extParamObj.isNull("pwidth") ? "" : extParamObj.getString("pwidth");
							
							// These two flags record which of the two order-number and order-type
							// fields the form defines.
							if("out_order_no".equals(formField.code)){
								orderDetail.hasOutOrderNoField = true;
							}
							
							if("sale_order_type".equals(formField.code)){
								orderDetail.hasSaleOrderTypeField = true;
							}
						}
					}
					
					// 单据详情
					if(!json.isNull("oneOrder")){
						JSONObject oneOrder = json.getJSONObject("oneOrder");
						if (oneOrder != null) {
							
							// 填充订单详情的动态字段
							Iterator<?> it = oneOrder.keys();
							while(it.hasNext()){
								String key = it.next().toString();
								if(!"products".equals(key)
										&& !"promotions".equals(key)
										&& !"extColumnValues".equals(key)		// 动态字段
										&& !"approveLogs".equals(key)           // 审批日志
										){
									// submitEmpName gets special handling. A null value is stored
									// as "". A non-blank value is stored as the name, two spaces,
									// then what CommonUtils.decryptOfflineField returns for it.
									if("submitEmpName".equals(key)){
										String offlinechar = "";
										if(!oneOrder.isNull("submitEmpName")){
											offlinechar = oneOrder.getString("submitEmpName");
										}
											
										if(!CommonUtils.isBlank(offlinechar)){
											offlinechar = offlinechar + "  "
													+ CommonUtils.decryptOfflineField(offlinechar);
										}
										
										orderDetail.fieldValues.put(key, offlinechar);
									}else{
										// Every other key is stored with getString, so numbers and
										// nested objects are kept as their text form.
										orderDetail.fieldValues.put(key, oneOrder.getString(key));
									}
								}
							}
								
							// 订单主表 
							orderDetail.id = oneOrder.isNull("id") ? "" : oneOrder.getString("id");			
							orderDetail.orderNo = oneOrder.isNull("orderNo") ? "" : oneOrder.getString("orderNo");
							orderDetail.orderDate = oneOrder.isNull("orderDate") ? "" : oneOrder.getString("orderDate");
							orderDetail.submitEmpId = oneOrder.isNull("submitEmpId") ? "" : oneOrder.getString("submitEmpId");
							// Unlike the fieldValues entry above, this keeps the plain
							// submitEmpName without the appended suffix.
							orderDetail.submitEmpName = oneOrder.isNull("submitEmpName") ? "" : oneOrder.getString("submitEmpName");
							orderDetail.submitTime = oneOrder.isNull("submitTime") ? "" : oneOrder.getString("submitTime");
							orderDetail.modifyTime = oneOrder.isNull("modifyTimeStr") ? "" : oneOrder.getString("modifyTimeStr");
							orderDetail.createTime = oneOrder.isNull("createTimeStr") ? "" : oneOrder.getString("createTimeStr");
							orderDetail.cmId = oneOrder.isNull("cmId") ? "" : oneOrder.getString("cmId");
							orderDetail.cmName = oneOrder.isNull("cmName") ? "" : oneOrder.getString("cmName");
							orderDetail.cmApprovalStatus = oneOrder.isNull("cm_approval_status") ? "" : oneOrder.getString("cm_approval_status");
							orderDetail.cmCode = oneOrder.isNull("cmCode") ? "" : oneOrder.getString("cmCode");
							try{
								// The amount is parsed from its text. For example, "12.50" gives
								// 12.5, while text that is not a number throws
								// NumberFormatException and the catch sets 0.
								orderDetail.orderAmount = oneOrder.isNull("orderAmount") ? 0d : Double.valueOf(oneOrder.getString("orderAmount"));
							}catch(Exception e1){
								orderDetail.orderAmount = 0d;
							}
							orderDetail.locationA = oneOrder.isNull("locationA") ? "" : oneOrder.getString("locationA");
							orderDetail.locationC =oneOrder.isNull("locationC") ? "" : oneOrder.getString("locationC");
							orderDetail.pictures = oneOrder.isNull("pictures") ? "" : oneOrder.getString("pictures");
							orderDetail.orderStatus = oneOrder.isNull("orderStatus") ? "" : oneOrder.getString("orderStatus").toString();
							orderDetail.receiveName = oneOrder.isNull("receiveName") ? "" : oneOrder.getString("receiveName");
							orderDetail.receivePhone = oneOrder.isNull("receivePhone") ? "" : oneOrder.getString("receivePhone");
							orderDetail.receiveTel = oneOrder.isNull("receiveTel") ? "" : oneOrder.getString("receiveTel");
							orderDetail.receiveAddr = oneOrder.isNull("receiveAddr") ? "" : oneOrder.getString("receiveAddr");
							orderDetail.remarks = oneOrder.isNull("remarks") ? "" : oneOrder.getString("remarks");							
							orderDetail.cancelReason = oneOrder.isNull("cancelReason") ? "" : oneOrder.getString("cancelReason");
							orderDetail.cmCreditLine = oneOrder.isNull("cmCreditLine") ? "" : oneOrder.getString("cmCreditLine");
							orderDetail.approvalMode = oneOrder.isNull("approvalMode") ? "" : oneOrder.getString("approvalMode");
							
							try{
								// Only receiveAmount is divided by 100. For example, "1250" gives
								// 12.5, while orderAmount, discountAmount and actualAmount keep
								// their parsed value.
								orderDetail.receiveAmount = oneOrder.isNull("receiveAmount") ? 0d : Double.valueOf((Double.valueOf(oneOrder.getString("receiveAmount")) / 100.0));
							}catch(Exception e1){
								orderDetail.receiveAmount = 0d;
							}
							try{
								orderDetail.discountAmount = oneOrder.isNull("discountAmount") ? 0d : Double.valueOf(oneOrder.getString("discountAmount"));
							}catch(Exception e1){
								orderDetail.discountAmount = 0d;
							}
							try{
								orderDetail.actualAmount = oneOrder.isNull("actualAmount") ? 0d : Double.valueOf(oneOrder.getString("actualAmount"));
							}catch(Exception e1){
								orderDetail.actualAmount = 0d;
							}
							orderDetail.consignmentDate = oneOrder.isNull("consignmentDate") ? "" : oneOrder.getString("consignmentDate");
							orderDetail.storehouseName = oneOrder.isNull("storehouseName") ? "" : oneOrder.getString("storehouseName");
							orderDetail.storehouse = oneOrder.isNull("storehouse") ? "" : oneOrder.getString("storehouse");
							orderDetail.dealer = oneOrder.isNull("dealer") ? "" : oneOrder.getString("dealer");
							orderDetail.dealerName = oneOrder.isNull("dealerName") ? "" : oneOrder.getString("dealerName");
							// This runs after the remarks read earlier, so orderRemark overrides
							// it. When orderRemark is absent, remarks ends as "" even if a remarks
							// key was present.
							orderDetail.remarks = oneOrder.isNull("orderRemark") ? "" : oneOrder.getString("orderRemark");

							orderDetail.confirmEmpId = oneOrder.isNull("confirmEmpId") ? "" : oneOrder.getString("confirmEmpId");
							orderDetail.confirmEmpName = oneOrder.isNull("confirmEmpName") ? "" : oneOrder.getString("confirmEmpName");
							orderDetail.confirmTime = oneOrder.isNull("confirmTime") ? "" : oneOrder.getString("confirmTime");
							// This reads the same cancelReason key as cancelReason above, so both
							// fields hold the same text.
							orderDetail.confirmCancelReason = oneOrder.isNull("cancelReason") ? "" : oneOrder.getString("cancelReason");

							orderDetail.reconfirmEmpId = oneOrder.isNull("reconfirmEmpId") ? "" : oneOrder.getString("reconfirmEmpId");
							orderDetail.reconfirmEmpName = oneOrder.isNull("reconfirmEmpName") ? "" : oneOrder.getString("reconfirmEmpName");
							orderDetail.reconfirmTime = oneOrder.isNull("reconfirmTime") ? "" : oneOrder.getString("reconfirmTime");
							orderDetail.reconfirmReason = oneOrder.isNull("reconfirmReason") ? "" : oneOrder.getString("reconfirmReason");
							
							orderDetail.outOrderNo = oneOrder.isNull("out_order_no") ? "" : oneOrder.getString("out_order_no");
							orderDetail.saleOrderType = oneOrder.isNull("sale_order_type") ? "" : oneOrder.getString("sale_order_type");
							orderDetail.saleOrderTypeName = oneOrder.isNull("sale_order_type_name") ? "" : oneOrder.getString("sale_order_type_name");
							
							// 是否显示按钮
							orderDetail.showButtons = oneOrder.isNull("isShowBtn") ? false : "true".equals(oneOrder.getString("isShowBtn")) ? true : false;
							
							// Collects distinct product ids from ordered products and promotion
							// entries, in first-seen order, to produce productKindCount.
							List<String> orderCodes = new ArrayList<String>();
							
							// 订货产品详情
							if(!oneOrder.isNull("products")){
								// Ordered products replace whatever the new bean's list holds.
								orderDetail.products.clear();
								JSONArray productArray = oneOrder.getJSONArray("products");
								if (null != productArray) {
									for (int i = 0; i < productArray.length(); i++) {
										JSONObject oneProduct = productArray.getJSONObject(i);
										String productID =oneProduct.isNull("id") ? "" : oneProduct.getString("id");
										// Entries with a blank id are dropped entirely; they do
										// not reach products, allProducts or orderCodes.
										if(CommonUtils.isBlank(productID))
											continue;
										ProductDetail product = new ProductDetail();
										// Every key of the product JSON is kept as text in
										// attributes before the named fields are picked out.
										Iterator<?> pit = oneProduct.keys();
										while(pit.hasNext()){
											String key = pit.next().toString();
											product.attributes.put(key, oneProduct.getString(key));
										}
										product.setProductId(productID);
										// The mapping is not one-to-one by name. name goes into
										// id, code into picture, spec into code2, name_spec into
										// barcode2, and confirmAmount into className.
										product.id = oneProduct.isNull("name") ? "" : oneProduct.getString("name");
										product.picture = oneProduct.isNull("code") ? "" : oneProduct.getString("code");
										product.barcode = oneProduct.isNull("barcode") ? "" : oneProduct.getString("barcode");
										product.code2 = oneProduct.isNull("spec") ? "" : oneProduct.getString("spec");
										product.barcode2 = oneProduct.isNull("name_spec") ? "" : oneProduct.getString("name_spec");
										product.setOrderPrice(CommonUtils.parseDoubleOrNull(oneProduct.isNull("orderPrice") ? "" : oneProduct.getString("orderPrice")));
										product.setConfirmCount(CommonUtils.parseDoubleOrNull(oneProduct.isNull("confirmCount") ? "" : oneProduct.getString("confirmCount")));
										product.brand = oneProduct.isNull("brand") ? "" : oneProduct.getString("brand");
										product.className = oneProduct.isNull("confirmAmount") ? "" : oneProduct.getString("confirmAmount");
										// A tag is true for any non-null, non-empty value, so even
										// "0" counts as set.
										product.tagNew = oneProduct.isNull("tagNew") ? false : !TextUtils.isEmpty(oneProduct.getString("tagNew"));
										product.tagHot = oneProduct.isNull("tagHot") ? false : !TextUtils.isEmpty(oneProduct.getString("tagHot"));
										product.tagGift = oneProduct.isNull("tagGift") ? false : !TextUtils.isEmpty(oneProduct.getString("tagGift"));
										product.tagSale = oneProduct.isNull("tagSale") ? false : !TextUtils.isEmpty(oneProduct.getString("tagSale"));
										product.classId = oneProduct.isNull("fomat_num") ? "" : oneProduct.getString("fomat_num");// 规格编号
										product.spec = oneProduct.isNull("prop_values") ? "" : oneProduct.getString("prop_values");// 属性值
										product.setInputUnit(oneProduct.isNull("input_unit") ? "" : oneProduct.getString("input_unit"));
										product.setInputUnitName(oneProduct.isNull("input_unit_name") ? "" : oneProduct.getString("input_unit_name"));
										product.setRemarks(oneProduct.isNull("productRemarks") ? "" : oneProduct.getString("productRemarks"));
										product.status2 = oneProduct.isNull("status") ? "" : oneProduct.getString("status");
										product.saleStatus = oneProduct.isNull("saleStatus") ? "" : oneProduct.getString("saleStatus");
										String gift = oneProduct.isNull("is_gift") ? "" : oneProduct.getString("is_gift");
										boolean isGift = "1".equals(gift);
										// Non-gift products get a null gift flag, and only gifts
										// get TRUE.
										product.setGift(!isGift ? null : isGift);
										
										// The display name is the name value stored in id,
										// prefixed with the bracketed gift label for gifts. For
										// example, a gift named "Tea" becomes "(" + label +
										// ")Tea".
										product.name2 = (isGift ? "(" + ExmobiApp.getInstance().getString(R.string.gift) + ")" : "") + product.id;
										orderDetail.products.add(product);
										// Each ordered product goes into products and into
										// allProducts. Promotion entries are added only to
										// allProducts, after all ordered products.
										orderDetail.allProducts.add(product);
										
										// contains is a linear scan, so orderCodes stays free of
										// duplicates at quadratic cost in the product count.
										if(!orderCodes.contains(product.getProductId())){
											orderCodes.add(product.getProductId());
										}
									}
								}
							}

							// 促销活动
							if(!oneOrder.isNull("promotions")){
								// Promotions are rebuilt from scratch, keeping the JSON order.
								orderDetail.promotions.clear();
								JSONArray promotionArray = oneOrder.getJSONArray("promotions");
								for (int i = 0; i < promotionArray.length(); i++) {
									JSONObject onePromotion = promotionArray.getJSONObject(i);
									ProductPromotion promotion = new ProductPromotion();
									promotion.setId(onePromotion.isNull("promotion_id") ? "" : onePromotion.getString("promotion_id"));
									promotion.setTitle(onePromotion.isNull("title") ? "" : onePromotion.getString("title"));
									promotion.setStartTime(onePromotion.isNull("start_time") ? "" : onePromotion.getString("start_time"));
									promotion.setEndTime(onePromotion.isNull("end_time") ? "" : onePromotion.getString("end_time"));
									promotion.setPrice(CommonUtils.parseDoubleOrNull(onePromotion.isNull("promotion_price") ? "" : onePromotion.getString("promotion_price")));
									promotion.amount = CommonUtils.parseDoubleOrNull(onePromotion.isNull("promotion_num") ? "" : onePromotion.getString("promotion_num"));
									// has is true even when "prods" holds a JSON null. In that
									// case getJSONArray throws, and accepts returns false.
									if (onePromotion.has("prods")) {
										JSONArray onePromotionArray = onePromotion.getJSONArray("prods");
										List<ProductDetail> giftList = new LinkedList<ProductDetail>();

										for (int k = 0; k < onePromotionArray.length(); k++) {
											JSONObject oneProductObj = onePromotionArray.getJSONObject(k);
											
											ProductBrief productItem = new ProductBrief();
											// An empty pd_id is not skipped here, so "" can be
											// counted once in orderCodes.
											productItem.setProductId(oneProductObj.isNull("pd_id") ? "" : oneProductObj.getString("pd_id"));
											productItem.setPromotionId(promotion.getId());
											productItem.code = oneProductObj.isNull("name") ? "" : oneProductObj.getString("name");
											productItem.name = oneProductObj.isNull("name_spec") ? "" : oneProductObj.getString("name_spec");
											productItem.remark2 = oneProductObj.isNull("prop_values") ? "" : oneProductObj.getString("prop_values");
											productItem.setPrice(CommonUtils.parseDoubleOrNull(oneProductObj.isNull("price") ? "" : oneProductObj.getString("price")));
											// The gift label is built from Boolean.valueOf, so it
											// is never null. It is TRUE only for an is_gift of
											// "1".
											productItem.setGiftLabel(Boolean.valueOf("1".equals(oneProductObj.isNull("is_gift") ? "" : oneProductObj.getString("is_gift"))));
											productItem.setCount(CommonUtils.parseDoubleOrNull(oneProductObj.isNull("num") ? "" : oneProductObj.getString("num")));
											productItem.setInputUnit(oneProductObj.isNull("input_unit") ? "" : oneProductObj.getString("input_unit"));
											productItem.setInputUnitName(oneProductObj.isNull("input_unit_name") ? "" : oneProductObj.getString("input_unit_name"));

											promotion.items.add(productItem);
											
											if(!orderCodes.contains(productItem.getProductId())){
												orderCodes.add(productItem.getProductId());
											}
											
											// Each promotion entry is also turned into a
											// ProductDetail so it can be listed in allProducts
											// next to the ordered products.
											ProductDetail gift = new ProductDetail();
											
											Iterator<?> pit = oneProductObj.keys();
											while(pit.hasNext()){
												String key = pit.next().toString();
												gift.attributes.put(key, oneProductObj.getString(key));
											}
											
											gift.id = productItem.code;
											// This prefix uses R.string.label_gift, while ordered
											// products use R.string.gift.
											gift.name2 =  (productItem.isGiftLabel() == null || !productItem.isGiftLabel().booleanValue() ? "" : "(" + ExmobiApp.getInstance().getString(R.string.label_gift) + ")") + productItem.code;
											gift.barcode2 = productItem.name;
											gift.code2 = productItem.name;
											gift.barcode = oneProductObj.isNull("barcode") ? "" : oneProductObj.getString("barcode");
											gift.brand = oneProductObj.isNull("brand") ? "" : oneProductObj.getString("brand");
											gift.className = oneProductObj.isNull("confirmAmount") ? "" : oneProductObj.getString("confirmAmount");
											// The flag copied here comes from the non-null label
											// above, which is what lets ProductGiftComparator
											// unbox it without a null check.
											gift.setGift(productItem.isGiftLabel());
											giftList.add(gift);
										}
										
										// Collections.sort is stable, so non-gifts move ahead of
										// gifts while keeping their relative order. For example,
										// [gift A, plain B, gift C] becomes [B, A, C].
										Collections.sort(giftList, new ProductGiftComparator());
										orderDetail.allProducts.addAll(giftList);
									}
									
									
									orderDetail.promotions.add(promotion);
								}
							}
							
							// For example, ordered ids A, B, A plus promotion ids B, C give
							// orderCodes [A, B, C] and a count of 3.
							orderDetail.productKindCount = orderCodes.size();
							
							// 动态字段
							if(!oneOrder.isNull("extColumnValues")){
								JSONArray formFieldArray = oneOrder.getJSONArray("extColumnValues");
								for (int i = 0; i < formFieldArray.length(); i++) {
									
									JSONObject extra = formFieldArray.getJSONObject(i);
									if(extra != null){
										String name = extra.isNull("name") ? "" : extra.getString("name");
										String value = extra.isNull("value") ? "" : extra.getString("value");
										String code = extra.isNull("code") ? "" : extra.getString("code");
										String compId = extra.isNull("compid") ? "" : extra.getString("compid");
										
										ExtraInfo exInfo = new ExtraInfo();
										exInfo.compId = compId;
										exInfo.value = value;
										exInfo.name = name;
										exInfo.code = code;
										
										// Entries with a blank code are dropped. Because this runs
										// after the key loop, a code matching a top-level oneOrder
										// key replaces that key's value in fieldValues.
										if(!CommonUtils.isBlank(code)){
											orderDetail.extraInfos.put(code, exInfo);
											orderDetail.fieldValues.put(code, value);
										}
									}
								}
							}
							
							//审批日志
							if(!oneOrder.isNull("approveLogs")){
								JSONArray approveLogArray = oneOrder.getJSONArray("approveLogs");  
								for (int i = 0; i < approveLogArray.length(); i++) {
									
									JSONObject oneLog = approveLogArray.getJSONObject(i);
									ApproveLog log = new ApproveLog();
									log.approver = oneLog.isNull("approver") ? "" : oneLog.getString("approver");
					                log.approveTime = oneLog.isNull("approveTime") ? "" : oneLog.getString("approveTime");
					                log.comment = oneLog.isNull("comment") ? "" : oneLog.getString("comment");
					                log.exeTypeName = oneLog.isNull("exeTypeName") ? "" : oneLog.getString("exeTypeName");
					                log.face = oneLog.isNull("face") ? "" : oneLog.getString("face");
					                
					                // The action name is appended to the approver for display. For
					                // example, approver "X" with exeTypeName "Y" becomes "X 【Y】",
					                // and an empty action gives "X 【】".
					                log.approver = log.approver + " 【" + log.exeTypeName + "】";
					                
					                orderDetail.approveLogs.add(log);
								}
							}
							
							//审批人
							if(!oneOrder.isNull("nextApprover")){
								// Approvers are appended in JSON order; only id, name and mobile
								// are kept.
								JSONArray nextApproverArray = oneOrder.getJSONArray("nextApprover");
								for (int i = 0; i < nextApproverArray.length(); i++) {
									
									JSONObject oneApprover = nextApproverArray.getJSONObject(i);
									OrderOption op = new OrderOption();
									op.id = oneApprover.isNull("id") ? "" : oneApprover.getString("id");
									op.name = oneApprover.isNull("name") ? "" : oneApprover.getString("name");
									op.mobile = oneApprover.isNull("mobile") ? "" : oneApprover.getString("mobile");
									orderDetail.nextApprovers.add(op);
								}
								
							} 
							
							//服务评价
							if (!oneOrder.isNull("signAppraiseDetail")) {
								
								// appraise is set only when the reply carries signAppraiseDetail;
								// otherwise it keeps the bean's own default.
								orderDetail.appraise = new OrderInfo();
								JSONObject apprObj = oneOrder.getJSONObject("signAppraiseDetail");
								
								orderDetail.appraise.reviewContent = apprObj.isNull("review_content") ? "": apprObj.getString("review_content");
								orderDetail.appraise.reviewImage = apprObj.isNull("review_image") ? "": apprObj.getString("review_image");
								orderDetail.appraise.reviewScore = apprObj.isNull("review_score") ? "": apprObj.getString("review_score");
								orderDetail.appraise.reviewTime = apprObj.isNull("review_time") ? "": apprObj.getString("review_time");
								orderDetail.appraise.reviewerName = apprObj.isNull("reviewer_name") ? "": apprObj.getString("reviewer_name");
				                
							}
							
							// Each permission is granted only for the exact string "1"; any other
							// value, or a missing key, denies it.
							orderDetail.canApproval = oneOrder.isNull("canApproval") ? false : "1".equals(oneOrder.getString("canApproval")) ? true : false;
							orderDetail.canModify = oneOrder.isNull("canModify") ? false : "1".equals(oneOrder.getString("canModify")) ? true : false;
							orderDetail.canDelete = oneOrder.isNull("canDelete") ? false : "1".equals(oneOrder.getString("canDelete")) ? true : false;
						}
						
					}
					
					// Also reached when oneOrder is absent, leaving a bean that holds only
					// form-field flags.
					return true;
				} else {
					if(!json.isNull("message"))
						message = json.getString("message");
					// A non-"1" code still counts as an accepted reply; orderDetail stays null and
					// message carries the server text, if any.
					return true;
				}
			} else {
				// A reply without a usable code is not treated as this response type.
				return false;
			}

		} catch (Exception e) {
		}

		// Reached only after a caught exception. Fields set before the failure keep their values.
		return false;
	}
}
