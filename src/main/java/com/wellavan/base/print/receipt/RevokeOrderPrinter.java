/*
 * Adapts a DocumentDetail to ReceiptPrinter in the same way as the exchange-order printer. It
 * provides sample data, the document's fields map as field source, its title, and an empty detail
 * section.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.chexiao.model.DocumentDetail;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

public class RevokeOrderPrinter extends ReceiptPrinter {
    public RevokeOrderPrinter(Context mContext, PrintConfig2 mConfig, Object mData) {
        super(mContext, mConfig, mData);
    }

    /**
     * Sample document with header values only; several keys are present with empty values.
     */
    @Override
    public Object createDefaultData() {
        DocumentDetail result = new DocumentDetail();
        result.fields.put("contact_entity_name", "");
        result.fields.put("amount", "20000.32");
        result.fields.put("creator_name", "测试员工");
        result.fields.put("modify_time", "");
        result.fields.put("id", "6042219821585517831");
        result.fields.put("remark", "");
        result.fields.put("date", "2017-07-24");
        result.fields.put("emp_name", "测试员工");
        result.fields.put("type_name", "阿斯");
        result.fields.put("confirm_status", "1");
        result.fields.put("code", "ZC201707240001");
        result.fields.put("create_time", "2017-07-24 15:48");
        return result;
    }

    @Override
    public HashMap<String, String> toFieldMap(Object mData) {
        HashMap<String, String> dataMap = new HashMap<>();

        // Null or another type shows a toast and returns an empty map. A DocumentDetail returns
        // its own fields map, so edits made through the result reach the document.
        if (mData == null || !(mData instanceof DocumentDetail)) {
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
        } else {
            dataMap = ((DocumentDetail) mData).fields;
        }

        return dataMap;
    }

    @Override
    public String getTitle() {
        String title = null;
        Object mData = getData();

        // Null unless the data is a DocumentDetail.
        if (mData != null && mData instanceof DocumentDetail) {
            title = ((DocumentDetail) mData).title;
        }

        return title;
    }

    /**
     * Returns an empty string for any input.
     */
    @Override
    public String formatDetails(Object mData) {
        return "";
    }
}
