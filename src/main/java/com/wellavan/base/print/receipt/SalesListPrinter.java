/*
 * Builds the printable content of a sales receipt for a ChepuOrder by filling in the hooks of
 * ReceiptPrinter: a built-in sample order, the header field map, the title and the detail block.
 * The order reaches this class only as an Object, so every method that reads it checks that it is
 * a ChepuOrder first. toFieldMap hands back the order's own fields map. formatDetails frames a
 * "销售清单" heading and a kind count between separators, then writes a table header and one row per
 * item, in list order. When the data is not a ChepuOrder, toFieldMap and formatDetails show the
 * wrong_print_data toast and fall back to an empty map or an empty string, while getTitle just
 * returns null.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.dms.chepuxiaoshou.model.ChepuOrder;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.CustomerToast;
import com.welmerex.gaea.client.printer.CommonUtils;

import java.util.HashMap;

/**
 * 车谱销售单据打印。
 */
public class SalesListPrinter extends ReceiptPrinter {

    /**
     * All three arguments go straight to ReceiptPrinter. Because data is kept as a plain Object, a
     * wrong type is not rejected here; it only surfaces later, when toFieldMap or formatDetails
     * runs.
     */
    public SalesListPrinter(Context context, PrintConfig2 printConfig, Object data) {
        super(context, printConfig, data);
    }

    /**
     * 构造一份示例单据数据（四条明细，其中两条为赠品）。
     */
    @Override
    public Object createDefaultData() {
        // Builds a fixed sample order with four detail lines. Every header value is stored as a
        // string under the same key that toFieldMap will later hand out. Numbers are strings too,
        // and "cm_dept_id" holds the literal text "null" rather than a null reference.
        ChepuOrder chepuOrder = new ChepuOrder();
        chepuOrder.fields.put("supply_id", "8869293356030896692");
        chepuOrder.fields.put("emp_dept_id", "10");
        chepuOrder.fields.put("remark", "");
        chepuOrder.fields.put("location_c", "");
        chepuOrder.fields.put("cm_id", "5068786753201048105");
        chepuOrder.fields.put("receive_phone", "");
        chepuOrder.fields.put("receive_name", "");
        chepuOrder.fields.put("supply_name", "上级");
        chepuOrder.fields.put("pictures", "");
        chepuOrder.fields.put("location_a", "");
        chepuOrder.fields.put("from_storehouse", "5626792754990041671");
        chepuOrder.fields.put("date", "2018-01-22 16:03");
        chepuOrder.fields.put("order_no", "CP20180122000006");
        chepuOrder.fields.put("id", "8458694236193034565");
        chepuOrder.fields.put("cm_code", "CUS000014");
        // The header totals are written in directly as strings. Nothing in this method works them
        // out from the items added below.
        chepuOrder.fields.put("order_amount", "20.00");
        chepuOrder.fields.put("cm_dept_id", "null");
        chepuOrder.fields.put("order_num", "1.00");
        chepuOrder.fields.put("create_time_str", "2018-01-22 16:03:29.925000");
        chepuOrder.fields.put("order_tax_amount", "2.91");
        chepuOrder.fields.put("modify_time_str", "");
        chepuOrder.fields.put("order_cost_amount", "0.00");
        chepuOrder.fields.put("receive_addr", "");
        chepuOrder.fields.put("receive_tel", "");
        chepuOrder.fields.put("cm_name", "终端明");
        chepuOrder.fields.put("emp_dept_name", "明的企业");
        chepuOrder.fields.put("emp_code", "ming");
        chepuOrder.fields.put("order_discount_amount", "0.00");
        chepuOrder.fields.put("status", "1");
        // The warehouse name is kept in a local only to store it under from_storehouse_name. It
        // uses the same text as supply_name.
        String warehouseName = "上级";
        chepuOrder.fields.put("from_storehouse_name", warehouseName);
        chepuOrder.fields.put("emp_id", "4707184056221080848");
        chepuOrder.fields.put("creator_id", "4707184056221080848");
        chepuOrder.fields.put("cm_dept_name", "");
        chepuOrder.fields.put("emp_name", "明");
        chepuOrder.fields.put("create_time", "2018-01-22 16:03");

        // First detail line: a paid line for the first product. Core attributes sit in
        // ProductDetail's own fields, and the extras map repeats many of them. The extras map also
        // carries the order-line values: quantities, prices, units and package conversion.
        ProductDetail item = new ProductDetail();
        String productName1 = "波司登羽绒服";
        item.code = "4002";
        item.setId("6705879204034099307");
        item.saleStatus = "1";
        item.spec = "4001";
        item.storeCount = "-55.2440";
        item.name = productName1;
        item.barcode = "4001";
        item.status = "1";
        item.unit = "包";
        item.className = "农药";
        item.brand = "黑啤";
        item.amount = "222.00";

        // An is_gift value of "0" marks a paid line. item2 and item4 repeat the two products with
        // "1" and zero amounts, so the sample holds two products, each as a paid line and as a
        // gift line.
        String gift = "0"; // 0 or  1
        item.extras.put("is_gift", gift);
        item.extras.put("name", productName1);
        item.extras.put("brand", "黑啤");
        item.extras.put("name_spec", "4001");
        item.extras.put("className", "农药");
        item.extras.put("barcode", "4001");
        item.extras.put("code", "4002");
        String tagGift = "";
        item.extras.put("tagGift", tagGift);
        item.extras.put("tagHot", "");
        item.extras.put("tagSale", "");
        item.extras.put("tagNew", "");
        item.extras.put("productRemarks", "");
        item.extras.put("classId", "5181428381330409544");
        item.extras.put("productPic", "");
        item.extras.put("prop_values", "");
        item.extras.put("status", "1");
        String storeCount = "-55.2440";
        item.extras.put("storeCount", storeCount);
        item.extras.put("maxNum", "0.0000");
        item.extras.put("minNum", "0.0000");
        item.extras.put("realStoreCount", "6.75600000");
        item.extras.put("validPeriod", "1000");
        item.extras.put("id", "6705879204034099307");
        item.extras.put("detailid", "6331448593240699073");
        item.extras.put("suggestPrice", "0.00");
        item.extras.put("price", "222.00");
        String disPrice = "222.00";
        item.extras.put("disPrice", disPrice);
        item.extras.put("unit", "包");
        item.extras.put("spec", "4001");
        item.extras.put("costPrice", "0.00");
        item.extras.put("bigPkgUnit", "箱");
        // bigPkgNum sets the report-unit figures below. report_unit_count is 1 / 5 = 0.20 箱, and
        // report_unit_price is 222.00 × 5 = 1110.00 per 箱.
        item.extras.put("bigPkgNum", "5");
        item.extras.put("saleStatus", "1");
        item.extras.put("sentnum", "");
        item.extras.put("sequ", "0.00");
        item.extras.put("prodSequ", "0");
        // unitRatio is 1, so the base-unit quantity equals the input quantity. That is why the
        // same orderCount string is reused for base_unit_order_count.
        String orderCount = "1.0000";
        item.extras.put("orderCount", orderCount);
        item.extras.put("confirmCount", "1.0000");
        // With a quantity of 1, the line total equals the unit price (222.00 × 1). So one string
        // serves orderPrice, orderAmount and confirmAmount.
        String totalAmount1 = "222.00";
        item.extras.put("orderPrice", totalAmount1);
        item.extras.put("orderAmount", totalAmount1);
        item.extras.put("confirmAmount", totalAmount1);
        item.extras.put("input_unit", "9015624665885497403");
        item.extras.put("input_unit_name", "包");
        // The keys ending in "_unit", plus fomat_num and fomat_base_num, hold display text with
        // the unit joined on. A quantity becomes "1.0000包" and a price becomes "222.00/包".
        item.extras.put("fomat_num", "1.0000包");
        item.extras.put("base_unit", "9015624665885497403");
        item.extras.put("base_unit_name", "包");
        item.extras.put("base_unit_price", "222.00");
        item.extras.put("base_unit_price_unit", "222.00/包");
        item.extras.put("base_unit_order_count", orderCount);
        item.extras.put("base_unit_confirm_count", "1.0000");
        item.extras.put("base_unit_confirm_count_unit", "1.0000包");
        item.extras.put("fomat_base_num", "1.0000包");
        item.extras.put("unitRatio", "1.00000000");
        item.extras.put("report_unit_name", "箱");
        item.extras.put("report_unit_count", "0.20");
        item.extras.put("report_unit_count_unit", "0.20箱");
        item.extras.put("report_unit_price", "1110.00");
        item.extras.put("report_unit_price_unit", "1110.00/箱");
        item.extras.put("order_price_unit", "222.00/包");
        item.extras.put("confirm_count_unit", "1.0000包");

        // Items are appended in this order, and formatDetails prints rows in list order. So this
        // sequence is the row sequence on the sample receipt.
        chepuOrder.items.add(item);

        // Second line: a gift of the same product. It has the same code, name and extras id as the
        // first line but its own detailid, so the two rows stay separate lines.
        ProductDetail item2 = new ProductDetail();
        item2.code = "4002";
        item2.saleStatus = "1";
        item2.storeCount = "-55.2440";
        item2.name = productName1;
        item2.barcode = "4001";
        item2.status = "1";
        item2.unit = "包";
        item2.className = "农药";
        item2.spec = "4001";
        item2.brand = "黑啤";
        item2.amount = "0.00";

        // A gift line keeps price and disPrice at 222.00 but sets every order amount to 0.00. The
        // list price stays on record while the line costs nothing.
        String gift2 = "1"; // 0 or  1
        item2.extras.put("is_gift", gift2);
        item2.extras.put("name", productName1);
        item2.extras.put("brand", "黑啤");
        item2.extras.put("name_spec", "4001");
        item2.extras.put("className", "农药");
        item2.extras.put("barcode", "4001");
        item2.extras.put("code", "4002");
        String tagGift2 = "";
        item2.extras.put("tagGift", tagGift2);
        item2.extras.put("tagHot", "");
        item2.extras.put("tagSale", "");
        item2.extras.put("tagNew", "");
        item2.extras.put("productRemarks", "");
        item2.extras.put("classId", "5181428381330409544");
        item2.extras.put("productPic", "");
        item2.extras.put("prop_values", "");
        item2.extras.put("status", "1");
        String storeCount2 = "-55.2440";
        item2.extras.put("storeCount", storeCount2);
        item2.extras.put("maxNum", "0.0000");
        item2.extras.put("minNum", "0.0000");
        item2.extras.put("realStoreCount", "6.75600000");
        item2.extras.put("validPeriod", "1000");
        item2.extras.put("id", "6705879204034099307");
        item2.extras.put("detailid", "7262423404487854886");
        item2.extras.put("suggestPrice", "0.00");
        item2.extras.put("price", "222.00");
        String disPrice2 = "222.00";
        item2.extras.put("disPrice", disPrice2);
        item2.extras.put("unit", "包");
        item2.extras.put("spec", "4001");
        item2.extras.put("costPrice", "0.00");
        item2.extras.put("bigPkgUnit", "箱");
        item2.extras.put("bigPkgNum", "5");
        item2.extras.put("saleStatus", "1");
        item2.extras.put("sentnum", "");
        item2.extras.put("sequ", "1.00");
        item2.extras.put("prodSequ", "0");
        // Two units are given. The report count is 2 / 5 = 0.40 箱, and the report price is 0.00
        // because the order price is zero.
        String orderCount2 = "2.0000";
        item2.extras.put("orderCount", orderCount2);
        item2.extras.put("confirmCount", "2.0000");
        String totalAmount2 = "0.00";
        item2.extras.put("orderPrice", totalAmount2);
        item2.extras.put("orderAmount", totalAmount2);
        item2.extras.put("confirmAmount", totalAmount2);
        item2.extras.put("input_unit", "9015624665885497403");
        item2.extras.put("input_unit_name", "包");
        item2.extras.put("fomat_num", "2.0000包");
        item2.extras.put("base_unit", "9015624665885497403");
        item2.extras.put("base_unit_name", "包");
        item2.extras.put("base_unit_price", "0.00");
        item2.extras.put("base_unit_price_unit", "0.00/包");
        item2.extras.put("base_unit_order_count", orderCount2);
        item2.extras.put("base_unit_confirm_count", "2.0000");
        item2.extras.put("base_unit_confirm_count_unit", "2.0000包");
        item2.extras.put("fomat_base_num", "2.0000包");
        item2.extras.put("unitRatio", "1.00000000");
        item2.extras.put("report_unit_name", "箱");
        item2.extras.put("report_unit_count", "0.40");
        item2.extras.put("report_unit_count_unit", "0.40箱");
        item2.extras.put("report_unit_price", "0.00");
        item2.extras.put("report_unit_price_unit", "0.00/箱");
        item2.extras.put("order_price_unit", "0.00/包");
        item2.extras.put("confirm_count_unit", "2.0000包");
        chepuOrder.items.add(item2);

        // Third line: a paid line for the second product, at 3 units of 1000.00 each. Its larger
        // package holds 10 件.
        ProductDetail item3 = new ProductDetail();
        String productName2= "探路者冲锋衣";
        item3.code = "50001";
        item3.saleStatus = "1";
        item3.storeCount = "-19.0000";
        item3.name = productName2;
        item3.barcode = "50002";
        item3.status = "1";
        item3.unit = "件";
        item3.className = "多属性商品";
        item3.spec = "50001";
        item3.brand = " Balocco";
        item3.amount = "3000.00";

        String gift3 = "0"; // 0 or  1
        item3.extras.put("is_gift", gift3);
        item3.extras.put("name", productName2);
        item3.extras.put("brand", " Balocco");
        item3.extras.put("name_spec", "50001");
        item3.extras.put("className", "多属性商品");
        item3.extras.put("barcode", "50002");
        item3.extras.put("code", "50001");
        String tagGift3 = "";
        item3.extras.put("tagGift", tagGift3);
        item3.extras.put("tagHot", "");
        item3.extras.put("tagSale", "");
        item3.extras.put("tagNew", "新品");
        item3.extras.put("productRemarks", "");
        item3.extras.put("classId", "4624928937798703156");
        item3.extras.put("productPic", "");
        item3.extras.put("prop_values", "");
        item3.extras.put("status", "1");
        String storeCount3 = "-19.0000";
        item3.extras.put("storeCount", storeCount3);
        item3.extras.put("maxNum", "0.0000");
        item3.extras.put("minNum", "0.0000");
        item3.extras.put("realStoreCount", "4.00000000");
        item3.extras.put("validPeriod", "1000");
        item3.extras.put("id", "6453065417805874588");
        item3.extras.put("detailid", "8627549778473767009");
        item3.extras.put("suggestPrice", "25.00");
        item3.extras.put("price", "1000.00");
        String disPrice3 = "1000.00";
        item3.extras.put("disPrice", disPrice3);
        item3.extras.put("unit", "件");
        item3.extras.put("spec", "50001");
        item3.extras.put("costPrice", "30.00");
        item3.extras.put("bigPkgUnit", "包");
        // With 10 件 per 包, report_unit_count is 3 / 10 = 0.30包 and report_unit_price is 1000.00 ×
        // 10 = 10000.00 per 包.
        item3.extras.put("bigPkgNum", "10");
        item3.extras.put("saleStatus", "1");
        item3.extras.put("sentnum", "");
        item3.extras.put("sequ", "2.00");
        item3.extras.put("prodSequ", "0");
        String orderCount3 = "3.0000";
        item3.extras.put("orderCount", orderCount3);
        item3.extras.put("confirmCount", "3.0000");
        // Despite its name, totalAmount3 holds the unit price 1000.00 and feeds orderPrice and
        // base_unit_price. The line total 3000.00 = 3 × 1000.00 is written as a literal for
        // orderAmount and confirmAmount.
        String totalAmount3 = "1000.00";
        item3.extras.put("orderPrice", totalAmount3);
        item3.extras.put("orderAmount", "3000.00");
        item3.extras.put("confirmAmount", "3000.00");
        item3.extras.put("input_unit", "8320094487965187307");
        item3.extras.put("input_unit_name", "件");
        item3.extras.put("fomat_num", "3.0000件");
        item3.extras.put("base_unit", "8320094487965187307");
        item3.extras.put("base_unit_name", "件");
        item3.extras.put("base_unit_price", totalAmount3);
        item3.extras.put("base_unit_price_unit", "1000.00/件");
        item3.extras.put("base_unit_order_count", orderCount3);
        item3.extras.put("base_unit_confirm_count", "3.0000");
        item3.extras.put("base_unit_confirm_count_unit", "3.0000件");
        item3.extras.put("fomat_base_num", "3.0000件");
        item3.extras.put("unitRatio", "1.00000000");
        item3.extras.put("report_unit_name", "包");
        item3.extras.put("report_unit_count", "0.30");
        item3.extras.put("report_unit_count_unit", "0.30包");
        item3.extras.put("report_unit_price", "10000.00");
        item3.extras.put("report_unit_price_unit", "10000.00/包");
        item3.extras.put("order_price_unit", "1000.00/件");
        item3.extras.put("confirm_count_unit", "3.0000件");
        chepuOrder.items.add(item3);

        // Fourth line: a gift of the second product, with 1 unit at zero amount. The report count
        // is 1 / 10 = 0.10包.
        ProductDetail item4 = new ProductDetail();
        item4.code = "50001";
        item4.saleStatus = "1";
        item4.storeCount = "-19.0000";
        item4.name = productName2;
        item4.barcode = "50002";
        item4.status = "1";
        item4.unit = "件";
        item4.className = "多属性商品";
        item4.spec = "50001";
        item4.brand = " Balocco";
        item4.amount = "0.00";

        String gift4 = "1"; // 0 or  1
        item4.extras.put("is_gift", gift4);
        item4.extras.put("name", productName2);
        item4.extras.put("brand", " Balocco");
        item4.extras.put("name_spec", "50001");
        item4.extras.put("className", "多属性商品");
        item4.extras.put("barcode", "50002");
        item4.extras.put("code", "50001");
        String tagGift4 = "";
        item4.extras.put("tagGift", tagGift4);
        item4.extras.put("tagHot", "");
        item4.extras.put("tagSale", "");
        item4.extras.put("tagNew", "新品");
        item4.extras.put("productRemarks", "");
        item4.extras.put("classId", "4624928937798703156");
        item4.extras.put("productPic", "");
        item4.extras.put("prop_values", "");
        item4.extras.put("status", "1");
        String storeCount4 = "-19.0000";
        item4.extras.put("storeCount", storeCount4);
        item4.extras.put("maxNum", "0.0000");
        item4.extras.put("minNum", "0.0000");
        item4.extras.put("realStoreCount", "4.00000000");
        item4.extras.put("validPeriod", "1000");
        item4.extras.put("id", "6453065417805874588");
        item4.extras.put("detailid", "5448018926976969482");
        item4.extras.put("suggestPrice", "25.00");
        item4.extras.put("price", "1000.00");
        String disPrice4 = "1000.00";
        item4.extras.put("disPrice", disPrice4);
        item4.extras.put("unit", "件");
        item4.extras.put("spec", "50001");
        item4.extras.put("costPrice", "30.00");
        item4.extras.put("bigPkgUnit", "包");
        item4.extras.put("bigPkgNum", "10");
        item4.extras.put("saleStatus", "1");
        item4.extras.put("sentnum", "");
        item4.extras.put("sequ", "3.00");
        item4.extras.put("prodSequ", "0");
        String orderCount4 = "1.0000";
        item4.extras.put("orderCount", orderCount4);
        item4.extras.put("confirmCount", "1.0000");
        String totalAmount4 = "0.00";
        item4.extras.put("orderPrice", totalAmount4);
        item4.extras.put("orderAmount", totalAmount4);
        item4.extras.put("confirmAmount", totalAmount4);
        item4.extras.put("input_unit", "8320094487965187307");
        item4.extras.put("input_unit_name", "件");
        item4.extras.put("fomat_num", "1.0000件");
        item4.extras.put("base_unit", "8320094487965187307");
        item4.extras.put("base_unit_name", "件");
        item4.extras.put("base_unit_price", totalAmount4);
        item4.extras.put("base_unit_price_unit", "0.00/件");
        item4.extras.put("base_unit_order_count", orderCount4);
        item4.extras.put("base_unit_confirm_count", "1.0000");
        item4.extras.put("base_unit_confirm_count_unit", "1.0000件");
        item4.extras.put("fomat_base_num", "1.0000件");
        item4.extras.put("unitRatio", "1.00000000");
        item4.extras.put("report_unit_name", "包");
        item4.extras.put("report_unit_count", "0.10");
        item4.extras.put("report_unit_count_unit", "0.10包");
        item4.extras.put("report_unit_price", totalAmount4);
        item4.extras.put("report_unit_price_unit", "0.00/包");
        item4.extras.put("order_price_unit", "0.00/件");
        item4.extras.put("confirm_count_unit", "1.0000件");
        chepuOrder.items.add(item4);
        // The order's title is not set here, so getTitle returns whatever ChepuOrder.title holds
        // by default for this sample.
        return chepuOrder;
    }

    /**
     * Returns the order's own fields map, not a copy, so anything the caller puts into it changes
     * the order itself. For wrong data it shows a toast and returns a fresh empty map, so the
     * caller gets a map instead of null.
     */
    @Override
    public HashMap<String, String> toFieldMap(Object data) {
        HashMap<String, String> fields = null;
        if (data != null && data instanceof ChepuOrder) {
            fields = ((ChepuOrder) data).fields;
        } else {
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
            fields = new HashMap<String, String>();
        }
        return fields;
    }

    /**
     * Reads the data through getData() rather than taking a parameter, so it reflects whatever the
     * base class currently holds. A non-ChepuOrder yields null, and no toast is shown.
     */
    @Override
    public String getTitle() {
        String title = null;
        Object data = getData();
        if (data != null && data instanceof ChepuOrder) {
            title = ((ChepuOrder) data).title;
        }
        return title;
    }

    /**
     * Builds the detail block as one string. Lines are joined by the separator and padding helpers
     * inherited from ReceiptPrinter, and each row comes from formatItem.
     */
    @Override
    public String formatDetails(Object data) {
        String detail = "";
        if (data != null && data instanceof ChepuOrder) {
            ChepuOrder chepuOrder = (ChepuOrder) data;
            // A null or empty item list returns the empty string at once, with no toast. Only a
            // wrong data type triggers the warning.
            if (chepuOrder.items == null || chepuOrder.items.size() <= 0) return detail;
            StringBuilder sb = new StringBuilder();
            sb.append(buildSeparator());
            String leftText = "销售清单";
            // The "共N种" figure comes from CommonUtils.countDistinctKeys, not from items.size(). It
            // can therefore report fewer kinds than there are rows, for example when a product
            // appears both paid and as a gift.
            int count = CommonUtils.countDistinctKeys(chepuOrder.items);
            String rightText = "共" + count + "种";
            // padBetween lays the heading and the count out on one line. The explicit newline that
            // follows ends that line before the second separator.
            sb.append(padBetween(leftText, rightText));
            sb.append("\n");
            sb.append(buildSeparator());
            sb.append(buildTableHeader());
            // Both the zero-based index and the item go to formatItem. The rows therefore appear
            // in the same order as chepuOrder.items.
            for (int i=0; i<chepuOrder.items.size();i++) {
                sb.append(formatItem(i, chepuOrder.items.get(i)));
            }
            detail = sb.toString();
        } else {
            // For data that is not a ChepuOrder, the toast is the only signal. detail stays empty,
            // so the receipt prints no detail block.
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
        }
        return detail;
    }
}
