/*
 * Supplies the sale-order content that ReceiptPrinter prints: a built-in sample order, the title,
 * the header field map and the text block of order lines. The constructor hands the context, print
 * config and data to the superclass. Data comes in as a plain Object, either from getData() or as
 * a method argument, and every method checks that it is an OrderBean before casting. Other input
 * gives null or empty results, and toFieldMap and formatDetails also show a toast. formatDetails
 * builds its output from helpers it does not define itself (buildSeparator, padBetween,
 * buildTableHeader, formatItem), so the superclass controls the receipt layout.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * Adds no fields of its own. Every method reads only the context and the data held by the
 * superclass, or the argument it is given.
 */
public class SaleOrderPrintFormatter extends ReceiptPrinter {

	/**
	 * data is accepted as any Object, even a non-OrderBean, and is not checked here. Each accessor
	 * checks the type again when it is called.
	 */
	public SaleOrderPrintFormatter(Context context, PrintConfig2 config,Object data) {
		super(context, config,data);

	}

	/**
	 * 获取默认的单据数据
	 */
	@Override
	public Object createDefaultData(){
		// Builds a complete sample order in which every value is a String, numbers included. The
		// header totals match the four lines: orderAmount 3222.00 = 222.00 + 0.00 + 3000.00 +
		// 0.00, and c_count_num adds 1 + 2 = 3 包 and 3 + 1 = 4 件.
		OrderBean orderBean = new OrderBean();
	
		orderBean.fields.put("sale_order_type_name", "默认销售单类型");
		orderBean.fields.put("cmCode", "DD000201709615");
		orderBean.fields.put("submitEmpName", "老板  ");
		orderBean.fields.put("storehouseName", "示例仓库2");
		orderBean.fields.put("confirmEmpName", "");
		orderBean.fields.put("locationC", "30.000000,120.000000");
		orderBean.fields.put("pictures", "");
		// Joins the four receiver fields with commas in a fixed order. receiveName dfff, then
		// receivePhone, then receiveTel ghhh, then receiveAddr, so these keys and this combined
		// value must be edited together.
		orderBean.fields.put("c_receiveInfo", "dfff,13800000000,ghhh,北京市东城区bnnkkk");
		orderBean.fields.put("id", "8789033695939127431");
		orderBean.fields.put("cmId", "7787886436718459266");
		orderBean.fields.put("orderRemark", "");
		// The value is the four-letter text "null", not a Java null, so a lookup returns a
		// non-null String. The same holds for reconfirmReason, confirmTime and reconfirmTime.
		orderBean.fields.put("reconfirmEmpId", "null");
		orderBean.fields.put("orderStatus", "0");
		orderBean.fields.put("createTimeStr", "2017-07-26 09:37:17.353511");
		orderBean.fields.put("receiveAddr", "北京市东城区bnnkkk");
		orderBean.fields.put("cmTypeId", "6793253091022603183");
		orderBean.fields.put("cmName", "示例客户");
		orderBean.fields.put("tradetype", "3");
		orderBean.fields.put("canApproval", "1");
		// discountAmount, orderAmount and actualAmount all hold 3222.00, so the sample shows no
		// difference between the order total and the amount after discount.
		orderBean.fields.put("discountAmount", "3222.00");
		orderBean.fields.put("receivePhone", "13800000000");
		orderBean.fields.put("canDelete", "1");
		orderBean.fields.put("orderNo", "SD201707260001");
		orderBean.fields.put("restorehouse", "");
		orderBean.fields.put("consignmentDate", "2017-07-27");
		orderBean.fields.put("receiveTel", "ghhh");
		orderBean.fields.put("storehouse", "9182864029956279150");
		orderBean.fields.put("incentivesAmount", "0.00");//赠品金额
		orderBean.fields.put("modifyTimeStr", "");
		orderBean.fields.put("canModify", "1");
		orderBean.fields.put("receiveName", "dfff");
		orderBean.fields.put("orderAmount", "3222.00");//合计金额
		orderBean.fields.put("reconfirmReason", "null");
		orderBean.fields.put("orderDate", "2017-07-26");
		orderBean.fields.put("sale_order_type", "8928812376510325805");
		orderBean.fields.put("cancelReason", "");
		orderBean.fields.put("locationA", "示例省示例市示例路附近");
		orderBean.fields.put("submitEmpId", "5631794108288395727");
		orderBean.fields.put("out_order_no", "y");
		orderBean.fields.put("dealerName", "");
		orderBean.fields.put("confirmEmpId", "");
		// Unlike the other amounts this one is written without decimals ("0" rather than "0.00").
		// Any code that reads it gets the text exactly as written.
		orderBean.fields.put("receiveAmount", "0");//收款金额
		orderBean.fields.put("cmCreditLine", "");
		orderBean.fields.put("cm_approval_status", "3");//审批状态
		orderBean.fields.put("dealer", "");//客户经销商
		orderBean.fields.put("confirmTime", "null");
		orderBean.fields.put("c_count_num", "3.0000包4.0000件");//数量合计
		orderBean.fields.put("actualAmount", "3222.00");
		orderBean.fields.put("reconfirmTime", "null");
		orderBean.fields.put("submitTime", "2017-07-26 09:37");
		orderBean.fields.put("isShowBtn", "false");
		orderBean.fields.put("reconfirmEmpName", "");

		// First line, a paid line. price 222.00 × orderCount 1 gives orderAmount 222.00. With
		// bigPkgNum 5 包 per 箱, 1 包 becomes report_unit_count 1 / 5 = 0.20箱, and report_unit_price
		// 222.00 × 5 = 1110.00.
		ProductDetail detail = new ProductDetail();
		// storeCount is negative (-55.2440) while realStoreCount is positive (6.756). The same
		// pair is copied onto the other line of this product.
		detail.extraValues.put("storeCount", "-55.2440"); // 现存量
		detail.extraValues.put("realStoreCount", "6.75600000");// 真实库存
		detail.extraValues.put("confirmAmount", "222.00");// 确认金额
		detail.extraValues.put("orderCount", "1.0000");//订货数量
		detail.extraValues.put("confirmCount", "1.0000");// 确认数量
		detail.extraValues.put("base_unit_confirm_count", "1.0000");// 确认数量-基本单位
		detail.extraValues.put("report_unit_name", "箱");// 单位
		detail.extraValues.put("confirm_count_unit", "1.0000包");// 确认数量单位
		detail.extraValues.put("sentnum", "");
		detail.extraValues.put("base_unit_name", "包");// 基本单位名称
		detail.extraValues.put("code", "4002");// 产品编号
		detail.extraValues.put("name_spec", "4001");
		detail.extraValues.put("detailid", "6331448593240699073");// 订单明细ID
		detail.extraValues.put("unitRatio", "1.00000000");// 单位比例-报量
		detail.extraValues.put("base_unit_order_count", "1.0000");// 订货数量-基本单位
		detail.extraValues.put("base_unit_price_unit", "222.00/包");// 单价-基本单位
		detail.extraValues.put("report_unit_count_unit", "0.20箱");// 订货数量单位-报量单位
		detail.extraValues.put("fomat_base_num", "1.0000包");// 订货数量单位-基本单位
		detail.extraValues.put("classId", "5181428381330409544");
		detail.extraValues.put("prodSequ", "0");
		detail.extraValues.put("sequ", "0.00");
		detail.extraValues.put("order_price_unit", "222.00/包");
		detail.extraValues.put("bigPkgNum", "5"); // 包含数量
		detail.extraValues.put("input_unit_name", "包");
		detail.extraValues.put("name", "波司登羽绒服");// 商品名称
		detail.extraValues.put("fomat_num", "1.0000包");// 订货数量单位
		detail.extraValues.put("productRemarks", "");// 产品备注
		detail.extraValues.put("disPrice", "222.00");
		detail.extraValues.put("orderAmount", "222.00");// 订货金额
		detail.extraValues.put("is_gift", "0");
		detail.extraValues.put("barcode", "4001");
		detail.extraValues.put("price", "222.00");// 单价
		detail.extraValues.put("report_unit_price", "1110.00");
		detail.extraValues.put("status", "1");
		// The object's own fields do not mirror the extraValues keys with similar names. Here the
		// className field holds the amount 222.00 while extraValues className holds 农药, and the
		// nameSpec field holds 农药 while extraValues name_spec holds 4001.
		detail.className = "222.00";// 订货金额
		detail.propDetail = "1";
		detail.props = "1";
		detail.remarks = "包";
		detail.brand = "黑啤"; // 产品品牌
		detail.picture = "4002";
		detail.name2 = "波司登羽绒服";
		detail.code2= "4001";
		detail.nameSpec = "农药"; // 产品分类
		detail.unit2= "4001";
		detail.storeCount = "-55.2440";
		// Only this first line calls setId. The other three lines keep their product id only in
		// the extraValues entry "id".
		detail.setId("6705879204034099307");
		detail.extraValues.put("tagSale", "");
		detail.extraValues.put("tagNew", "");
		detail.extraValues.put("tagHot", "");
		detail.extraValues.put("tagGift", "");
		detail.extraValues.put("maxNum", "0.0000");// 最大订货量
		detail.extraValues.put("minNum", "0.0000");// 最小订货量
		detail.extraValues.put("input_unit", "9015624665885497403");// 单量转换单位-Id
		detail.extraValues.put("suggestPrice", "0.00");// 建议零售价
		detail.extraValues.put("productPic", "");
		detail.extraValues.put("brand", "黑啤");// 品牌
		detail.extraValues.put("saleStatus", "1");// 销售状态
		detail.extraValues.put("unit", "包");// 单位
		detail.extraValues.put("bigPkgUnit", "箱");// 大包装单位
		detail.extraValues.put("className", "农药");// 产品分类
		detail.extraValues.put("spec", "4001");// 规格
		detail.extraValues.put("costPrice", "0.00");
		detail.extraValues.put("id", "6705879204034099307");// 产品id
		detail.extraValues.put("base_unit", "9015624665885497403");// 基本单位-id
		detail.extraValues.put("base_unit_confirm_count_unit", "1.0000包");
		detail.extraValues.put("base_unit_price", "222.00");// 单价-基本单位
		detail.extraValues.put("orderPrice", "222.00");
		detail.extraValues.put("validPeriod", "1000");
		detail.extraValues.put("report_unit_price_unit", "1110.00/箱");
		detail.extraValues.put("report_unit_count", "0.20");// 订货数量-报量单位
		detail.extraValues.put("prop_values", "");
		// Lines are added in the order they should print, because formatDetails walks details by
		// index.
		orderBean.details.add(detail);

		// Gift line for the same product (is_gift "1"). price and disPrice stay 222.00, but
		// orderPrice, base_unit_price and orderAmount are 0.00. 2 包 / 5 gives report_unit_count
		// 0.40箱.
		ProductDetail detail2 = new ProductDetail();
		detail2.extraValues.put("storeCount", "-55.2440"); // 现存量
		detail2.extraValues.put("realStoreCount", "6.75600000");// 真实库存
		detail2.extraValues.put("confirmAmount", "0.00");// 确认金额
		detail2.extraValues.put("orderCount", "2.0000");//订货数量
		detail2.extraValues.put("confirmCount", "2.0000");// 确认数量
		detail2.extraValues.put("base_unit_confirm_count", "2.0000");// 确认数量-基本单位
		detail2.extraValues.put("report_unit_name", "箱");// 单位
		detail2.extraValues.put("confirm_count_unit", "2.0000包");// 确认数量单位
		detail2.extraValues.put("sentnum", "");
		detail2.extraValues.put("base_unit_name", "包");// 基本单位名称
		detail2.extraValues.put("code", "4002");// 产品编号
		detail2.extraValues.put("name_spec", "4001");
		detail2.extraValues.put("detailid", "7262423404487854886");// 订单明细ID
		detail2.extraValues.put("unitRatio", "1.00000000");// 单位比例-报量
		detail2.extraValues.put("base_unit_order_count", "2.0000");// 订货数量-基本单位
		detail2.extraValues.put("base_unit_price_unit", "0.00/包");// 单价-基本单位
		detail2.extraValues.put("report_unit_count_unit", "0.40箱");// 订货数量单位-报量单位
		detail2.extraValues.put("fomat_base_num", "2.0000包");// 订货数量单位-基本单位
		detail2.extraValues.put("classId", "5181428381330409544");
		detail2.extraValues.put("prodSequ", "0");
		detail2.extraValues.put("sequ", "1.00");
		detail2.extraValues.put("order_price_unit", "0.00/包");
		detail2.extraValues.put("bigPkgNum", "5"); // 包含数量
		detail2.extraValues.put("input_unit_name", "包");
		detail2.extraValues.put("name", "波司登羽绒服");// 商品名称
		detail2.extraValues.put("fomat_num", "2.0000包");// 订货数量单位
		detail2.extraValues.put("productRemarks", "");// 产品备注
		detail2.extraValues.put("disPrice", "222.00");
		detail2.extraValues.put("orderAmount", "0.00");// 订货金额
		detail2.extraValues.put("is_gift", "1");
		detail2.extraValues.put("barcode", "4001");
		detail2.extraValues.put("price", "222.00");// 单价
		detail2.extraValues.put("report_unit_price", "0.00");
		detail2.extraValues.put("status", "1");
		detail2.className = "0.00";// 订货金额
		detail2.propDetail = "1";
		detail2.props = "1";
		detail2.remarks = "包";
		detail2.brand = "黑啤"; // 产品品牌
		detail2.picture = "4002";
		detail2.name2 = "波司登羽绒服";
		detail2.code2= "4001";
		detail2.nameSpec = "农药"; // 产品分类
		detail2.unit2= "4001";
		detail2.storeCount = "-55.2440";
		detail2.extraValues.put("tagSale", "");
		detail2.extraValues.put("tagNew", "");
		detail2.extraValues.put("tagHot", "");
		detail2.extraValues.put("tagGift", "");
		detail2.extraValues.put("maxNum", "0.0000");// 最大订货量
		detail2.extraValues.put("minNum", "0.0000");// 最小订货量
		detail2.extraValues.put("input_unit", "9015624665885497403");// 单量转换单位-Id
		detail2.extraValues.put("suggestPrice", "0.00");// 建议零售价
		detail2.extraValues.put("productPic", "");
		detail2.extraValues.put("brand", "黑啤");// 品牌
		detail2.extraValues.put("saleStatus", "1");// 销售状态
		detail2.extraValues.put("unit", "包");// 单位
		detail2.extraValues.put("bigPkgUnit", "箱");// 大包装单位
		detail2.extraValues.put("className", "农药");// 产品分类
		detail2.extraValues.put("spec", "4001");// 规格
		detail2.extraValues.put("costPrice", "0.00");
		detail2.extraValues.put("id", "6705879204034099307");// 产品id
		detail2.extraValues.put("base_unit", "9015624665885497403");// 基本单位-id
		detail2.extraValues.put("base_unit_confirm_count_unit", "2.0000包");
		detail2.extraValues.put("base_unit_price", "0.00");// 单价-基本单位
		detail2.extraValues.put("orderPrice", "0.00");
		detail2.extraValues.put("validPeriod", "1000");
		detail2.extraValues.put("report_unit_price_unit", "0.00/箱");
		detail2.extraValues.put("report_unit_count", "0.40");// 订货数量-报量单位
		detail2.extraValues.put("prop_values", "");
		orderBean.details.add(detail2);

		// Paid line for a second product counted in 件, with bigPkgNum 10 件 per 包. 3 × 1000.00 =
		// 3000.00, 3 / 10 = 0.30包, and report_unit_price 1000.00 × 10 = 10000.00.
		ProductDetail detail3 = new ProductDetail();
		detail3.extraValues.put("storeCount","-19.0000"); // 现存量
		detail3.extraValues.put("realStoreCount", "4.00000000");// 真实库存
		detail3.extraValues.put("confirmAmount", "3000.00");// 确认金额
		detail3.extraValues.put("orderCount", "3.0000");//订货数量
		detail3.extraValues.put("confirmCount", "3.0000");// 确认数量
		detail3.extraValues.put("base_unit_confirm_count", "3.0000");// 确认数量-基本单位
		detail3.extraValues.put("report_unit_name", "包");// 单位
		detail3.extraValues.put("confirm_count_unit", "3.0000件");// 确认数量单位
		detail3.extraValues.put("sentnum", "");
		detail3.extraValues.put("base_unit_name", "件");// 基本单位名称
		detail3.extraValues.put("code", "50001");// 产品编号
		detail3.extraValues.put("name_spec", "50001");
		detail3.extraValues.put("detailid", "8627549778473767009");// 订单明细ID
		detail3.extraValues.put("unitRatio", "1.00000000");// 单位比例-报量
		detail3.extraValues.put("base_unit_order_count", "3.0000");// 订货数量-基本单位
		detail3.extraValues.put("base_unit_price_unit", "1000.00/件");// 单价-基本单位
		detail3.extraValues.put("report_unit_count_unit", "0.30包");// 订货数量单位-报量单位
		detail3.extraValues.put("fomat_base_num", "3.0000件");// 订货数量单位-基本单位
		detail3.extraValues.put("classId", "4624928937798703156");
		detail3.extraValues.put("prodSequ", "0");
		detail3.extraValues.put("sequ", "2.00");
		detail3.extraValues.put("order_price_unit", "1000.00/件");
		detail3.extraValues.put("bigPkgNum", "10"); // 包含数量
		detail3.extraValues.put("input_unit_name", "件");
		detail3.extraValues.put("name", "探路者冲锋衣");// 商品名称
		detail3.extraValues.put("fomat_num", "3.0000件");// 订货数量单位
		detail3.extraValues.put("productRemarks", "");// 产品备注
		detail3.extraValues.put("disPrice", "1000.00");
		detail3.extraValues.put("orderAmount", "3000.00");// 订货金额
		detail3.extraValues.put("is_gift", "0");
		detail3.extraValues.put("barcode", "50002");
		detail3.extraValues.put("price", "1000.00");// 单价
		detail3.extraValues.put("report_unit_price", "10000.00");
		detail3.extraValues.put("status", "1");
		detail3.className = "3000.00";// 订货金额
		detail3.propDetail = "1";
		detail3.props = "1";
		detail3.remarks = "件";
		// The brand value starts with a space, both here and in extraValues "brand". It is stored
		// exactly as written.
		detail3.brand = " Balocco"; // 产品品牌
		detail3.picture = "50001";
		detail3.name2 = "探路者冲锋衣";
		detail3.code2= "50001";
		detail3.nameSpec = "多属性商品"; // 产品分类
		detail3.unit2= "50002";
		detail3.storeCount = "-19.0000";
		detail3.extraValues.put("tagSale", "");
		detail3.extraValues.put("tagNew", "新品");
		detail3.extraValues.put("tagHot", "");
		detail3.extraValues.put("tagGift", "");
		detail3.extraValues.put("maxNum", "0.0000");// 最大订货量
		detail3.extraValues.put("minNum", "0.0000");// 最小订货量
		detail3.extraValues.put("input_unit", "8320094487965187307");// 单量转换单位-Id
		detail3.extraValues.put("suggestPrice", "25.00");// 建议零售价
		detail3.extraValues.put("productPic", "");
		detail3.extraValues.put("brand", " Balocco");// 品牌
		detail3.extraValues.put("saleStatus", "1");// 销售状态
		detail3.extraValues.put("unit", "件");// 单位
		detail3.extraValues.put("bigPkgUnit", "包");// 大包装单位
		detail3.extraValues.put("className", "多属性商品");// 产品分类
		detail3.extraValues.put("spec", "50001");// 规格
		detail3.extraValues.put("costPrice", "30.00");
		detail3.extraValues.put("id", "6453065417805874588");// 产品id
		detail3.extraValues.put("base_unit", "8320094487965187307");// 基本单位-id
		detail3.extraValues.put("base_unit_confirm_count_unit", "3.0000件");
		detail3.extraValues.put("base_unit_price", "1000.00");// 单价-基本单位
		detail3.extraValues.put("orderPrice", "1000.00");
		detail3.extraValues.put("validPeriod", "1000");
		detail3.extraValues.put("report_unit_price_unit", "10000.00/包");
		detail3.extraValues.put("report_unit_count", "0.30");// 订货数量-报量单位
		detail3.extraValues.put("prop_values", "");
		orderBean.details.add(detail3);

		// Gift counterpart of the third line: 1 件 at 0.00. 1 / 10 gives 0.10包, and the same
		// product id appears in extraValues "id".
		ProductDetail detail4 = new ProductDetail();
		detail4.extraValues.put("storeCount","-19.0000"); // 现存量
		detail4.extraValues.put("realStoreCount", "4.00000000");// 真实库存
		detail4.extraValues.put("confirmAmount", "0.00");// 确认金额
		detail4.extraValues.put("orderCount", "1.0000");//订货数量
		detail4.extraValues.put("confirmCount", "1.0000");// 确认数量
		detail4.extraValues.put("base_unit_confirm_count", "1.0000");// 确认数量-基本单位
		detail4.extraValues.put("report_unit_name", "包");// 单位
		detail4.extraValues.put("confirm_count_unit", "1.0000件");// 确认数量单位
		detail4.extraValues.put("sentnum", "");
		detail4.extraValues.put("base_unit_name", "件");// 基本单位名称
		detail4.extraValues.put("code", "50001");// 产品编号
		detail4.extraValues.put("name_spec", "50001");
		detail4.extraValues.put("detailid", "5448018926976969482");// 订单明细ID
		detail4.extraValues.put("unitRatio", "1.00000000");// 单位比例-报量
		detail4.extraValues.put("base_unit_order_count", "1.0000");// 订货数量-基本单位
		detail4.extraValues.put("base_unit_price_unit", "0.00/件");// 单价-基本单位
		detail4.extraValues.put("report_unit_count_unit", "0.10包");// 订货数量单位-报量单位
		detail4.extraValues.put("fomat_base_num", "1.0000件");// 订货数量单位-基本单位
		detail4.extraValues.put("classId", "4624928937798703156");
		detail4.extraValues.put("prodSequ", "0");
		detail4.extraValues.put("sequ", "3.00");
		detail4.extraValues.put("order_price_unit", "0.00/件");
		detail4.extraValues.put("bigPkgNum", "10"); // 包含数量
		detail4.extraValues.put("input_unit_name", "件");
		detail4.extraValues.put("name", "探路者冲锋衣");// 商品名称
		detail4.extraValues.put("fomat_num", "1.0000件");// 订货数量单位
		detail4.extraValues.put("productRemarks", "");// 产品备注
		detail4.extraValues.put("disPrice", "1000.00");
		detail4.extraValues.put("orderAmount", "0.00");// 订货金额
		detail4.extraValues.put("is_gift", "1");
		detail4.extraValues.put("barcode", "50002");
		detail4.extraValues.put("price", "1000.00");// 单价
		detail4.extraValues.put("report_unit_price", "0.00");
		detail4.extraValues.put("status", "1");
		detail4.className = "0.00";// 订货金额
		detail4.propDetail = "1";
		detail4.props = "1";
		detail4.remarks = "件";
		detail4.brand = " Balocco"; // 产品品牌
		detail4.picture = "50001";
		detail4.name2 = "探路者冲锋衣";
		detail4.code2= "50001";
		detail4.nameSpec = "多属性商品"; // 产品分类
		detail4.unit2= "50002";
		detail4.storeCount = "-19.0000";
		detail4.extraValues.put("tagSale", "");
		detail4.extraValues.put("tagNew", "新品");
		detail4.extraValues.put("tagHot", "");
		detail4.extraValues.put("tagGift", "");
		detail4.extraValues.put("maxNum", "0.0000");// 最大订货量
		detail4.extraValues.put("minNum", "0.0000");// 最小订货量
		detail4.extraValues.put("input_unit", "8320094487965187307");// 单量转换单位-Id
		detail4.extraValues.put("suggestPrice", "25.00");// 建议零售价
		detail4.extraValues.put("productPic", "");
		detail4.extraValues.put("brand", " Balocco");// 品牌
		detail4.extraValues.put("saleStatus", "1");// 销售状态
		detail4.extraValues.put("unit", "件");// 单位
		detail4.extraValues.put("bigPkgUnit", "包");// 大包装单位
		detail4.extraValues.put("className", "多属性商品");// 产品分类
		detail4.extraValues.put("spec", "50001");// 规格
		detail4.extraValues.put("costPrice", "30.00");
		detail4.extraValues.put("id", "6453065417805874588");// 产品id
		detail4.extraValues.put("base_unit", "8320094487965187307");// 基本单位-id
		detail4.extraValues.put("base_unit_confirm_count_unit", "1.0000件");
		detail4.extraValues.put("base_unit_price", "0.00");// 单价-基本单位
		detail4.extraValues.put("orderPrice", "0.00");
		detail4.extraValues.put("validPeriod", "1000");
		detail4.extraValues.put("report_unit_price_unit", "0.00/包");
		detail4.extraValues.put("report_unit_count", "0.10");// 订货数量-报量单位
		detail4.extraValues.put("prop_values", "");
		orderBean.details.add(detail4);

		// The bean's title is never set here, so getTitle on this sample returns whatever
		// OrderBean sets by default.
		return orderBean;
	}

	/**
	 * title
	 */
	@Override
	public String getTitle(){
		// Reads the data held by the superclass through getData(), not an argument. A wrong type
		// is reported only by returning null, with no toast, so callers must handle a null title.
		String title = null;
		Object data =  getData();
		// instanceof alone is already false for null, so both checks lead to the same null branch.
		if(data == null || !(data instanceof OrderBean)){
			title = null;
		}else{
			title = ((OrderBean)data).title;
		}
		return title;
	}

	@Override
	public HashMap<String,String>  toFieldMap(Object data) {
		// A failed check still returns a map, so callers can look up keys without a null check.
		HashMap<String,String> properties = null;
		if(data == null || !(data instanceof OrderBean)){
			// Uses the context stored by the superclass. The toast is shown on every call made
			// with bad data, and the method still returns normally.
			CustomerToast.showToast(context,
					context.getString(R.string.wrong_print_data));
			// A new empty map is created on each bad call, so any lookup on it returns null.
			properties = new HashMap<String,String>();
		}else{
			// Returns the bean's own fields map, not a copy. Entries a caller adds or removes
			// change the OrderBean itself.
			properties =  ((OrderBean)data).fields;
		}
		return properties;
	}


	@Override
	public String formatDetails(Object data) {
		// The string starts unset, and each branch assigns it exactly once, so all three paths
		// return a value.
		String details;
		// 检查数据有效性
		if(data == null || !(data instanceof OrderBean)){
			details = "";
			CustomerToast.showToast(context,
					context.getString(R.string.wrong_print_data));
		}else {
			OrderBean orderBean = (OrderBean)data;
			// An order with no lines returns "" silently. Unlike a wrong data type, it shows no
			// toast, so an empty block on the receipt is treated as valid.
			if (orderBean.details == null || orderBean.details.size() <= 0) {
				details = "";
			} else {
				StringBuilder builder = new StringBuilder();
				// Fixed block order: separator, title row, newline, separator, column header, then
				// one row per line. Reordering these calls changes the printed layout.
				builder.append(buildSeparator());
				// The 共N种 count comes from CommonUtils.countDistinctKeys over the detail list, not
				// from details.size(). The four sample lines therefore do not simply print 4.
				builder.append(padBetween("销售清单", "共" + CommonUtils.countDistinctKeys(orderBean.details) + "种"));
				// Ends the row built by padBetween, so the second separator starts on its own
				// line.
				builder.append("\n");
				builder.append(buildSeparator());
				builder.append(buildTableHeader());
				// Each row is formatted with its zero-based index and its ProductDetail, in list
				// order. The result of formatItem is appended as-is, with no separator in between.
				for (int i = 0; i < orderBean.details.size(); i++) {
					builder.append(formatItem(i, orderBean.details.get(i)));
				}
				details = builder.toString();
			}
		}

		// Both failure paths return "", never null, so the caller can concatenate the result
		// directly.
		return details;
	}
}
