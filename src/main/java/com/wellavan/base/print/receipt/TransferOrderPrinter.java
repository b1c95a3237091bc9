/*
 * Adapts an AllocationItem to ReceiptPrinter and, unlike the exchange and revoke printers, builds
 * a product detail section. toFieldMap and getTitle expose the item's fields map and title.
 * formatDetails writes a separator, the column header, another separator, then one formatItemLine
 * result per product, all from inherited helpers. Wrong or null data shows a toast and gives an
 * empty map or empty text.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

public class TransferOrderPrinter extends ReceiptPrinter {
    public TransferOrderPrinter(Context mContext, PrintConfig2 mConfig, Object mData) {
        super(mContext, mConfig, mData);
    }

    /**
     * Sample transfer with header fields and a single product. The product fills both its typed
     * members and its attributes map, which repeat the same values under keys such as barcode,
     * code, spec and brand.
     */
    @Override
    public Object createDefaultData() {
        AllocationItem result = new AllocationItem();

        result.fields.put("to_storehouse_name", "测试仓库2");
        result.fields.put("confirm_emp_name", "王老板");
        result.fields.put("flow_confirm_time", "07-19 11:21");
        result.fields.put("to_storehouse_type", "1");
        result.fields.put("confirm_time", "2017-07-19 11:21");
        result.fields.put("remark", "");
        result.fields.put("date", "2017-07-18");
        result.fields.put("to_storehouse_id", "9182864029956279150");
        result.fields.put("emp_name", "王老板");
        result.fields.put("c_count_num", "1.0000");
        result.fields.put("flow_submit_time", "07-18 11:30");
        result.fields.put("code", "DB201707180001");
        result.fields.put("from_storehouse_type", "1");
        result.fields.put("from_storehouse_name", "测试0");
        result.fields.put("from_storehouse_id", "7519287026833534497");
        result.fields.put("modify_time", "2017-07-19 11:21:45.290000");
        result.fields.put("id", "8158413991879264786");
        result.fields.put("submit_time", "2017-07-18 11:30");
        result.fields.put("reason", "");
        result.fields.put("emp", "5073510449430503303");
        result.fields.put("num", "1.0000");
        result.fields.put("is_enable", "1");
        result.fields.put("submit_name", "王老板");
        result.fields.put("confirm_status", "1");

        ProductDetail detail1 = new ProductDetail();
        detail1.barcode = "50003";
        detail1.code = "50005";
        detail1.numUnit = "1.0000件";
        detail1.spec = "50005";
        detail1.prodName = "探路者冲锋衣";
        detail1.specValue = "50005[8131874861147703621]";
        detail1.brand = " Balocco";
        detail1.attributes.put("base_unit_num_unit", "1.0000件");
        detail1.attributes.put("stock", "-1.0000");
        detail1.attributes.put("barcode", "50003");
        detail1.attributes.put("prop_values", "8131874861147703621");
        detail1.attributes.put("base_unit_name", "件");
        detail1.attributes.put("base_unit_num", "1.00000000");
        detail1.attributes.put("input_unit_num_unit", "1.0000件");
        detail1.attributes.put("return_input_unit", "");
        detail1.attributes.put("code", "50005");
        detail1.attributes.put("return_num_unit", "0.0000");
        detail1.attributes.put("change_input_unit_name", "");
        detail1.attributes.put("enable_input_unit_name", "件");
        detail1.attributes.put("change_num_unit", "0.0000");
        detail1.attributes.put("stock_unit", "-1.0000件");
        detail1.attributes.put("basenum", "1.00000000");
        detail1.attributes.put("num", "1.00000000");
        detail1.attributes.put("enable_num_unit", "1.0000件");
        detail1.attributes.put("num_unit", "1.0000件");
        detail1.attributes.put("base_num_unit", "1.0000件");
        detail1.attributes.put("name_spec", "50005");
        detail1.attributes.put("prod_id", "6451345201438968980");
        detail1.attributes.put("prod_name", "探路者冲锋衣");
        detail1.attributes.put("change_input_unit", "");
        detail1.attributes.put("input_unit", "7238801823533075291");
        detail1.attributes.put("spec", "50005[8131874861147703621]");
        detail1.attributes.put("return_input_unit_name", "");
        detail1.attributes.put("base_unit", "7238801823533075291");
        detail1.attributes.put("brand", " Balocco");
        detail1.attributes.put("input_unit_name", "件");
        detail1.attributes.put("enable_num", "1.00000000");
        detail1.attributes.put("enable_input_unit", "7238801823533075291");
        detail1.attributes.put("return_num", "0.00000000");
        detail1.attributes.put("change_num", "0.00000000");

        // The product goes into result.products, the list formatDetails iterates.
        result.products.add(detail1);

        return result;
    }

    @Override
    public HashMap<String, String> toFieldMap(Object mData) {
        HashMap<String, String> dataMap = new HashMap<>();

        // Null or non-AllocationItem data shows a toast and yields a fresh empty map. Otherwise
        // the item's own fields map is returned, so changes made through it reach the item.
        if (mData == null || !(mData instanceof AllocationItem)) {
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
        } else {
            dataMap = ((AllocationItem) mData).fields;
        }

        return dataMap;
    }

    @Override
    public String getTitle() {
        String title = null;
        Object mData = getData();

        // Both branches of the conditional give the item's title, so this yields that title, null
        // included, or null for any other data.
        if (mData != null && mData instanceof AllocationItem) {
            title = ((AllocationItem) mData).title == null ? null : ((AllocationItem) mData).title;
        }

        return title;
    }

    @Override
    public String formatDetails(Object mData) {
        String result = "";

        // A wrong type shows a toast and returns "". A valid item with no products returns ""
        // without a toast.
        if (mData == null || !(mData instanceof AllocationItem)) {
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
        } else {
            AllocationItem data = (AllocationItem) mData;

            if (data.products != null && data.products.size() > 0) {
                StringBuilder resultBuilder = new StringBuilder();
                resultBuilder.append(buildSeparator());

                // 产品列表表头
                resultBuilder.append(buildColumnHeader());
                resultBuilder.append(buildSeparator());

                // 产品列表商品明细
                for (int i = 0; i < data.products.size(); i++) {
                    resultBuilder.append(formatItemLine(i, data.products.get(i)));
                }

                // result is set only when at least one product exists, so an item with an empty
                // list gets no separators or column titles.
                result = resultBuilder.toString();
            }
        }
        return result;
    }
}
