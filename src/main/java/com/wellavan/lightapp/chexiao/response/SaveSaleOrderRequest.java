/*
 * Flattens a sale order into the form of the code-4100 save request, answered by a
 * CreateIdResponse. Headers and formatted order totals are set first. Then four JSON arrays are
 * built from the sale, return, change and back lines and sent as strings. Lines whose product is
 * missing from the offline product cache are dropped. Quantities are converted to base units with
 * the ratio of the unit whose id the line keeps in its remark. appendSaleItem writes each sale or
 * gift entry and is shared by the sale, promotion and back lines.
 */
package com.wellavan.lightapp.chexiao.response;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.chexiao.model.SaleOrderData;
import com.wellavan.lightapp.chexiao.net.ApiRequest;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductPromotion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveSaleOrderRequest extends ApiRequest {

	public SaveSaleOrderRequest(String auth, SaleOrderData data, String goOnCreditLow) {
		super(4100);
		message = "/app/esss/carsale/client/v2/baoCunXiaoShouDan.action";
		files.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			files.put("auth-code", auth);
		} catch (Exception e) {
		}
		
		fields.put("data.token", data.token);
		fields.put("data.cm_id", data.cmId);
		fields.put("data.isGoOnCreditLow", goOnCreditLow);
		fields.put("data.use_balance_time_str", data.useBalanceTimeStr);
		// Totals are formatted at amount precision exactly as the caller computed them; nothing
		// below recomputes them from the lines.
		fields.put("data.use_balance_amount", PriceUtils.formatScaleGrouped(data.useBalanceAmount, PriceUtils.getAmountDecimalMaxLength(), false));
		fields.put("data.total_amount", PriceUtils.formatScaleGrouped(data.totalAmount, PriceUtils.getAmountDecimalMaxLength(), false));
		fields.put("data.discount_amount", PriceUtils.formatScaleGrouped(data.discountAmount, PriceUtils.getAmountDecimalMaxLength(), false));
		fields.put("data.deal_amount", PriceUtils.formatScaleGrouped(data.dealAmount, PriceUtils.getAmountDecimalMaxLength(), false));
		fields.put("data.receive_amount", PriceUtils.formatScaleGrouped(data.receiveAmount, PriceUtils.getAmountDecimalMaxLength(), false));
		fields.put("data.debt_amount", PriceUtils.formatScaleGrouped(data.debtAmount, PriceUtils.getAmountDecimalMaxLength(), false));
		fields.put("data.remark", data.remark);
		fields.put("data.locationStr", data.locationStr);
		fields.put("data.location_type", data.locationType);
		fields.put("data.account", data.account);
		fields.put("data.emp_id", data.empId);		
		fields.put("data.visit_implement_id", data.visitImplementId);		
		JSONArray items = new JSONArray();
		// Lines with an empty code are skipped. A JSONException is caught per line, so a bad line
		// loses only its own entries and the rest of the order is still sent.
		for (JxcCacheRecord record:data.saleProducts) {
			if (TextUtils.isEmpty(record.getCode()))	{
				continue;
			}
			try {
				// A line whose valid flag is true stands for a promotion bundle keyed by its own
				// code. It is replaced by one entry per bundle item, each carrying the promotion
				// id. If no promotion or no items are found, the line sends nothing.
				if (record.getValid() != null && record.getValid()) {
					// 促销商品按促销明细逐个提交
					ProductPromotion promotion = JxcCache.getInstance(ExmobiApp.getInstance()).loadPromotion(record.getCode());
					if (promotion != null && promotion.items.size() > 0) {
						for (ProductBrief brief : promotion.items) {
							JSONObject item = new JSONObject();
							JxcCacheRecord rec = new JxcCacheRecord();
							rec.setCode(brief.getCode());
							rec.setId(brief.getId());
							// Item quantity scales with the bundle count: 2 per bundle times 3
							// bundles gives 6. The remark copied below carries the unit id that
							// appendSaleItem uses for the ratio.
							rec.setQuantity(CommonUtils.toDoubleOr(brief.getNum(), 0) * CommonUtils.toDoubleOr(record.getQuantity(), 0));
							rec.setBarcode(brief.getBarcode());
							rec.setRemark(brief.getRemark());
							rec.setTotalAmount(brief.getAmount());
							
							if (appendSaleItem(rec, brief.getPromotionId(), item)) 
								items.put(item);
						}
					}					
				} else {
					JSONObject item = new JSONObject();
					if (appendSaleItem(record, "", item)) 
						items.put(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		fields.put("data.saleProducts", items.toString());
		items = new JSONArray();
		// Return lines are built inline rather than by appendSaleItem, and their base quantity
		// stays positive.
		for (JxcCacheRecord item:data.returnProducts) {
			if (TextUtils.isEmpty(item.getCode()))	{
				continue;
			}
			if (ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(item.getCode()) == null) {
				continue;
			}			
			JSONObject field = new JSONObject();
			try {
				OfflineUnit uobj = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(item.getRemark());
				double num = 0.0;
				double qty = CommonUtils.toDoubleOr(item.getQuantity(), 0);
				double ratio = 1;
				if (uobj != null)
					ratio = CommonUtils.toDoubleOr(uobj.getRatio(), 1);
				
				// Example: 2 of a unit with ratio 12 gives 24. The ratio stays 1 when the unit id
				// in the remark is not found.
				num = qty * ratio;			
				
				field.put("id", "" + item.getCode());
				field.put("return_price", PriceUtils.formatNumberWithDecimals(item.getPrice(), false));
				field.put("return_num", PriceUtils.formatNumber(item.getQuantity(), false));
				field.put("return_input_unit", item.getRemark().replace(
						"default", ""));
				// isCarReturnCanSale picks the write-off that receives the base quantity. When it
				// is true, write_off_sale_num gets it and write_off_return_num is 0; otherwise the
				// reverse. The value is a double string such as 24.0.
				field.put("write_off_sale_num",
						!CarSaleHelper.isCarReturnCanSale() ? "0" : ("" + num));
				// Amount is entered quantity times price, e.g. 2 at 5.5 gives 11, at amount
				// precision.
				field.put("return_amount", PriceUtils.formatScaleGrouped("" + (CommonUtils.toDoubleOr(item.getQuantity(), 0)
						* CommonUtils.toDoubleOr(item.getPrice(), 0)), PriceUtils.getAmountDecimalMaxLength(), false));
				field.put("write_off_return_num",
						CarSaleHelper.isCarReturnCanSale() ? "0" : ("" + num));
				field.put("write_off_change_num", "0");
				// The line's unit field holds the reason text here, and the printed flag sets
				// return_is_gift.
				field.put("return_reason",
						TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit());
				field.put("return_is_gift",
						(item.getPrinted() != null && item.getPrinted()) ? "1" : "0");

				items.put(field);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		fields.put("data.returnProducts", items.toString());
		
		items = new JSONArray();
		for (JxcCacheRecord item:data.changeProducts) {
			if (TextUtils.isEmpty(item.getCode()))	{
				continue;
			}
			if (ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(item.getCode()) == null) {
				continue;
			}
			
			JSONObject field = new JSONObject();
			try {
				double num = 0.0;
				// When isCarChangeCanSale is true, both write-offs are 0. Otherwise the sale
				// write-off is the negated base quantity and the change write-off is its absolute
				// value: 3 with ratio 6 gives -18.0 and 18.0.
				if (CarSaleHelper.isCarChangeCanSale()) {
					num = 0;
				} else {
					OfflineUnit uobj = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(item.getRemark());
					double qty = -CommonUtils.toDoubleOr(item.getQuantity(), 0);
					double ratio = 1;
					if (uobj != null)
						ratio = CommonUtils.toDoubleOr(uobj.getRatio(), 1);
					
					num = qty * ratio;
				}
				
				field.put("id", "" + item.getCode());
				field.put("change_num", PriceUtils.formatNumber(item.getQuantity(), false));
				field.put("change_input_unit",
						item.getRemark().replace("default", ""));
				field.put("write_off_sale_num", "" + num);
				field.put("write_off_return_num", "0");
				field.put("write_off_change_num", CarSaleHelper.isCarChangeCanSale() ? "0" : ("" + Math
						.abs(num)));
				field.put("change_reason",
						TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit());
				
				items.put(field);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		fields.put("data.changeProducts", items.toString());
		
		items = new JSONArray();
		// Back lines have no empty-code check and rely on appendSaleItem's cache lookup. They add
		// book_id and book_detail_id, taken from the operator name and warehouse fields.
		for (JxcCacheRecord item:data.backProducts) {
			try {
				JSONObject field = new JSONObject();
				if (appendSaleItem(item, "", field)) {
					field.put("book_id", item.getOperatorName());
					field.put("book_detail_id", item.getWarehouse());
					items.put(field);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		fields.put("data.backProducts", items.toString());
		
	}
	
	/**
	 * Fills field with one entry and returns true, or returns false without touching field when
	 * the code is not in the offline cache; callers add only entries that returned true. The sale
	 * write-off is negated base units, e.g. 2 with ratio 12 gives -24, the opposite sign to return
	 * lines.
	 */
	private boolean appendSaleItem(JxcCacheRecord record, String promotionId, JSONObject field) throws JSONException {
		boolean ret = false;	
		if (ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(record.getCode()) == null) {
			return false;
		}
		
		double num = 0.0;
		OfflineUnit uobj = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(record.getRemark());
		double qty = -CommonUtils.toDoubleOr(record.getQuantity(), 0);
		double ratio = 1;
		if (uobj != null)
			ratio = CommonUtils.toDoubleOr(uobj.getRatio(), 1);
		
		num = qty * ratio;		
		
		// Only promotion items pass a non-blank id; plain sale and back lines pass an empty one.
		if (!CommonUtils.isBlank(promotionId)) {
			field.put("promotion_id", promotionId);
		}
		
		// A printed record is sent under gift_ keys with no price or amount. A normal line gets
		// id, sale type from the source number, price, quantity, unit and amount (quantity times
		// price). Both kinds send return and change write-offs of 0 at quantity precision.
		if (record.getPrinted() != null && record.getPrinted()) {
			field.put("gift_write_off_sale_num", PriceUtils.formatScaleGrouped("" + num, PriceUtils.getNumDecimalMaxLength(), false));
			field.put("gift_prod_id", "" + record.getCode());
			field.put("gift_num", PriceUtils.formatNumber(record.getQuantity(), false));
			field.put("gift_input_unit",
					record.getRemark().replace("default", ""));
			field.put("write_off_return_num", PriceUtils.formatScaleGrouped("0", PriceUtils.getNumDecimalMaxLength(), false));
			field.put("write_off_change_num",PriceUtils.formatScaleGrouped("0", PriceUtils.getNumDecimalMaxLength(), false));
		} else {
			field.put("id", "" + record.getCode());
			field.put("sale_type", record.getSourceNo());
			field.put("sale_price", PriceUtils.formatNumberWithDecimals(record.getPrice(), false));
			field.put("sale_num", PriceUtils.formatNumber(record.getQuantity(), false));
			field.put("sale_input_unit",
					record.getRemark().replace("default", ""));
			field.put("write_off_sale_num", PriceUtils.formatScaleGrouped("" + num, PriceUtils.getNumDecimalMaxLength(), false));
			field.put("sale_amount", PriceUtils.formatScaleGrouped("" + (CommonUtils.toDoubleOr(record.getQuantity(), 0)
					* CommonUtils.toDoubleOr(record.getPrice(), 0)), PriceUtils.getAmountDecimalMaxLength(), false));
			field.put("write_off_return_num", PriceUtils.formatScaleGrouped("0", PriceUtils.getNumDecimalMaxLength(), false));
			field.put("write_off_change_num",PriceUtils.formatScaleGrouped("0", PriceUtils.getNumDecimalMaxLength(), false));
		}
		
		ret = true;
		
		return ret;
	}	
}
