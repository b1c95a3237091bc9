/*
 * Adapts a DocumentDetail to the ReceiptPrinter contract. createDefaultData supplies a document
 * filled with fixed values, toFieldMap exposes its field map for the header, and getTitle reads
 * the title of the printer's held data. formatDetails adds no item section, so output carries
 * header fields only.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.chexiao.model.DocumentDetail;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

public class ChexiaoSamplePrint extends ReceiptPrinter {

    public ChexiaoSamplePrint(Context c, PrintConfig2 mConfig, Object data) {
        super(c, mConfig, data);
    }

    @Override
    public Object createDefaultData() {
        // Seven header keys get fixed strings; the amounts stay text, so "20000.32" enters the map
        // unparsed.
        DocumentDetail    doc = new DocumentDetail();
        HashMap<String, String> fs = doc.fields;
        fs.put("cm_name", "测试客户");
        fs.put("receive_no", "ZC201707240001");
        fs.put("receive_amount", "20000.32");
        fs.put("small_amount", "20000.32");
        fs.put("remark", "备注");
        fs.put("emp_name", "李四");
        fs.put("date_str", "2017-07-24");

        return doc;
    }

    @Override
    public HashMap<String, String> toFieldMap(Object data) {
        // A matching document returns its own map, not a copy, so caller edits change the
        // document; null or any other type shows the wrong-data toast and yields an empty map.
        if (data != null && data instanceof DocumentDetail) {
            return ((DocumentDetail) data).fields;
        } else {
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
            return new HashMap<String, String>();
        }
    }

    @Override
    public String getTitle() {
        final Object data = this.getData();

        if (data != null && data instanceof DocumentDetail) {
            return ((DocumentDetail) data).title;
        }
        return null;
    }


    @Override
    public String formatDetails(Object data) {
        return "";
    }

}
