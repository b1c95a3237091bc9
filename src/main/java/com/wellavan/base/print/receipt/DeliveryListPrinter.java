/*
 * Builds the text of a delivery note for receipt printing on top of ReceiptPrinter, supplying a
 * fixed delivery record, its header fields, its title and the body of item lines.
 * createDefaultData returns a DeliveryDetail with header values in fields and four ProductDetail
 * lines in items; toFieldMap, getTitle and formatDetails each accept only a DeliveryDetail and
 * read those same collections. formatDetails writes the list heading, an item-kind count and a
 * table header through inherited helpers, then one row per item via formatItem in list order. On
 * null or wrong input, toFieldMap and formatDetails show a toast and return empty results, while
 * getTitle just returns null.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.fahuo.model.DeliveryDetail;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 功能:发货单打印
 * 
 */
public class DeliveryListPrinter extends ReceiptPrinter {

	/**
	 * Passes context, configuration and data unchanged to ReceiptPrinter; this class adds no state
	 * of its own, so everything it reads later comes through inherited members such as context or
	 * getData.
	 */
	public DeliveryListPrinter(Context context, PrintConfig2 printConfig,
			Object printData) {
		super(context, printConfig, printData);
	}

	/**
	 * Builds the record from literals only, so it needs no network or database and gives the same
	 * content on each call; every call allocates new objects, so a caller may change the result
	 * without affecting later calls.
	 */
	@Override
	public Object createDefaultData() {
		DeliveryDetail deliveryDetail = new DeliveryDetail();
		// Header values are plain strings in the fields map, which toFieldMap returns as is, so
		// the keys written here are exactly the keys a caller of toFieldMap sees.
		deliveryDetail.fields.put("cm_id", "7787886436718459266");
		deliveryDetail.fields.put("cm_name", "李四终端");
		deliveryDetail.fields.put("debt_amount", "3222.00");
		deliveryDetail.fields.put("discount_amount", "3222.00");
		deliveryDetail.fields.put("distribution_emp", "老板  ");
		deliveryDetail.fields.put("emp", "老板  ");
		deliveryDetail.fields.put("hc_status", "0");
		deliveryDetail.fields.put("incentives_amount", "343");
		deliveryDetail.fields.put("order_no", "234567");
		deliveryDetail.fields.put("prod_num", "5");
		deliveryDetail.fields.put("receive_addr", "北京市东城区bnnkkk");
		deliveryDetail.fields.put("receive_name", "东城区");
		deliveryDetail.fields.put("receive_phone", "13800000000");
		// send_amount 3222.00 equals the sum of the four line orderAmount values added below:
		// 222.00 + 0.00 + 3000.00 + 0.00.
		deliveryDetail.fields.put("send_amount", "3222.00");
		deliveryDetail.fields.put("sent_emp_name", "看看");
		deliveryDetail.fields.put("sent_id", "4567890");
		deliveryDetail.fields.put("sent_no", "SD201707260001");
		deliveryDetail.fields.put("sent_time", "2017-07-26 09:37:17");
		deliveryDetail.fields.put("storehouse", "哦哦");
		deliveryDetail.fields.put("write_off_amount", "90");

		// First line: a charged item (is_gift 0) of 1 base unit at 222.00. Its values are set
		// twice, once on ProductDetail fields and again in extraValues, and the two copies hold
		// different values for some keys (validPeriod is -55.2440 as a field but 1000 in
		// extraValues), so changing one copy does not carry over to the other.
		ProductDetail productDetail2 = new ProductDetail();
		productDetail2.picture="4002";
		productDetail2.setId("6705879204034099307");
		productDetail2.propDetail="1";
		productDetail2.code2="4001";
		productDetail2.name2="波司登羽绒服";
		productDetail2.unit2="4001";
		productDetail2.props="1";
		productDetail2.remarks="包";
		productDetail2.nameSpec="农药";

		productDetail2.validPeriod="-55.2440";
		productDetail2.brand="黑啤";
		productDetail2.className="222.00";

		// Several extraValues entries pair a number with its unit in one string, such as num_unit
		// 1.0000包 beside orderCount 1.0000, so both forms must be kept in step when a count
		// changes.
		productDetail2.extraValues.put("bigPkgUnit", "箱");
		productDetail2.extraValues.put("num_unit", "1.0000包");
		productDetail2.extraValues.put("is_gift", "0");
		productDetail2.extraValues.put("base_unit_price_unit", "222.00/包");
		// report_unit_count is the base count divided by bigPkgNum: 1 / 5 = 0.20, shown as 0.20箱;
		// report_unit_price goes the other way, 222.00 × 5 = 1110.00.
		productDetail2.extraValues.put("report_unit_count_unit", "0.20箱");
		productDetail2.extraValues.put("prop_values", "");
		productDetail2.extraValues.put("base_unit_name", "包");
		productDetail2.extraValues.put("code", "4002");      //商品编码
		productDetail2.extraValues.put("unitRatio", "1.00000000");
		productDetail2.extraValues.put("report_unit_count", "0.20");
		productDetail2.extraValues.put("orderCount", "1.0000");
		productDetail2.extraValues.put("tagHot", "");
		productDetail2.extraValues.put("id", "6705879204034099307");   //商品ID
		productDetail2.extraValues.put("saleStatus", "1");
		productDetail2.extraValues.put("minNum", "0.0000");
		productDetail2.extraValues.put("name_spec", "4001");
		productDetail2.extraValues.put("base_unit_confirm_count", "1.0000");
		productDetail2.extraValues.put("tagSale", "");
		productDetail2.extraValues.put("report_unit_name", "箱");
		productDetail2.extraValues.put("confirm_count_unit", "1.0000包");
		productDetail2.extraValues.put("sentnum", "");
		productDetail2.extraValues.put("base_unit_price", "222.00");
		productDetail2.extraValues.put("detailid", "6331448593240699073");
		productDetail2.extraValues.put("storeCount", "-55.2440");
		productDetail2.extraValues.put("base_unit_order_count", "1.0000");
		productDetail2.extraValues.put("fomat_base_num", "1.0000包");
		productDetail2.extraValues.put("classId", "5181428381330409544");
		productDetail2.extraValues.put("prodSequ", "0");
		productDetail2.extraValues.put("sequ", "0.00");                  //排序
		productDetail2.extraValues.put("order_price_unit", "222.00/包");
		productDetail2.extraValues.put("bigPkgNum", "5");
		productDetail2.extraValues.put("input_unit_name", "包");
		productDetail2.extraValues.put("name", "波司登羽绒服");          //商品名称
		productDetail2.extraValues.put("tagGift", "");
		productDetail2.extraValues.put("productRemarks", "");
		productDetail2.extraValues.put("disPrice", "222.00");
		// orderAmount 222.00 = orderCount 1.0000 × order_price 222.00; confirmAmount matches
		// because confirmCount equals orderCount.
		productDetail2.extraValues.put("orderAmount", "222.00");         //总价
		productDetail2.extraValues.put("barcode", "4001");             //扫码号
		productDetail2.extraValues.put("realStoreCount", "6.75600000");
		productDetail2.extraValues.put("tagNew", "");
		productDetail2.extraValues.put("report_unit_price", "1110.00");
		productDetail2.extraValues.put("status", "1");
		productDetail2.extraValues.put("unit", "包");
		productDetail2.extraValues.put("className", "农药"); //分类名称
		productDetail2.extraValues.put("suggestPrice", "0.00");
		productDetail2.extraValues.put("confirmCount", "1.0000");
		productDetail2.extraValues.put("productPic", "");
		productDetail2.extraValues.put("maxNum", "0.0000");
		productDetail2.extraValues.put("costPrice", "0.00");
		productDetail2.extraValues.put("input_unit", "9015624665885497403");
		productDetail2.extraValues.put("spec", "4001");
		productDetail2.extraValues.put("base_unit", "9015624665885497403");
		productDetail2.extraValues.put("base_unit_confirm_count_unit", "1.0000包");
		productDetail2.extraValues.put("order_price", "222.00");
		productDetail2.extraValues.put("price", "222.00");         //价格
		productDetail2.extraValues.put("brand", "黑啤");         //品牌
		productDetail2.extraValues.put("confirmAmount", "222.00");//总价
		productDetail2.extraValues.put("report_unit_price_unit", "1110.00/箱");
		productDetail2.extraValues.put("validPeriod", "1000");//保质期
		// Items are appended in print order; formatDetails walks the list by index, so this line
		// becomes the row at position 0.
		deliveryDetail.items.add(productDetail2);

		// Second line: the same product id as the first but marked as a gift; unlike the first
		// line, no setId call is made on this object, so only extraValues carries its id.
		ProductDetail productDetail3 = new ProductDetail();
		productDetail3.picture="4002";
		productDetail3.propDetail="1";
		productDetail3.code2="4001";
		productDetail3.name2="波司登羽绒服";
		productDetail3.unit2="4001";
		productDetail3.props="1";
		productDetail3.remarks="包";
		productDetail3.nameSpec="农药";

		productDetail3.validPeriod="-55.2440";
		productDetail3.brand="黑啤";
		productDetail3.className="0.00";

		productDetail3.extraValues.put("bigPkgUnit", "箱");
		productDetail3.extraValues.put("num_unit", "2.0000包");
		// A gift line keeps price and disPrice at 222.00 but zeroes every charged price, so
		// amounts built from order_price give 2 × 0.00 = 0.00 for orderAmount and confirmAmount.
		productDetail3.extraValues.put("is_gift", "1");
		productDetail3.extraValues.put("base_unit_price_unit", "0.00/包");
		productDetail3.extraValues.put("report_unit_count_unit", "0.40箱");
		productDetail3.extraValues.put("prop_values", "");
		productDetail3.extraValues.put("base_unit_name", "包");
		productDetail3.extraValues.put("code", "4002");      //商品编码
		productDetail3.extraValues.put("unitRatio", "1.00000000");
		productDetail3.extraValues.put("report_unit_count", "0.40");
		productDetail3.extraValues.put("orderCount", "2.0000");
		productDetail3.extraValues.put("tagHot", "");
		productDetail3.extraValues.put("id", "6705879204034099307");
		productDetail3.extraValues.put("saleStatus", "1");
		productDetail3.extraValues.put("minNum", "0.0000");
		productDetail3.extraValues.put("name_spec", "4001");
		productDetail3.extraValues.put("base_unit_confirm_count", "2.0000");
		productDetail3.extraValues.put("tagSale", "");
		productDetail3.extraValues.put("report_unit_name", "箱");
		productDetail3.extraValues.put("confirm_count_unit", "2.0000包");
		productDetail3.extraValues.put("sentnum", "");
		productDetail3.extraValues.put("base_unit_price", "0.00");
		productDetail3.extraValues.put("detailid", "7262423404487854886");
		productDetail3.extraValues.put("storeCount", "-55.2440");
		productDetail3.extraValues.put("base_unit_order_count", "2.0000");
		productDetail3.extraValues.put("fomat_base_num", "2.0000包");
		productDetail3.extraValues.put("classId", "5181428381330409544");
		productDetail3.extraValues.put("prodSequ", "0");
		productDetail3.extraValues.put("sequ", "1.00");                  //排序
		productDetail3.extraValues.put("order_price_unit", "0.00/包");
		productDetail3.extraValues.put("bigPkgNum", "5");
		productDetail3.extraValues.put("input_unit_name", "包");
		productDetail3.extraValues.put("name", "波司登羽绒服");          //商品名称
		productDetail3.extraValues.put("tagGift", "");
		productDetail3.extraValues.put("productRemarks", "");
		productDetail3.extraValues.put("disPrice", "222.00");
		productDetail3.extraValues.put("orderAmount", "0.00");         //总价
		productDetail3.extraValues.put("barcode", "4001");             //扫码号
		productDetail3.extraValues.put("realStoreCount", "6.75600000");
		productDetail3.extraValues.put("tagNew", "");
		productDetail3.extraValues.put("report_unit_price", "0.00");
		productDetail3.extraValues.put("status", "1");
		productDetail3.extraValues.put("unit", "包");
		productDetail3.extraValues.put("className", "农药"); //分类名称
		productDetail3.extraValues.put("suggestPrice", "0.00");
		productDetail3.extraValues.put("confirmCount", "2.0000");
		productDetail3.extraValues.put("productPic", "");
		productDetail3.extraValues.put("maxNum", "0.0000");
		productDetail3.extraValues.put("costPrice", "0.00");
		productDetail3.extraValues.put("input_unit", "9015624665885497403");
		productDetail3.extraValues.put("spec", "4001");
		productDetail3.extraValues.put("base_unit", "9015624665885497403");
		productDetail3.extraValues.put("base_unit_confirm_count_unit", "2.0000包");
		productDetail3.extraValues.put("order_price", "0.00");
		productDetail3.extraValues.put("price", "222.00");         //价格
		productDetail3.extraValues.put("brand", "黑啤");         //品牌
		productDetail3.extraValues.put("confirmAmount", "0.00");//总价
		productDetail3.extraValues.put("report_unit_price_unit", "0.00/箱");
		productDetail3.extraValues.put("validPeriod", "1000");//保质期



		deliveryDetail.items.add(productDetail3);

		// Third line: a charged item of 3 base units at 1000.00 each, with a larger package
		// holding 10 units (bigPkgNum) and the 新品 tag set.
		ProductDetail productDetail = new ProductDetail();
		productDetail.picture="50001";
		productDetail.propDetail="1";
		productDetail.code2="50001";
		productDetail.name2="探路者冲锋衣";
		productDetail.unit2="50002";
		productDetail.props="1";
		productDetail.remarks="件";
		productDetail.nameSpec="多属性商品";

		productDetail.validPeriod="-19.0000";
		productDetail.brand=" Balocco";
		productDetail.className="3000.00";

		productDetail.extraValues.put("bigPkgUnit", "包");
		productDetail.extraValues.put("num_unit", "3.0000件");
		productDetail.extraValues.put("is_gift", "0");
		productDetail.extraValues.put("base_unit_price_unit", "1000.00/件");
		productDetail.extraValues.put("report_unit_count_unit", "0.30包");
		productDetail.extraValues.put("prop_values", "");
		productDetail.extraValues.put("base_unit_name", "件");
		productDetail.extraValues.put("code", "50001");      //商品编码
		productDetail.extraValues.put("unitRatio", "1.00000000");
		// Same package rule as the first line with a package of 10: 3 / 10 = 0.30包, and
		// report_unit_price 1000.00 × 10 = 10000.00.
		productDetail.extraValues.put("report_unit_count", "0.30");
		productDetail.extraValues.put("orderCount", "3.0000");
		productDetail.extraValues.put("tagHot", "");
		productDetail.extraValues.put("id", "6453065417805874588");
		productDetail.extraValues.put("saleStatus", "1");
		productDetail.extraValues.put("minNum", "0.0000");
		productDetail.extraValues.put("name_spec", "50001");
		productDetail.extraValues.put("base_unit_confirm_count", "3.0000");
		productDetail.extraValues.put("tagSale", "");
		productDetail.extraValues.put("report_unit_name", "包");
		productDetail.extraValues.put("confirm_count_unit", "3.0000件");
		productDetail.extraValues.put("sentnum", "");
		productDetail.extraValues.put("base_unit_price", "1000.00");
		productDetail.extraValues.put("detailid", "8627549778473767009");
		productDetail.extraValues.put("storeCount", "-19.0000");
		productDetail.extraValues.put("base_unit_order_count", "3.0000");
		productDetail.extraValues.put("fomat_base_num", "3.0000件");
		productDetail.extraValues.put("classId", "4624928937798703156");
		productDetail.extraValues.put("prodSequ", "0");
		productDetail.extraValues.put("sequ", "2.00");                  //排序
		productDetail.extraValues.put("order_price_unit", "1000.00/件");
		productDetail.extraValues.put("bigPkgNum", "10");
		productDetail.extraValues.put("input_unit_name", "件");
		productDetail.extraValues.put("name", "探路者冲锋衣");          //商品名称
		productDetail.extraValues.put("tagGift", "");
		productDetail.extraValues.put("productRemarks", "");
		productDetail.extraValues.put("disPrice", "1000.00");
		// orderAmount 3000.00 = 3 × 1000.00; this is the larger share of the 3222.00 header total.
		productDetail.extraValues.put("orderAmount", "3000.00");         //总价
		productDetail.extraValues.put("barcode", "50002");             //扫码号
		productDetail.extraValues.put("realStoreCount", "4.00000000");
		productDetail.extraValues.put("tagNew", "新品");
		productDetail.extraValues.put("report_unit_price", "10000.00");
		productDetail.extraValues.put("status", "1");
		productDetail.extraValues.put("unit", "件");
		productDetail.extraValues.put("className", "多属性商品"); //分类名称
		productDetail.extraValues.put("suggestPrice", "25.00");
		productDetail.extraValues.put("confirmCount", "3.0000");
		productDetail.extraValues.put("productPic", "");
		productDetail.extraValues.put("maxNum", "0.0000");
		productDetail.extraValues.put("costPrice", "30.00");
		productDetail.extraValues.put("input_unit", "8320094487965187307");
		productDetail.extraValues.put("spec", "50001");
		productDetail.extraValues.put("base_unit", "8320094487965187307");
		productDetail.extraValues.put("base_unit_confirm_count_unit", "3.0000件");
		productDetail.extraValues.put("order_price", "1000.00");
		productDetail.extraValues.put("price", "1000.00");         //价格
		productDetail.extraValues.put("brand", " Balocco");         //品牌
		productDetail.extraValues.put("confirmAmount", "3000.00");//总价
		productDetail.extraValues.put("report_unit_price_unit", "10000.00/包");
		productDetail.extraValues.put("validPeriod", "1000");//保质期
		deliveryDetail.items.add(productDetail);

		// Fourth line: gift counterpart of the third, 1 unit with every charged amount at 0.00;
		// its sequ 3.00 continues the 0.00 to 3.00 run that follows the order in which items are
		// added.
		ProductDetail productDetail4 = new ProductDetail();
		productDetail4.picture="50001";
		productDetail4.propDetail="1";
		productDetail4.code2="50001";
		productDetail4.name2="探路者冲锋衣";
		productDetail4.unit2="50002";
		productDetail4.props="1";
		productDetail4.remarks="件";
		productDetail4.nameSpec="多属性商品";

		productDetail4.validPeriod="-19.0000";
		productDetail4.brand=" Balocco";
		productDetail4.className="0.00";

		productDetail4.extraValues.put("bigPkgUnit", "包");
		productDetail4.extraValues.put("num_unit", "1.0000件");
		productDetail4.extraValues.put("is_gift", "1");
		productDetail4.extraValues.put("base_unit_price_unit", "0.00/件");
		productDetail4.extraValues.put("report_unit_count_unit", "0.10包");
		productDetail4.extraValues.put("prop_values", "");
		productDetail4.extraValues.put("base_unit_name", "件");
		productDetail4.extraValues.put("code", "50001");      //商品编码
		productDetail4.extraValues.put("unitRatio", "1.00000000");
		productDetail4.extraValues.put("report_unit_count", "0.10");
		productDetail4.extraValues.put("orderCount", "1.0000");
		productDetail4.extraValues.put("tagHot", "");
		productDetail4.extraValues.put("id", "6453065417805874588");
		productDetail4.extraValues.put("saleStatus", "1");
		productDetail4.extraValues.put("minNum", "0.0000");
		productDetail4.extraValues.put("name_spec", "50001");
		productDetail4.extraValues.put("base_unit_confirm_count", "1.0000");
		productDetail4.extraValues.put("tagSale", "");
		productDetail4.extraValues.put("report_unit_name", "包");
		productDetail4.extraValues.put("confirm_count_unit", "1.0000件");
		productDetail4.extraValues.put("sentnum", "");
		productDetail4.extraValues.put("base_unit_price", "0.00");
		productDetail4.extraValues.put("detailid", "5448018926976969482");
		productDetail4.extraValues.put("storeCount", "-19.0000");
		productDetail4.extraValues.put("base_unit_order_count", "1.0000");
		productDetail4.extraValues.put("fomat_base_num", "1.0000件");
		productDetail4.extraValues.put("classId", "4624928937798703156");
		productDetail4.extraValues.put("prodSequ", "0");
		productDetail4.extraValues.put("sequ", "3.00");                  //排序
		productDetail4.extraValues.put("order_price_unit", "0.00/件");
		productDetail4.extraValues.put("bigPkgNum", "10");
		productDetail4.extraValues.put("input_unit_name", "件");
		productDetail4.extraValues.put("name", "探路者冲锋衣");          //商品名称
		productDetail4.extraValues.put("tagGift", "");
		productDetail4.extraValues.put("productRemarks", "");
		productDetail4.extraValues.put("disPrice", "1000.00");
		productDetail4.extraValues.put("orderAmount", "0.00");         //总价
		productDetail4.extraValues.put("barcode", "50002");             //扫码号
		productDetail4.extraValues.put("realStoreCount", "4.00000000");
		productDetail4.extraValues.put("tagNew", "新品");
		productDetail4.extraValues.put("report_unit_price", "0.00");
		productDetail4.extraValues.put("status", "1");
		productDetail4.extraValues.put("unit", "件");
		productDetail4.extraValues.put("className", "多属性商品"); //分类名称
		productDetail4.extraValues.put("suggestPrice", "25.00");
		productDetail4.extraValues.put("confirmCount", "1.0000");
		productDetail4.extraValues.put("productPic", "");
		productDetail4.extraValues.put("maxNum", "0.0000");
		productDetail4.extraValues.put("costPrice", "30.00");
		productDetail4.extraValues.put("input_unit", "8320094487965187307");
		productDetail4.extraValues.put("spec", "50001");
		productDetail4.extraValues.put("base_unit", "8320094487965187307");
		productDetail4.extraValues.put("base_unit_confirm_count_unit", "1.0000件");
		productDetail4.extraValues.put("order_price", "0.00");
		productDetail4.extraValues.put("price", "1000.00");         //价格
		productDetail4.extraValues.put("brand", " Balocco");         //品牌
		productDetail4.extraValues.put("confirmAmount", "0.00");//总价
		productDetail4.extraValues.put("report_unit_price_unit", "0.00/包");
		productDetail4.extraValues.put("validPeriod", "1000");//保质期

		deliveryDetail.items.add(productDetail4);

		// The result holds four items but only two distinct product ids, each appearing once as a
		// charged line and once as a gift line.
		return deliveryDetail;
	}

	/**
	 * Returns the header values of a DeliveryDetail for field lookup; null or any other type shows
	 * the wrong_print_data toast and yields a new empty map, so this method never returns null
	 * itself.
	 */
	@Override
	public HashMap<String, String> toFieldMap(Object printData) {
		// instanceof is already false for null, so both null and a foreign type take this branch.
		if (printData == null || !(printData instanceof DeliveryDetail)) {
			CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
			return new HashMap<String, String>();
		} else {
			// Returns the detail's own fields map rather than a copy, so writes by the caller
			// change the DeliveryDetail itself.
			return ((DeliveryDetail) printData).fields;
		}
	}

	/**
	 * Reads the title from the data the base printer holds, not from a parameter, so the result
	 * follows whatever getData returns at call time.
	 */
	@Override
	public String getTitle() {
		Object printData = getData();
		// Unlike toFieldMap and formatDetails, wrong or missing data here gives null without a
		// toast; the title field of a valid detail is also returned as is and may be null.
		if (printData == null) {
			return null;
		} else if (printData instanceof DeliveryDetail) {
			DeliveryDetail detail = (DeliveryDetail) printData;
			return detail.title;
		}
		return null;
	}

	/**
	 * Builds the item section of the receipt as one string; it is empty both for wrong data, after
	 * a toast, and for a DeliveryDetail whose items list is null or empty, silently, so no heading
	 * or table header is ever printed without rows.
	 */
	@Override
	public String formatDetails(Object printData) {
		if (printData == null || !(printData instanceof DeliveryDetail)) {
			CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
			return "";
		} else {
			String details = "";
			DeliveryDetail deliveryDetail = (DeliveryDetail) printData;
			if (deliveryDetail.items != null && deliveryDetail.items.size() > 0) {
				// Pieces are appended in a fixed order: separator, heading with count, newline,
				// separator, table header, then rows; reordering them changes the printed layout.
				final StringBuilder lines = new StringBuilder();
				lines.append(buildSeparator());
				// padBetween sets the 发货清单 heading and the 共N种 count on one line, and N comes from
				// CommonUtils.countDistinctKeys over the items rather than from items.size().
				lines.append(padBetween("发货清单",
						"共" + CommonUtils.countDistinctKeys(deliveryDetail.items) + "种"));
				// Only the heading line is ended explicitly here; this method adds no newline
				// around the separator or the table header.
				lines.append("\n");
				lines.append(buildSeparator());
				lines.append(buildTableHeader());
				// Each item is passed with its zero-based index, so for the four default items
				// formatItem is called with 0, 1, 2 and 3 in list order; rows are neither sorted
				// by sequ nor grouped by product.
				for (int i = 0; i < deliveryDetail.items.size(); i++) {
					lines.append(formatItem(i, deliveryDetail.items.get(i)));
				}
				details = lines.toString();
			}
			// details still holds its initial empty string when the items list was null or empty.
			return details;
		}
	}

}
