/*
 * Prints a return-goods receipt from a ReturnOrder held as the printer's data. toFieldMap hands
 * the order's header fields to the base ReceiptPrinter, getTitle supplies its title, and
 * formatDetails renders the product rows as a table framed by separators and a header line.
 * createDefaultData builds a sample order with four product rows whose totals agree with the
 * header, for checking a preview. Each method first checks that the data is a ReturnOrder. When it
 * is not, toFieldMap and formatDetails show a wrong-print-data toast and fall back to an empty
 * result, while getTitle just returns null.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * Supplies only the order-specific parts; the layout helpers buildSeparator, padBetween,
 * buildTableHeader and formatItem, along with context and getData, come from ReceiptPrinter.
 */
public class ReturnGoodsPrinter extends ReceiptPrinter {

    /**
     * All three arguments go straight to the base class; data should be a ReturnOrder, and any
     * other type sends the methods below into their fallbacks.
     */
    public ReturnGoodsPrinter(Context context, PrintConfig2 config, Object data) {
        super(context, config, data);
    }

    /**
     * Builds a new sample order on every call, with all values stored as strings in the fields and
     * extraValues maps. The header totals are consistent with the four product rows added below.
     */
    @Override
    public Object createDefaultData() {
        // 构造预览检查数据
        ReturnOrder basic = new ReturnOrder();
        // returnAmount is the sum of the rows' productReturnAmount values, 240 + 120 + 1440 + 120
        // = 1920.00, and confirmAmount repeats it because every row is fully confirmed.
        basic.fields.put("returnAmount", "1920.00");
        basic.fields.put("storehouseName", "总仓库");
        basic.fields.put("returnEmpId", "7126915044968425080");
        basic.fields.put("confirmEmpName", "");
        basic.fields.put("returnDate", "2017-07-24");
        basic.fields.put("pictures", "");
        basic.fields.put("remarks", "");
        basic.fields.put("returnNo", "TD201707240002");
        basic.fields.put("cancelReason", "");
        basic.fields.put("returnTime", "2017-07-24 18:41");
        basic.fields.put("id", "6354199002756900006");
        basic.fields.put("cmId", "7415665033224901325");
        basic.fields.put("returnTel", "12345");
        basic.fields.put("returnOrderType", "5926299953521597437");
        basic.fields.put("dealerName", "");
        // returnCount is counted in each product's base unit: baseUnitReturnCount 2 + 1 + 12 + 1 =
        // 16.0000, which confirmCount matches.
        basic.fields.put("returnCount", "16.0000");
        basic.fields.put("returnOrderTypeName", "默认退货类型3");
        basic.fields.put("returnEmpName", "测试老板  ");
        basic.fields.put("confirmCount", "16.0000");
        basic.fields.put("returnAddr", "1234578");
        basic.fields.put("confirmEmpId", "");
        basic.fields.put("cmName", "999");
        basic.fields.put("orderId", "");
        basic.fields.put("returnName", "123");
        basic.fields.put("confirmTime", "");
        basic.fields.put("dealer", "");
        basic.fields.put("returnPhone", "123456");
        // c_count_num merges the rows' fomatNum values by unit: 1.0000箱 from the first row plus
        // 1.0000箱 from the fourth gives 2.0000箱, then the second row's 1.0000瓶 and the third row's
        // 1.0000件.
        basic.fields.put("c_count_num", "2.0000箱1.0000瓶1.0000件");
        basic.fields.put("returnStatus", "0");
        basic.fields.put("orderNo", "");
        basic.fields.put("confirmAmount", "1920.00");
        basic.fields.put("storehouse", "10");
        basic.fields.put("modifyTimeStr", "");
        // 添加商品记录
        ProductDetail pd1 = new ProductDetail();
        pd1.unit2 = "4234";
        pd1.picture = "100004";
        pd1.props = "1";
        pd1.remarks = "瓶";
        pd1.className = "240.00";
        pd1.propDetail = "1";
        pd1.barcode2 = "一箱";
        pd1.code2 = "一箱";
        pd1.brand = "青岛";
        pd1.name2 = "gyl商品2";
        pd1.extraValues.put("productRemarks", "");
        pd1.extraValues.put("bigPkgUnit", "箱");
        pd1.extraValues.put("is_gift", "0");
        pd1.extraValues.put("base_unit_price_unit", "120.00/瓶");
        pd1.extraValues.put("report_unit_count_unit", "1.00箱");
        pd1.extraValues.put("barcode", "4234");
        pd1.extraValues.put("base_unit_name", "瓶");
        pd1.extraValues.put("propValues", "");
        pd1.extraValues.put("productConfirmCount", "1.0000");
        pd1.extraValues.put("code", "100004");
        pd1.extraValues.put("orderDetailId", "");
        pd1.extraValues.put("report_unit_count", "1.00");
        pd1.extraValues.put("report_unit_price", "240.00");
        pd1.extraValues.put("status", "1");
        pd1.extraValues.put("fomatNum", "1.0000箱");
        pd1.extraValues.put("id", "7601923467354303648");
        pd1.extraValues.put("returnPrice", "240.00");
        pd1.extraValues.put("unit", "瓶");
        pd1.extraValues.put("productConfirmAmount", "240.00");
        pd1.extraValues.put("saleStatus", "1");
        pd1.extraValues.put("returnDetailId", "6354199002756900006");
        pd1.extraValues.put("nameSpec", "一箱");
        pd1.extraValues.put("baseUnit", "7601923467354303649");
        pd1.extraValues.put("base_unit_price", "120.00");
        pd1.extraValues.put("confirm_count_unit", "1.0000箱");
        pd1.extraValues.put("report_unit_name", "箱");
        pd1.extraValues.put("productPic", "");
        pd1.extraValues.put("return_price_unit", "240.00/箱");
        pd1.extraValues.put("baseUnitConfirmCount", "2.0000");
        pd1.extraValues.put("spec", "一箱");
        pd1.extraValues.put("prodSequ", "100004");
        pd1.extraValues.put("base_unit_confirm_count_unit", "2.0000瓶");
        pd1.extraValues.put("baseUnitReturnCount", "2.0000");
        pd1.extraValues.put("productReturnAmount", "240.00");
        pd1.extraValues.put("productReturnCount", "1.0000");
        pd1.extraValues.put("bigPkgNum", "2");
        pd1.extraValues.put("brand", "青岛");
        pd1.extraValues.put("fomatBaseNum", "2.0000瓶");
        pd1.extraValues.put("input_unit_name", "箱");
        pd1.extraValues.put("name", "gyl商品2");
        pd1.extraValues.put("report_unit_price_unit", "240.00/箱");
        pd1.extraValues.put("inputUnit", "4631870014295965879");
        basic.products.add(pd1);
        // The variable is reused, but each row is a fresh ProductDetail already added to the list,
        // so reassigning pd1 leaves the earlier row untouched.
        pd1 = new ProductDetail();
        // Second row: the same product entered directly in its base unit 瓶, 1 × 120.00 = 120.00,
        // so fomatNum and fomatBaseNum are both 1.0000瓶.
        pd1.unit2 = "4234";
        pd1.picture = "100004";
        pd1.props = "1";
        pd1.remarks = "瓶";
        pd1.className = "120.00";
        pd1.propDetail = "1";
        pd1.barcode2 = "一箱";
        pd1.code2 = "一箱";
        pd1.brand = "青岛";
        pd1.name2 = "gyl商品2";
        pd1.extraValues.put("productRemarks", "");
        pd1.extraValues.put("bigPkgUnit", "箱");
        pd1.extraValues.put("is_gift", "0");
        pd1.extraValues.put("base_unit_price_unit", "120.00/瓶");
        pd1.extraValues.put("report_unit_count_unit", "0.50箱");
        pd1.extraValues.put("barcode", "4234");
        pd1.extraValues.put("base_unit_name", "瓶");
        pd1.extraValues.put("propValues", "");
        pd1.extraValues.put("productConfirmCount", "1.0000");
        pd1.extraValues.put("code", "100004");
        pd1.extraValues.put("orderDetailId", "");
        pd1.extraValues.put("report_unit_count", "0.50");
        pd1.extraValues.put("report_unit_price", "240.00");
        pd1.extraValues.put("status", "1");
        pd1.extraValues.put("fomatNum", "1.0000瓶");
        pd1.extraValues.put("id", "7601923467354303648");
        pd1.extraValues.put("returnPrice", "120.00");
        pd1.extraValues.put("unit", "瓶");
        pd1.extraValues.put("productConfirmAmount", "120.00");
        pd1.extraValues.put("saleStatus", "1");
        pd1.extraValues.put("returnDetailId", "6354199002756900006");
        pd1.extraValues.put("nameSpec", "一箱");
        pd1.extraValues.put("baseUnit", "7601923467354303649");
        pd1.extraValues.put("base_unit_price", "120.00");
        pd1.extraValues.put("confirm_count_unit", "1.0000瓶");
        pd1.extraValues.put("report_unit_name", "箱");
        pd1.extraValues.put("productPic", "");
        pd1.extraValues.put("return_price_unit", "120.00/瓶");
        pd1.extraValues.put("baseUnitConfirmCount", "1.0000");
        pd1.extraValues.put("spec", "一箱");
        pd1.extraValues.put("prodSequ", "100004");
        pd1.extraValues.put("base_unit_confirm_count_unit", "1.0000瓶");
        pd1.extraValues.put("baseUnitReturnCount", "1.0000");
        pd1.extraValues.put("productReturnAmount", "120.00");
        pd1.extraValues.put("productReturnCount", "1.0000");
        pd1.extraValues.put("bigPkgNum", "2");
        pd1.extraValues.put("brand", "青岛");
        pd1.extraValues.put("fomatBaseNum", "1.0000瓶");
        pd1.extraValues.put("input_unit_name", "瓶");
        pd1.extraValues.put("name", "gyl商品2");
        pd1.extraValues.put("report_unit_price_unit", "240.00/箱");
        pd1.extraValues.put("inputUnit", "7601923467354303649");
        basic.products.add(pd1);
        // Third row: entered in 件 with bigPkgNum 12, so one 件 is 12 base 箱 at 120.00. That makes
        // 1440.00, which is also its returnPrice per 件.
        pd1 = new ProductDetail();
        pd1.unit2 = "2342342";
        pd1.picture = "100005";
        pd1.props = "1";
        pd1.remarks = "箱";
        pd1.className = "1440.00";
        pd1.propDetail = "1";
        pd1.barcode2 = "一箱";
        pd1.code2 = "一箱";
        pd1.brand = "青岛";
        pd1.name2 = "gyl商品3";
        pd1.extraValues.put("productRemarks", "");
        pd1.extraValues.put("bigPkgUnit", "件");
        pd1.extraValues.put("is_gift", "0");
        pd1.extraValues.put("base_unit_price_unit", "120.00/箱");
        pd1.extraValues.put("report_unit_count_unit", "12.00箱");
        pd1.extraValues.put("barcode", "2342342");
        pd1.extraValues.put("base_unit_name", "箱");
        pd1.extraValues.put("propValues", "");
        pd1.extraValues.put("productConfirmCount", "1.0000");
        pd1.extraValues.put("code", "100005");
        pd1.extraValues.put("orderDetailId", "");
        pd1.extraValues.put("report_unit_count", "12.00");
        pd1.extraValues.put("report_unit_price", "120.00");
        pd1.extraValues.put("status", "1");
        pd1.extraValues.put("fomatNum", "1.0000件");
        pd1.extraValues.put("id", "7496373232578681016");
        pd1.extraValues.put("returnPrice", "1440.00");
        pd1.extraValues.put("unit", "箱");
        pd1.extraValues.put("productConfirmAmount", "1440.00");
        pd1.extraValues.put("saleStatus", "1");
        pd1.extraValues.put("returnDetailId", "6354199002756900006");
        pd1.extraValues.put("nameSpec", "一箱");
        pd1.extraValues.put("baseUnit", "7496373232578681017");
        pd1.extraValues.put("base_unit_price", "120.00");
        pd1.extraValues.put("confirm_count_unit", "1.0000件");
        pd1.extraValues.put("report_unit_name", "箱");
        pd1.extraValues.put("productPic", "");
        pd1.extraValues.put("return_price_unit", "1440.00/件");
        pd1.extraValues.put("baseUnitConfirmCount", "12.0000");
        pd1.extraValues.put("spec", "一箱");
        pd1.extraValues.put("prodSequ", "100005");
        pd1.extraValues.put("base_unit_confirm_count_unit", "12.0000箱");
        pd1.extraValues.put("baseUnitReturnCount", "12.0000");
        pd1.extraValues.put("productReturnAmount", "1440.00");
        pd1.extraValues.put("productReturnCount", "1.0000");
        pd1.extraValues.put("bigPkgNum", "12");
        pd1.extraValues.put("brand", "青岛");
        pd1.extraValues.put("fomatBaseNum", "12.0000箱");
        pd1.extraValues.put("input_unit_name", "件");
        pd1.extraValues.put("name", "gyl商品3");
        pd1.extraValues.put("report_unit_price_unit", "120.00/箱");
        pd1.extraValues.put("inputUnit", "4743023277659921374");
        basic.products.add(pd1);
        // Fourth row: the same product as the third, entered in its base unit 箱, 1 × 120.00 =
        // 120.00.
        pd1 = new ProductDetail();
        pd1.unit2 = "2342342";
        pd1.picture = "100005";
        pd1.props = "1";
        pd1.remarks = "箱";
        pd1.className = "120.00";
        pd1.propDetail = "1";
        pd1.barcode2 = "一箱";
        pd1.code2 = "一箱";
        pd1.brand = "青岛";
        pd1.name2 = "gyl商品3";
        pd1.extraValues.put("productRemarks", "");
        pd1.extraValues.put("bigPkgUnit", "件");
        pd1.extraValues.put("is_gift", "0");
        pd1.extraValues.put("base_unit_price_unit", "120.00/箱");
        pd1.extraValues.put("report_unit_count_unit", "1.00箱");
        pd1.extraValues.put("barcode", "2342342");
        pd1.extraValues.put("base_unit_name", "箱");
        pd1.extraValues.put("propValues", "");
        pd1.extraValues.put("productConfirmCount", "1.0000");
        pd1.extraValues.put("code", "100005");
        pd1.extraValues.put("orderDetailId", "");
        pd1.extraValues.put("report_unit_count", "1.00");
        pd1.extraValues.put("report_unit_price", "120.00");
        pd1.extraValues.put("status", "1");
        pd1.extraValues.put("fomatNum", "1.0000箱");
        pd1.extraValues.put("id", "7496373232578681016");
        pd1.extraValues.put("returnPrice", "120.00");
        pd1.extraValues.put("unit", "箱");
        pd1.extraValues.put("productConfirmAmount", "120.00");
        pd1.extraValues.put("saleStatus", "1");
        pd1.extraValues.put("returnDetailId", "6354199002756900006");
        pd1.extraValues.put("nameSpec", "一箱");
        pd1.extraValues.put("baseUnit", "7496373232578681017");
        pd1.extraValues.put("base_unit_price", "120.00");
        pd1.extraValues.put("confirm_count_unit", "1.0000箱");
        pd1.extraValues.put("report_unit_name", "箱");
        pd1.extraValues.put("productPic", "");
        pd1.extraValues.put("return_price_unit", "120.00/箱");
        pd1.extraValues.put("baseUnitConfirmCount", "1.0000");
        pd1.extraValues.put("spec", "一箱");
        pd1.extraValues.put("prodSequ", "100005");
        pd1.extraValues.put("base_unit_confirm_count_unit", "1.0000箱");
        pd1.extraValues.put("baseUnitReturnCount", "1.0000");
        pd1.extraValues.put("productReturnAmount", "120.00");
        pd1.extraValues.put("productReturnCount", "1.0000");
        pd1.extraValues.put("bigPkgNum", "12");
        pd1.extraValues.put("brand", "青岛");
        pd1.extraValues.put("fomatBaseNum", "1.0000箱");
        pd1.extraValues.put("input_unit_name", "箱");
        pd1.extraValues.put("name", "gyl商品3");
        pd1.extraValues.put("report_unit_price_unit", "120.00/箱");
        pd1.extraValues.put("inputUnit", "7496373232578681017");
        basic.products.add(pd1);
        // The sample holds four rows but only two product codes, 100004 and 100005, each entered
        // once in its larger unit and once in its base unit.
        return basic;
    }

    /**
     * Maps the data to the header fields that the base class prints.
     */
    @Override
    public HashMap<String, String> toFieldMap(Object data) {
        HashMap<String, String> rst = null;
        if (data != null && data instanceof ReturnOrder) {
            ReturnOrder order = (ReturnOrder) data;
            // Returns the order's own fields map, not a copy, so any change the caller makes to
            // the result reaches the order.
            rst = order.fields;
        } else {
            // A new empty map lets callers read fields without a null check. The toast uses the
            // context inherited from ReceiptPrinter.
            rst = new HashMap<String, String>();
            // 无法获取打印数据, 弹窗提示
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
        }
        return rst;
    }

    /**
     * Reads the data held by the base class through getData rather than taking a parameter, unlike
     * toFieldMap and formatDetails.
     */
    @Override
    public String getTitle() {
        Object data = getData();
        if (data != null && data instanceof ReturnOrder) {
            ReturnOrder basic = (ReturnOrder) data;
            return basic.title;
        }
        // Non-order data yields null here with no toast, so callers must handle a missing title
        // themselves.
        return null;
    }

    /**
     * Builds the detail block as one string: separator, summary line, newline, separator, table
     * header, then one formatted item per product in list order.
     */
    @Override
    public String formatDetails(Object data) {
        String rst = "";
        if (data != null && data instanceof ReturnOrder) {
            ReturnOrder returnOrder = (ReturnOrder) data;
            // An order whose product list is null or empty yields an empty string and no toast;
            // only non-order data triggers the warning.
            if (returnOrder.products != null && returnOrder.products.size() > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(buildSeparator());
                // The summary line pairs "退货清单" (return list) on one side with "共N种" (N kinds in
                // total) on the other. N comes from CommonUtils.countDistinctKeys over the
                // products rather than from the list size.
                sb.append(padBetween("退货清单", "共" + CommonUtils.countDistinctKeys(returnOrder.products) + "种"));
                sb.append("\n");
                sb.append(buildSeparator());
                sb.append(buildTableHeader());
                // Passes the zero-based row index along with each product to formatItem.
                for (int i = 0; i < returnOrder.products.size(); i++) {
                    ProductDetail pd = returnOrder.products.get(i);
                    sb.append(formatItem(i, pd));
                }
                rst = sb.toString();
            }
        } else {
            // 无法获取打印数据, 弹窗提示
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
        }
        // The result is either the full detail block or an empty string, never null.
        return rst;
    }
}
