/*
 * Turns a ChexiaoOrder2 into receipt text for the ReceiptPrinter base class. toFieldMap hands over
 * the order's own key/value field map. getTitle reads the order title from the data held by the
 * base class. formatDetails lays out up to four item lists (sale, refund, exchange, return) as
 * separator-framed sections, using layout helpers inherited from ReceiptPrinter. createDefaultData
 * builds a fixed sample order in code without reading any outside input. When the data is not a
 * ChexiaoOrder2, toFieldMap and formatDetails show a toast and return empty output, while getTitle
 * returns null without a toast.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrder2;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 车销单据打印模板
 */
public class ChexiaoPrinter extends ReceiptPrinter {

	/**
	 * Adds no state of its own; all three arguments go straight to ReceiptPrinter.
	 */
	public ChexiaoPrinter(Context context, PrintConfig2 config, Object data) {
		super(context, config, data);
	}

	/**
	 * Builds a sample order with six items over the four lists: a normal line and a gift line in
	 * saleItems, a normal and a gift return in refundItems, one item in exchangeItems and one in
	 * returnItems. Only these lists are filled; title and fieldMap are left as ChexiaoOrder2 sets
	 * them on construction. Every value is stored as a string, including numbers.
	 */
	@Override
	public Object createDefaultData() {
		ChexiaoOrder2 order = new ChexiaoOrder2();

		// Normal sale line: sale_num 1.0000 at sale_price 20.00 gives sale_amount 20.00, and the
		// base, input and report quantities all read one 盒. Its gift_* keys are blank or zero
		// because this line carries no gift.
		ProductDetail detail = new ProductDetail();
		detail.picture = "test1";
		detail.className = "20.00";
		detail.unit2 = "6921734976505";
		detail.name2 = "20.00";
		detail.code2 = "480TP10";
		detail.brand = "测试商品1";
		detail.extraValues.put("gift_barcode", "");
		detail.extraValues.put("is_gift", "0");
		detail.extraValues.put("gift_num_unit", "");
		detail.extraValues.put("base_unit_price_unit", "20.00/盒");
		detail.extraValues.put("prop_values", "");
		detail.extraValues.put("base_unit_name", "盒");
		detail.extraValues.put("code", "test1");
		detail.extraValues.put("sale_num", "1.0000");
		detail.extraValues.put("gift_base_unit", "");
		// Each sample item has its own id, while all six share prod_id 9001 and unit 9002.
		detail.extraValues.put("id", "5063708399577881436");
		// type is 1 on both sale-list items, 2 on both refund items, 3 on the exchange item and 4
		// on the return item.
		detail.extraValues.put("type", "1");
		detail.extraValues.put("sale_base_unit", "9002");
		detail.extraValues.put("name_spec", "480TP10");
		detail.extraValues.put("report_unit_name", "盒");
		detail.extraValues.put("base_unit_price", "20.00");
		detail.extraValues.put("sale_amount", "20.00");
		detail.extraValues.put("prod_id", "9001");
		detail.extraValues.put("gift_num_base_unit", "");
		detail.extraValues.put("input_unit_price_unit", "20.00/盒");
		detail.extraValues.put("sale_input_unit", "9002");
		detail.extraValues.put("gift_prop_values", "");
		detail.extraValues.put("sale_num_unit", "1.0000盒");
		detail.extraValues.put("sale_num_base_unit", "1.0000盒");
		detail.extraValues.put("gift_name_spec", "");
		// Quantity keys use four decimals (1.0000), while the report_unit_* quantities use two
		// (1.00), so each string is printed with the precision it was stored with.
		detail.extraValues.put("sale_base_unit_num", "1.0000");
		detail.extraValues.put("sale_input_unit_name", "盒");
		detail.extraValues.put("gift_base_unit_name", "");
		detail.extraValues.put("sale_type", "10");
		detail.extraValues.put("gift_brand", "");
		detail.extraValues.put("gift_prod_name", "");
		detail.extraValues.put("base_unit_num_unit", "1.0000盒");
		detail.extraValues.put("gift_input_unit", "");
		detail.extraValues.put("barcode", "6921734976505");
		detail.extraValues.put("gift_input_unit_name", "");
		detail.extraValues.put("input_unit_num_unit", "1.0000盒");
		detail.extraValues.put("gift_code", "");
		detail.extraValues.put("report_unit_price", "20.00");
		detail.extraValues.put("gift_base_unit_num", "0.0000");
		detail.extraValues.put("gift_units", "[]");
		detail.extraValues.put("gift_prod_id", "");
		detail.extraValues.put("sale_type_price_rate", "1");
		detail.extraValues.put("gift_spec", "");
		detail.extraValues.put("promotion_id", "-1");
		detail.extraValues.put("prod_name", "测试商品1");
		detail.extraValues.put("sale_type_name", "正常销售");
		detail.extraValues.put("gift_report_unit_name", "");
		detail.extraValues.put("report_unit_num", "1.00");
		detail.extraValues.put("spec", "480TP10");
		detail.extraValues.put("sale_input_unit_price", "20");
		detail.extraValues.put("brand", "");
		detail.extraValues.put("sale_price", "20.00");
		detail.extraValues.put("report_unit_price_unit", "20.00/盒");
		detail.extraValues.put("report_unit_num_unit", "1.00盒");
		detail.extraValues.put("gift_num", "0.0000");
		detail.extraValues.put("gift_report_unit_num", "0.00");
		// add is called directly on saleItems, so the list must already exist after new
		// ChexiaoOrder2(); the same holds for the other three lists below.
		order.saleItems.add(detail);
		
		// Gift line for the same product: is_gift is 1, every price and amount key is 0, and the
		// gift_* keys describe the product (gift_num 1.0000, gift_prod_id 9001, gift_name_spec
		// 480TP10). sale_type is blank rather than 10 as on the normal line.
		ProductDetail gift = new ProductDetail();
		gift.picture = "test1";
		gift.className = "0";
		gift.name2 = "测试商品1";
		gift.unit2 = "6921734976505";
		gift.code2 = "480TP10";
		gift.brand = "";
		gift.extraValues.put("gift_barcode", "6921734976505");
		gift.extraValues.put("is_gift", "1");
		gift.extraValues.put("gift_num_unit", "1.0000盒");
		gift.extraValues.put("base_unit_price_unit", "0");
		gift.extraValues.put("prop_values", "");
		gift.extraValues.put("base_unit_name", "盒");
		gift.extraValues.put("code", "test1");
		gift.extraValues.put("sale_num", "1.0000");
		gift.extraValues.put("gift_base_unit", "9002");
		gift.extraValues.put("id", "7501992886350408522");
		gift.extraValues.put("type", "1");
		gift.extraValues.put("sale_base_unit", "9002");
		gift.extraValues.put("name_spec", "480TP10");
		gift.extraValues.put("report_unit_name", "盒");
		gift.extraValues.put("base_unit_price", "0");
		gift.extraValues.put("sale_amount", "0");
		gift.extraValues.put("prod_id", "9001");
		gift.extraValues.put("gift_num_base_unit", "1.0000盒");
		gift.extraValues.put("input_unit_price_unit", "0");
		gift.extraValues.put("sale_input_unit", "9002");
		gift.extraValues.put("gift_prop_values", "");
		gift.extraValues.put("gift_name_spec", "480TP10");
		gift.extraValues.put("sale_base_unit_num", "1.0000");
		gift.extraValues.put("sale_input_unit_name", "盒");
		gift.extraValues.put("gift_base_unit_name", "盒");
		gift.extraValues.put("sale_type", "");
		gift.extraValues.put("gift_brand", "");
		gift.extraValues.put("gift_prod_name", "测试商品1");
		gift.extraValues.put("base_unit_num_unit", "1.0000盒");
		gift.extraValues.put("gift_input_unit", "9002");
		gift.extraValues.put("barcode", "6921734976505");
		gift.extraValues.put("gift_input_unit_name", "盒");
		gift.extraValues.put("input_unit_num_unit", "1.0000盒");
		gift.extraValues.put("gift_code", "test1");
		gift.extraValues.put("report_unit_price", "0");
		gift.extraValues.put("gift_base_unit_num", "1.0000");
		gift.extraValues.put("gift_prod_id", "9001");
		gift.extraValues.put("sale_type_price_rate", "1");
		gift.extraValues.put("gift_spec", "480TP10");
		gift.extraValues.put("promotion_id", "-1");
		gift.extraValues.put("prod_name", "测试商品1");
		// This is the four-letter string null, not a Java null, so a lookup of sale_type_name
		// finds a non-null value.
		gift.extraValues.put("sale_type_name", "null");
		gift.extraValues.put("gift_report_unit_name", "盒");
		gift.extraValues.put("report_unit_num", "1.00");
		gift.extraValues.put("spec", "480TP10");
		gift.extraValues.put("brand", "");
		gift.extraValues.put("sale_price", "0");
		gift.extraValues.put("report_unit_price_unit", "0");
		gift.extraValues.put("report_unit_num_unit", "1.00盒");
		gift.extraValues.put("gift_num", "1.0000");
		gift.extraValues.put("gift_report_unit_num", "1.00");
		order.saleItems.add(gift);

		// Refund line uses return_* keys instead of sale_*: return_num 1.0000 at return_price
		// 20.00 gives return_amount 20.00, return_is_gift is 0, and return_reason is left blank.
		ProductDetail refund = new ProductDetail();
		refund.unit2 = "6921734976505";
		refund.picture = "test1";
		refund.name2 = "测试商品1";
		refund.className = "20.00";
		refund.code2 = "480TP10";
		refund.brand = "";
		refund.extraValues.put("base_unit_num_unit", "1.0000盒");
		refund.extraValues.put("base_unit_price_unit", "20.00/盒");
		refund.extraValues.put("return_base_unit", "9002");
		refund.extraValues.put("barcode", "6921734976505");
		refund.extraValues.put("prop_values", "");
		refund.extraValues.put("base_unit_name", "盒");
		refund.extraValues.put("input_unit_num_unit", "1.0000盒");
		refund.extraValues.put("return_input_unit", "9002");
		refund.extraValues.put("code", "test1");
		refund.extraValues.put("report_unit_price", "20.00");
		refund.extraValues.put("return_num_unit", "1.0000盒");
		refund.extraValues.put("return_num_base_unit", "1.0000盒");
		refund.extraValues.put("id", "8301289111518422582");
		refund.extraValues.put("return_base_unit_num", "1.0000");
		refund.extraValues.put("type", "2");
		refund.extraValues.put("name_spec", "480TP10");
		refund.extraValues.put("report_unit_name", "盒");
		refund.extraValues.put("base_unit_price", "20.00");
		refund.extraValues.put("prod_id", "9001");
		refund.extraValues.put("return_input_unit_price", "20");
		refund.extraValues.put("prod_name", "测试商品1");
		refund.extraValues.put("input_unit_price_unit", "20.00/盒");
		refund.extraValues.put("return_amount", "20.00");
		refund.extraValues.put("return_is_gift", "0");
		refund.extraValues.put("report_unit_num", "1.00");
		refund.extraValues.put("spec", "480TP10");
		refund.extraValues.put("return_input_unit_name", "盒");
		refund.extraValues.put("return_reason", "");
		refund.extraValues.put("return_price", "20.00");
		refund.extraValues.put("brand", "");
		refund.extraValues.put("report_unit_price_unit", "20.00/盒");
		refund.extraValues.put("report_unit_num_unit", "1.00盒");
		refund.extraValues.put("return_num", "1.0000");
		order.refundItems.add(refund);
		
		// Gift return: the same key set as the refund line, but return_is_gift is 1 and every
		// price and amount is 0.00, so the refund list holds a priced and a free line for one
		// product.
		ProductDetail refundGift = new ProductDetail();
		refundGift.unit2 = "6921734976505";
		refundGift.picture = "test1";
		refundGift.name2 = "测试商品1";
		refundGift.className = "0.00";
		refundGift.code2 = "480TP10";
		refundGift.brand = "";
		refundGift.extraValues.put("base_unit_num_unit", "1.0000盒");
		refundGift.extraValues.put("base_unit_price_unit", "0.00/盒");
		refundGift.extraValues.put("return_base_unit", "9002");
		refundGift.extraValues.put("barcode", "6921734976505");
		refundGift.extraValues.put("prop_values", "");
		refundGift.extraValues.put("base_unit_name", "盒");
		refundGift.extraValues.put("input_unit_num_unit", "1.0000盒");
		refundGift.extraValues.put("return_input_unit", "9002");
		refundGift.extraValues.put("code", "test1");
		refundGift.extraValues.put("report_unit_price", "0.00");
		refundGift.extraValues.put("return_num_unit", "1.0000盒");
		refundGift.extraValues.put("return_num_base_unit", "1.0000盒");
		refundGift.extraValues.put("id", "7325431751058896340");
		refundGift.extraValues.put("return_base_unit_num", "1.0000");
		refundGift.extraValues.put("type", "2");
		refundGift.extraValues.put("name_spec", "480TP10");
		refundGift.extraValues.put("report_unit_name", "盒");
		refundGift.extraValues.put("base_unit_price", "0.00");
		refundGift.extraValues.put("prod_id", "9001");
		refundGift.extraValues.put("return_input_unit_price", "0");
		refundGift.extraValues.put("prod_name", "测试商品1");
		refundGift.extraValues.put("input_unit_price_unit", "0.00/盒");
		refundGift.extraValues.put("return_amount", "0.00");
		refundGift.extraValues.put("return_is_gift", "1");
		refundGift.extraValues.put("report_unit_num", "1.00");
		refundGift.extraValues.put("spec", "480TP10");
		refundGift.extraValues.put("return_input_unit_name", "盒");
		refundGift.extraValues.put("return_reason", "");
		refundGift.extraValues.put("return_price", "0.00");
		refundGift.extraValues.put("brand", "");
		refundGift.extraValues.put("report_unit_price_unit", "0.00/盒");
		refundGift.extraValues.put("report_unit_num_unit", "1.00盒");
		refundGift.extraValues.put("return_num", "1.0000");
		order.refundItems.add(refundGift);

		// Exchange line uses change_* keys and carries quantities only: every price key is blank
		// and className is not set. change_base_unit_num and base_unit_num_unit use eight decimals
		// (1.00000000) against four elsewhere, and are passed on as they are.
		ProductDetail ex = new ProductDetail();
		ex.unit2 = "6921734976505";
		ex.picture = "test1";
		ex.name2 = "测试商品1";
		ex.code2 = "480TP10";
		ex.brand = "";
		ex.extraValues.put("base_unit_num_unit", "1.00000000盒");
		ex.extraValues.put("base_unit_price_unit", "");
		ex.extraValues.put("barcode", "6921734976505");
		ex.extraValues.put("prop_values", "");
		ex.extraValues.put("base_unit_name", "盒");
		ex.extraValues.put("change_base_unit", "9002");
		ex.extraValues.put("input_unit_num_unit", "1.0000盒");
		ex.extraValues.put("change_reason", "");
		ex.extraValues.put("code", "test1");
		ex.extraValues.put("report_unit_price", "");
		ex.extraValues.put("change_input_unit_name", "盒");
		ex.extraValues.put("id", "7593026489541644021");
		ex.extraValues.put("change_num_unit", "1.0000盒");
		ex.extraValues.put("type", "3");
		ex.extraValues.put("name_spec", "480TP10");
		ex.extraValues.put("report_unit_name", "盒");
		ex.extraValues.put("base_unit_price", "");
		ex.extraValues.put("prod_id", "9001");
		ex.extraValues.put("change_base_unit_num", "1.00000000");
		ex.extraValues.put("prod_name", "测试商品1");
		ex.extraValues.put("change_input_unit", "9002");
		ex.extraValues.put("input_unit_price_unit", "");
		ex.extraValues.put("report_unit_num", "1.00");
		ex.extraValues.put("spec", "480TP10");
		ex.extraValues.put("change_num_base_unit", "1.0000盒");
		ex.extraValues.put("brand", "");
		ex.extraValues.put("report_unit_price_unit", "");
		ex.extraValues.put("report_unit_num_unit", "1.00盒");
		ex.extraValues.put("change_num", "1.0000");
		order.exchangeItems.add(ex);

		// Return line reuses the sale key set with type 4, adds book_id and a book_detail_id of
		// -1, and leaves promotion_id blank instead of -1 as on the sale lines.
		ProductDetail re = new ProductDetail();
		re.picture = "test1";
		re.className = "20.00";
		re.unit2 = "6921734976505";
		re.name2 = "测试商品1";
		re.code2 = "480TP10";
		re.brand = "";
		re.extraValues.put("gift_barcode", "");
		re.extraValues.put("is_gift", "0");
		re.extraValues.put("gift_num_unit", "");
		re.extraValues.put("base_unit_price_unit", "20.00/盒");
		re.extraValues.put("prop_values", "");
		re.extraValues.put("base_unit_name", "盒");
		re.extraValues.put("code", "test1");
		re.extraValues.put("sale_num", "1.0000");
		re.extraValues.put("gift_base_unit", "");
		re.extraValues.put("id", "8117619898063845587");
		re.extraValues.put("type", "4");
		re.extraValues.put("sale_base_unit", "9002");
		re.extraValues.put("name_spec", "480TP10");
		re.extraValues.put("report_unit_name", "盒");
		re.extraValues.put("base_unit_price", "20.00");
		re.extraValues.put("sale_amount", "20.00");
		re.extraValues.put("prod_id", "9001");
		re.extraValues.put("gift_num_base_unit", "");
		re.extraValues.put("input_unit_price_unit", "20.00/盒");
		re.extraValues.put("sale_input_unit", "9002");
		re.extraValues.put("gift_prop_values", "");
		re.extraValues.put("sale_num_unit", "1.0000盒");
		re.extraValues.put("sale_num_base_unit", "1.0000盒");
		re.extraValues.put("gift_name_spec", "");
		re.extraValues.put("sale_base_unit_num", "1.0000");
		re.extraValues.put("sale_input_unit_name", "盒");
		re.extraValues.put("gift_base_unit_name", "");
		re.extraValues.put("sale_type", "10");
		re.extraValues.put("gift_brand", "");
		re.extraValues.put("gift_prod_name", "");
		re.extraValues.put("base_unit_num_unit", "1.0000盒");
		re.extraValues.put("book_detail_id", "-1");
		re.extraValues.put("gift_input_unit", "");
		re.extraValues.put("barcode", "6921734976505");
		re.extraValues.put("gift_input_unit_name", "");
		re.extraValues.put("input_unit_num_unit", "1.0000盒");
		re.extraValues.put("gift_code", "");
		re.extraValues.put("report_unit_price", "20.00");
		re.extraValues.put("gift_base_unit_num", "0.0000");
		re.extraValues.put("book_id", "5462773503287623117");
		re.extraValues.put("gift_units", "[]");
		re.extraValues.put("gift_prod_id", "");
		re.extraValues.put("sale_type_price_rate", "1");
		re.extraValues.put("gift_spec", "");
		re.extraValues.put("promotion_id", "");
		re.extraValues.put("prod_name", "测试商品1");
		re.extraValues.put("sale_type_name", "正常销售");
		re.extraValues.put("gift_report_unit_name", "");
		re.extraValues.put("report_unit_num", "1.00");
		re.extraValues.put("spec", "480TP10");
		re.extraValues.put("sale_input_unit_price", "20");
		re.extraValues.put("brand", "");
		re.extraValues.put("sale_price", "20.00");
		re.extraValues.put("report_unit_price_unit", "20.00/盒");
		re.extraValues.put("report_unit_num_unit", "1.00盒");
		re.extraValues.put("gift_num", "0.0000");
		re.extraValues.put("gift_report_unit_num", "0.00");
		order.returnItems.add(re);
		// With this data formatDetails prints two rows in the sale and refund sections and one row
		// in each of the other two.
		return order;
	}

	/**
	 * Returns the order's own fieldMap object, not a copy, so changes made to the returned map
	 * show up in the order, and a null fieldMap is returned as null. Any other data, including
	 * null, shows the wrong_print_data toast and yields a new empty map.
	 */
	@Override
	public HashMap<String, String> toFieldMap(Object data) {
		HashMap<String, String> map;
		if (data != null && data instanceof ChexiaoOrder2) {
			ChexiaoOrder2 order = (ChexiaoOrder2) data;
			map = order.fieldMap;
		} else {
			// The toast is raised on every call with bad data, so repeated calls repeat it.
			CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
			map = new HashMap<String, String>();
		}
		return map;
	}

	/**
	 * Unlike toFieldMap and formatDetails, it takes no parameter and reads the printer's data
	 * through getData(). It shows no toast: missing data, data of another type, or an order
	 * without a title all give null.
	 */
	@Override
	public String getTitle() {
		String title = null;
		Object data = getData();
		if (data != null && data instanceof ChexiaoOrder2) {
			ChexiaoOrder2 order = (ChexiaoOrder2) data;
			title = order.title;
		}
		return title;
	}

	/**
	 * Builds the body as up to four sections in fixed order: sale, refund, exchange, return. A
	 * list that is null or empty is skipped whole. An order with no items therefore yields the
	 * empty string without a toast, while a non-ChexiaoOrder2 argument yields the empty string
	 * with the wrong_print_data toast.
	 */
	@Override
	public String formatDetails(Object data) {
		String details = "";
		if (data != null && data instanceof ChexiaoOrder2) {
			ChexiaoOrder2 order = (ChexiaoOrder2) data;
			StringBuilder builder = new StringBuilder();
			
			if (order.saleItems != null && order.saleItems.size() > 0) {
				// Each section is a separator, the list title padded against a count such as 共2种
				// from CommonUtils.countDistinctKeys, a newline, a second separator, the column
				// header, then the rows.
				builder.append(buildSeparator());
				String title = "销售清单";
				builder.append(padBetween(title,"共" + CommonUtils.countDistinctKeys(order.saleItems) + "种"));
				builder.append("\n");
				builder.append(buildSeparator());
				builder.append(buildTableHeader());
				// Row indexes restart at 0 in each list; with the sample data the sale rows are
				// formatItem(0, detail) and formatItem(1, gift).
				for(int i=0;i<order.saleItems.size();i++) {
					builder.append(formatItem(i,order.saleItems.get(i)));
				}
			}
			
			// The refund section repeats the sale layout over refundItems; in the sample the
			// normal and gift returns become rows 0 and 1.
			if (order.refundItems != null && order.refundItems.size() > 0) {
				builder.append(buildSeparator());
				String title = "退货清单";
				builder.append(padBetween(title,"共" + CommonUtils.countDistinctKeys(order.refundItems) + "种"));
				builder.append("\n");
				builder.append(buildSeparator());
				builder.append(buildTableHeader());
				for(int i=0;i<order.refundItems.size();i++) {
					builder.append(formatItem(i,order.refundItems.get(i)));
				}
			}
			
			// 换货清单不打印列名
			if (order.exchangeItems != null && order.exchangeItems.size() > 0) {
				// Framed like the other sections, but there is no buildTableHeader call and rows
				// come from formatShortItem instead of formatItem.
				builder.append(buildSeparator());
				String title = "换货清单";
				builder.append(padBetween(title,"共" + CommonUtils.countDistinctKeys(order.exchangeItems) + "种"));
				builder.append("\n");
				builder.append(buildSeparator());
				for(int i=0;i<order.exchangeItems.size();i++) {
					builder.append(formatShortItem(i,order.exchangeItems.get(i)));
				}
			}
			
			// The return section lays out returnItems exactly like the sale section, header
			// included.
			if (order.returnItems != null && order.returnItems.size() > 0) {
				builder.append(buildSeparator());
				String title = "还货清单";
				builder.append(padBetween(title,"共" + CommonUtils.countDistinctKeys(order.returnItems) + "种"));
				builder.append("\n");
				builder.append(buildSeparator());
				builder.append(buildTableHeader());
				for(int i=0;i<order.returnItems.size();i++) {
					builder.append(formatItem(i, order.returnItems.get(i)));
				}
			}
			
			// Sections are joined with nothing between them beyond what the helpers append, so any
			// spacing between sections comes from buildSeparator and the row formatters.
			details = builder.toString();
		} else {
			CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
		}
		return details;
	}
	
}
