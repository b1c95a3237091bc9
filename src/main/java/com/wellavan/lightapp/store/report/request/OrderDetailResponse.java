/*
 * Turns a JSON reply describing one order into an OrderEntity with its product lines. On code "1",
 * accepts copies the order's header fields, then parses each product. Depending on the date mode
 * held by StoreDisplayHelper, it either lists products flat or groups them under parent
 * ProductDetail entries by group key. After parsing, the order's display fields are copied from
 * the parsed ones. The caller reads code, message, total and order from the public fields.
 */
package com.wellavan.lightapp.store.report.request;

import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;
import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.report.ReportResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailResponse extends ReportResult {
	
	public String code;
	public String message;
	public int total;
	public OrderEntity order;

	public OrderDetailResponse() {
		super(122);
	}

	@Override
	public boolean accepts(String json) {
		boolean result = true;
		try {
			JSONObject obj =new JSONObject(json);
			if(obj.has("code")){
				code  =  obj.getString("code");
				// The message is read only when the code is not "1", so a successful reply leaves
				// message unset.
				if ("1".equalsIgnoreCase(code)){
					if (obj.has("total")){
						// total stays 0 when the reply omits it.
						total  =  obj.getInt("total");
					}
					if (obj.has("data")){
						JSONObject jservice = obj.getJSONObject("data");
						if (jservice != null){
							order = new OrderEntity();
							order.id = jservice.has("id")? jservice.getString("id") : "";
							order.orderNo = jservice.has("orderNo")? jservice.getString("orderNo") : "";
							order.submitDate = jservice.has("submitDate")? jservice.getString("submitDate") : "";
							order.submitTime = jservice.has("submitTime")? jservice.getString("submitTime") : "";
							order.empId = jservice.has("empId")? jservice.getString("empId") : "";
							order.empName = jservice.has("empName")? jservice.getString("empName") : "";
							order.cmId = jservice.has("cmId")? jservice.getString("cmId") : "";
							order.cmName = jservice.has("cmName")? jservice.getString("cmName") : "";
							
							// A non-numeric amount falls back to 0 instead of failing the whole
							// reply.
							try {
								order.amount = jservice.has("amount")? Double.valueOf(jservice.getString("amount")).doubleValue() : 0;
							} catch (Exception e) {
								order.amount = 0;
							}
							
							order.locationC = jservice.has("locationC")? jservice.getString("locationC") : "";
							order.locationA = jservice.has("locationA")? jservice.getString("locationA") : "";
							order.pictures = jservice.has("pictures")? jservice.getString("pictures") : "";
							order.remarks = jservice.has("remarks")? jservice.getString("remarks") : "";
							
							order.confirmEmpId = jservice.has("confirmEmpId")? jservice.getString("confirmEmpId") : "";
							order.confirmEmpName = jservice.has("confirmEmpName")? jservice.getString("confirmEmpName") : "";
							order.confirmTime = jservice.has("confirmTime")? jservice.getString("confirmTime") : "";
							
							if (jservice.has("products")){
								JSONArray jarray = jservice.getJSONArray("products");
								// Insertion-ordered, so the grouped products come out in the order
								// their group keys first appear in the array.
								Map<String, List<ProductDetail>> groups = new LinkedHashMap<String, List<ProductDetail>>();
								if (jarray != null){
									for (int i = 0; i < jarray.length(); i++) {
										JSONObject jp = jarray.getJSONObject(i);
										ProductDetail product = new ProductDetail();
										// Each key is read on its own with "" or 0 as the default,
										// so a sparse product entry still yields a ProductDetail.
										product.setId(!jp.has("id")?"":jp.getString("id"));
										product.id = !jp.has("name")?"":jp.getString("name");
										product.code2 = !jp.has("spec")?"":jp.getString("spec");
										product.setPrice(CommonUtils.parseDoubleOr((!jp.has("inputPrice")?"":jp.getString("inputPrice")), 0));
										product.setQuantity(CommonUtils.parseDoubleOr((!jp.has("qty")?"":jp.getString("qty")), 0));
										product.className = CommonUtils.parseDoubleOr((!jp.has("amount")?"":jp.getString("amount")), 0) + "";
										product.setProductRemarks(!jp.has("productRemarks")?"":jp.getString("productRemarks"));
										product.brand = jp.has("brand")? jp.getString("brand") : "";
										
										product.tagNew = (jp.has("tagNew") && !TextUtils.isEmpty(jp.getString("tagNew")));
										product.tagHot = (jp.has("tagHot") && !TextUtils.isEmpty(jp.getString("tagHot")));
										product.tagGift = (jp.has("tagGift") && !TextUtils.isEmpty(jp.getString("tagGift")));
										product.tagSale = (jp.has("tagSale") && !TextUtils.isEmpty(jp.getString("tagSale")));
										product.picture = jp.has("code")? jp.getString("code") : "";
										product.unit2 = jp.has("barcode")? jp.getString("barcode") : "";
										product.props = jp.has("status")? jp.getString("status") : "";
										product.propDetail = jp.has("saleStatus")? jp.getString("saleStatus") : "";
										product.classId = jp.has("fomatNum")? jp.getString("fomatNum") : "";
										product.nameSpec = !jp.has("nameSpec")?"":jp.getString("nameSpec");
										product.setUnitId(!jp.has("inputUnit")?"":jp.getString("inputUnit"));
										product.setUnitName(!jp.has("inputUnitName")?"":jp.getString("inputUnitName"));
										product.spec = !jp.has("propValues")?"":jp.getString("propValues");
										
										product.setScDate(jp.has("scDate")? jp.getString("scDate") : "");
										product.setDqDate(jp.has("dqDate")? jp.getString("dqDate") : "");
										product.setIntervalName(jp.has("intervalName")? jp.getString("intervalName") : "");
										
										if (StoreDisplayHelper.getInstance().getDateMode() == StoreDisplayHelper.DateMode.ONLY_COUNT) { // 此模式无需对spu进行分组
											order.products.add(product);
										} else {
											List<ProductDetail> variants = null;
											// Products that share a group key collect in one list.
											// Within that list, a row whose getCoalesce1 and
											// getClassId both match an earlier row is merged into
											// it instead of being added.
											if (groups.containsKey(product.getGroupKey())) {
												variants = groups.get(product.getGroupKey());
												boolean findExistSku = false;
												for (ProductDetail p : variants) {
													// Both sides are concatenated with "", so null
													// values compare as the text "null" instead of
													// throwing, and two nulls match.
													if (("" + p.getCoalesce1()).equals("" + product.getCoalesce1())
															&& (("" + p.getClassId()).equals("" + product.getClassId()))) {
														findExistSku = true;
														// Quantities are added, and className is summed as a
														// number and stored back as text. Example: existing
														// quantity 2 and className "10.0", merged with a row
														// of quantity 3 and className "15.0", gives quantity
														// 5 and className "25.0".
														p.setQuantity(CommonUtils.parseDoubleOr(p.getQuantity(), 0) + CommonUtils.parseDoubleOr(product.getQuantity(), 0));
														p.className = "" + (CommonUtils.parseDoubleOr(p.className, 0) + CommonUtils.parseDoubleOr(product.className, 0));
														break;
													}
												}
												if (!findExistSku) {
													variants.add(product);
												}
											} else {
												variants = new ArrayList<ProductDetail>();
												variants.add(product);
												groups.put(product.getGroupKey(), variants);
											}
										}
									}
									
									// Each group becomes one new ProductDetail. Its id is the
									// group key of its first variant, and its variants hold every
									// row of the group. In the grouping mode, only these wrapped
									// entries reach order.products.
									for (String groupKey : groups.keySet()) {
										List<ProductDetail> variants = groups.get(groupKey);
										ProductDetail spu = new ProductDetail();
										spu.setId(variants.get(0).getGroupKey());
										spu.variants.addAll(variants);
										order.products.add(spu);
									}
								}
							}
						}
					}
				} else {
					if (obj.has("message")){
						message  =  obj.getString("message");
					}
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			// Any exception returns false. An order created before the failure stays set and still
			// gets its display fields below, because that step runs after the try block.
			result = false;
		}
		if (order != null) {
			// The detail screen shows the report under its display names.
			order.name = order.cmName;
			order.code = order.orderNo;
			order.remark = order.remarks;
			order.submitUser = order.empName;
			// items and products refer to the same list object, so a change made through either
			// one shows in both.
			order.items = order.products;
		}
		
		return result;
	}
	
}
