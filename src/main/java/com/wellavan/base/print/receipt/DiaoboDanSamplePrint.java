/*
 * Prints an AllocationItem through the ReceiptPrinter contract, taking header values from its
 * fields map and turning its ProductDetail items into an item section. createDefaultData builds an
 * allocation with 24 header keys and a single product. toFieldMap passes the header map on, and
 * getTitle takes the title from the printer's held data. formatDetails assembles separator, column
 * header, separator and one formatted line per item. Null or mistyped data leads to a toast and
 * empty results.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

public class DiaoboDanSamplePrint extends ReceiptPrinter {

    public DiaoboDanSamplePrint(Context c, PrintConfig2 mConfig, Object data) {
        super(c, mConfig, data);
    }

    @Override
    public Object createDefaultData() {
        // All 24 header keys hold strings, timestamps and counts alike; "num" stays "1.0000" as
        // text, with no parsing here.
        AllocationItem   sample = new AllocationItem();
        HashMap<String, String> f = sample.fields;
        f.put("to_storehouse_name", "测试仓库2");
        f.put("confirm_emp_name", "张三");
        f.put("flow_confirm_time", "07-19 11:21");
        f.put("to_storehouse_type", "1");
        f.put("confirm_time", "2017-07-19 11:21");
        f.put("remark", "");
        f.put("date", "2017-07-18");
        f.put("to_storehouse_id", "9182864029956279150");
        f.put("emp_name", "张三");
        f.put("c_count_num", "1.0000");
        f.put("flow_submit_time", "07-18 11:30");
        f.put("code", "DB201707180001");
        f.put("from_storehouse_type", "1");
        f.put("from_storehouse_name", "测试0");
        f.put("from_storehouse_id", "7519287026833534497");
        f.put("modify_time", "2017-07-19 11:21:45.290000");
        f.put("id", "8158413991879264786");
        f.put("submit_time", "2017-07-18 11:30");
        f.put("reason", "");
        f.put("emp", "5073510449430503303");
        f.put("num", "1.0000");
        f.put("is_enable", "1");
        f.put("submit_name", "张三");
        f.put("confirm_status", "1");

        // Besides its typed fields, the product gets 33 extraValues keys; raw quantities keep
        // eight decimals ("1.00000000") and the *_unit keys combine four decimals with the unit
        // name, such as "1.0000件".
        ProductDetail   d = new ProductDetail();
        d.unit2 = "50003";
        d.picture = "50005";
        d.classId = "1.0000件";
        d.barcode2 = "50005";
        d.name2 = "探路者冲锋衣";
        d.code2 = "50005[8131874861147703621]";
        d.brand = " Balocco";
        HashMap<String, String> fs = d.extraValues;
        fs.put("base_unit_num_unit", "1.0000件");
        fs.put("stock", "-1.0000");
        fs.put("barcode", "50003");
        fs.put("prop_values", "8131874861147703621");
        fs.put("base_unit_name", "件");
        fs.put("base_unit_num", "1.00000000");
        fs.put("input_unit_num_unit", "1.0000件");
        fs.put("return_input_unit", "");
        fs.put("code", "50005");
        fs.put("return_num_unit", "0.0000");
        fs.put("change_input_unit_name", "");
        fs.put("enable_input_unit_name", "件");
        fs.put("change_num_unit", "0.0000");
        fs.put("stock_unit", "-1.0000件");
        fs.put("basenum", "1.00000000");
        fs.put("num", "1.00000000");
        fs.put("enable_num_unit", "1.0000件");
        fs.put("num_unit", "1.0000件");
        fs.put("base_num_unit", "1.0000件");
        fs.put("name_spec", "50005");
        fs.put("prod_id", "6451345201438968980");
        fs.put("prod_name", "探路者冲锋衣");
        fs.put("change_input_unit", "");
        fs.put("input_unit", "7238801823533075291");
        fs.put("spec", "50005[8131874861147703621]");
        fs.put("return_input_unit_name", "");
        fs.put("base_unit", "7238801823533075291");
        fs.put("brand", " Balocco");
        fs.put("input_unit_name", "件");
        fs.put("enable_num", "1.00000000");
        fs.put("enable_input_unit", "7238801823533075291");
        fs.put("return_num", "0.00000000");
        fs.put("change_num", "0.00000000");

        // One attached line means formatDetails on this data prints the two separators around the
        // header and then the line for index 0.
        sample.items.add(d);

        return sample;
    }

    @Override
    public HashMap<String, String> toFieldMap(Object data) {
        // Hands back the allocation's own map rather than a copy, so edits by the caller change
        // it; null or another type shows the wrong-data toast and yields an empty map.
        if (data != null && data instanceof AllocationItem) {
            return ((AllocationItem) data).fields;
        } else {
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
            return new HashMap<String, String>();
        }
    }

    @Override
    public String getTitle() {
        // Reads getData(), not an argument; when that is null or not an AllocationItem the title
        // is null.
        final Object data = this.getData();

        if (data != null && data instanceof AllocationItem) {
            return ((AllocationItem) data).title;
        }
        return null;
    }


    @Override
    public String formatDetails(Object data) {
        if (data != null && data instanceof AllocationItem) {

            AllocationItem  it = (AllocationItem) data;
            // No items, whether the list is null or empty, means "" with neither separator nor
            // header.
            if (it.items == null || it.items.size() <= 0)
                return "";

            StringBuilder   strb = new StringBuilder();
            strb.append(buildSeparator()); // 商品区开始标识
            strb.append(buildColumnHeader());
            strb.append(buildSeparator());

            // Each item goes to formatItemLine with its zero-based position, so a two-item list
            // produces calls with 0 then 1, in list order.
            for (int i = 0; i < it.items.size(); i++) {
                strb.append(formatItemLine(i, it.items.get(i)));
            }

            return strb.toString();

        } else {
            // Wrong data contributes no item text once the toast is shown.
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
            return "";
        }
    }

}
