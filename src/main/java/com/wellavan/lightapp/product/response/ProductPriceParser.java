/*
 * Parses a price-and-promotion JSON response with Gson into public fields. Data rows stay as
 * string maps. Two promotion formats are converted into ProductPromotion objects whose items are
 * ProductBrief lines. parse must run before the fields are read. It returns true whenever the
 * response carries a non-empty code, and false when the code is missing or any exception is
 * thrown. Only code "1" fills data and the promotion lists, and each list is cleared only when its
 * JSON array is present.
 */
package com.wellavan.lightapp.product.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.network.BaseResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProductPriceParser extends BaseResponse {

	public String code;
	public String message;
	public List<HashMap<String, String>> data;
	/**
	 * Holds promotions from the "promotions" array. The batch number "promotions" and item
	 * operator "promotions" mark where they came from.
	 */
	public List<ProductPromotion> promotionsV1 = new ArrayList<ProductPromotion>();
	/**
	 * Holds promotions from the "promotions_v2" array, marked with "promotions_v2".
	 */
	public List<ProductPromotion> promotionsV2 = new ArrayList<ProductPromotion>();

	public ProductPriceParser() {
		super(110);

	}

	@Override
	public boolean parse(String response) {
		try {
			// Timing output goes to standard output, around the Gson call and the conversion.
			System.out.println("time===gson开始解析=============="+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
			PromotionResponse pr = new Gson().fromJson(response, PromotionResponse.class);
			System.out.println("time===gson完成解析=============="+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
			// A null or unparseable response throws inside this try and is answered with false.
			if(!CommonUtils.isEmpty(pr.code)){
				code = pr.code;
				// message keeps its previous value when the response has none.
				if(!CommonUtils.isEmpty(pr.message)){
					message = pr.message;
				}
				// Any other non-empty code still makes parse return true, with data and the
				// promotion lists left as they were.
				if ("1".equalsIgnoreCase(code)) {
					System.out.println("time===客户价格开始解析=============="+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
					data = pr.data;
					if(data == null){
						data = new ArrayList<HashMap<String,String>>();
					}
					// An absent array leaves the previous promotionsV1 contents in place.
					if(pr.promotions != null){
						promotionsV1.clear();
						for (int iObj = 0; iObj < pr.promotions.size(); iObj++) {
							ProductPromotion promotion = new ProductPromotion();
							PromotionV1 p1 = pr.promotions.get(iObj);
							// Fields are reused to carry promotion data: spec holds the start
							// time, unit holds the end time and price holds the parsed promotion
							// price.
							promotion.setCode(CommonUtils.nullToEmpty(p1.promotionId));
							promotion.setName(CommonUtils.nullToEmpty(p1.title));
							promotion.setSpec(CommonUtils.nullToEmpty(p1.startTime));
							promotion.setUnit(CommonUtils.nullToEmpty(p1.endTime));
							promotion.setPrice(CommonUtils.parseDoubleOrNull(CommonUtils.nullToEmpty(p1.promotionPrice)));
							promotion.setBatchNo("promotions");
							if(p1.prods != null){
								promotion.items.clear();
								for (int k = 0; k < p1.prods.size(); k++) {
									ProductBrief item = new ProductBrief();
									ProductLine p1l = p1.prods.get(k);
									// Each line links back to its promotion through customerName,
									// which is set to the promotion code.
									item.setOrderNo(CommonUtils.nullToEmpty(p1l.productId));
									item.setCustomerName(promotion.getCode());
									item.setAmount(CommonUtils.parseDoubleOrNull(CommonUtils.nullToEmpty(p1l.price)));
									// paid is true only when is_gift is exactly "1".
									item.setPaid("1".equals(CommonUtils.nullToEmpty(p1l.isGift)) ? true : false);
									// Unit data is spread over other fields. Discount is the
									// quantity, remark and note are the input unit and its name,
									// total and tax are the base price and base unit count, and
									// createdBy and updatedBy are the base unit and its name.
									item.setDiscount(CommonUtils.parseDoubleOrNull(CommonUtils.nullToEmpty(p1l.quantity)));
									item.setRemark(CommonUtils.nullToEmpty(p1l.inputUnit));
									item.setNote(CommonUtils.nullToEmpty(p1l.inputUnitName));
									item.setTotal(CommonUtils.parseDoubleOrNull(CommonUtils.nullToEmpty(p1l.basePrice)));
									item.setTax(CommonUtils.parseDoubleOrNull(CommonUtils.nullToEmpty(p1l.baseUnitNum)));
									item.setCreatedBy(CommonUtils.nullToEmpty(p1l.baseUnit));
									item.setUpdatedBy(CommonUtils.nullToEmpty(p1l.baseUnitName));
									item.setOperator("promotions");
									promotion.items.add(item);
								}
							}
							promotionsV1.add(promotion);
						}
					}
					if(pr.promotionsV2 != null){
						promotionsV2.clear();
						for(int i=0;i<pr.promotionsV2.size();i++){
							ProductPromotion promotion = new ProductPromotion();
							PromotionV2 p2 = pr.promotionsV2.get(i);
							promotion.setCode(CommonUtils.nullToEmpty(p2.promotionId));
							promotion.setName(CommonUtils.nullToEmpty(p2.promotionName));
							// There is no start date in this format, so spec gets today's date as
							// yyyy-MM-dd in the default locale.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
							promotion.setSpec(sdf.format(new Date()));
							promotion.setUnit(CommonUtils.nullToEmpty(p2.endDate));
							promotion.setBarcode(CommonUtils.nullToEmpty(p2.calcModeText));
							promotion.setBatchNo("promotions_v2");

							// A promotion tagged "TAG_TJ" marks every one of its items closed.
							String tag = "TAG_TJ";
							boolean isTJ = tag.equals(CommonUtils.nullToEmpty(p2.promotionTag));
							promotion.items.clear();
							if(p2.promotionProducts != null){
								for (int k = 0; k < p2.promotionProducts.size(); k++) {
									ProductBrief item = new ProductBrief();
									PromotionItem pi = p2.promotionProducts.get(k);
									item.setOrderNo(CommonUtils.nullToEmpty(pi.itemId));
									item.setCustomerName(promotion.getCode());
									// Promotion products are marked paid false. Gift products,
									// added after them in the same items list, are marked paid
									// true.
									item.setPaid(false);
									item.setDiscount(CommonUtils.parseDoubleOrNull(CommonUtils.nullToEmpty(pi.quantity)));
									item.setNote(CommonUtils.nullToEmpty(pi.unitName));
									item.setClosed(isTJ);
									item.setOperator("promotions_v2");
									promotion.items.add(item);
								}
							}
							if(p2.giftProducts != null){
								for (int k = 0; k < p2.giftProducts.size(); k++) {
									ProductBrief item = new ProductBrief();
									PromotionItem pi = p2.giftProducts.get(k);
									item.setOrderNo(CommonUtils.nullToEmpty(pi.itemId));
									item.setCustomerName(promotion.getCode());
									item.setPaid(true);
									item.setDiscount(CommonUtils.parseDoubleOrNull(CommonUtils.nullToEmpty(pi.quantity)));
									item.setNote(CommonUtils.nullToEmpty(pi.unitName));
									item.setClosed(isTJ);
									item.setOperator("promotions_v2");
									promotion.items.add(item);
								}
							}
							promotionsV2.add(promotion);
						}
					}
					System.out.println("time======客户价格解析完成==========="+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
				}
				// A non-empty code is enough for true, whatever its value.
				return true;
			}else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * The SerializedName annotations map the response's snake_case keys onto these fields for
	 * Gson.
	 */
	class PromotionResponse{
		@SerializedName("code")
		public String code;
		@SerializedName("message")
		public String message;
		@SerializedName("data")
		public List<HashMap<String, String>> data;
		@SerializedName("promotions_v2")
		public List<PromotionV2> promotionsV2;
		@SerializedName("promotions")
		public List<PromotionV1> promotions;
	}

	class PromotionV1{
		@SerializedName("promotion_id")
		public String promotionId;
		@SerializedName("title")
		public String title;
		@SerializedName("start_time")
		public String startTime;
		@SerializedName("end_time")
		public String endTime;
		@SerializedName("promotion_price")
		public String promotionPrice;
		@SerializedName("prods")
		public List<ProductLine> prods;
	}
	class ProductLine{
		@SerializedName("pd_id")
		public String productId;
		@SerializedName("price")
		public String price;
		@SerializedName("is_gift")
		public String isGift;
		@SerializedName("num")
		public String quantity;
		@SerializedName("input_unit")
		public String inputUnit;
		@SerializedName("input_unit_name")
		public String inputUnitName;
		@SerializedName("base_price")
		public String basePrice;
		@SerializedName("base_unit_num")
		public String baseUnitNum;
		@SerializedName("base_unit")
		public String baseUnit;
		@SerializedName("base_unit_name")
		public String baseUnitName;
	}
	/**
	 * In this format quantities and unit names are the only per-item data. There are no prices.
	 */
	class PromotionV2{
		@SerializedName("id")
		public String promotionId;
		@SerializedName("name")
		public String promotionName;
		@SerializedName("end_date")
		public String endDate;
		@SerializedName("calc_mode_text")
		public String calcModeText;
		@SerializedName("promotion_tag")
		public String promotionTag;
		@SerializedName("promotion_pds")
		public List<PromotionItem> promotionProducts;
		@SerializedName("gift_pds")
		public List<PromotionItem> giftProducts;
	}
	class PromotionItem{
		@SerializedName("id")
		public String itemId;
		@SerializedName("num")
		public String quantity;
		@SerializedName("unit_name")
		public String unitName;
	}
}
