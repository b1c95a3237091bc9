/*
 * Adapts a ChexiaoOrder to ReceiptPrinter. It supplies sample data, exposes the order's fields map
 * and title, and adds no detail section.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrder;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

public class ExchangeOrderPrinter extends ReceiptPrinter {
    public ExchangeOrderPrinter(Context mContext, PrintConfig2 mConfig, Object mData) {
        super(mContext, mConfig, mData);
    }

    /**
     * Sample exchange order in which only the fields map is filled.
     */
    @Override
    public Object createDefaultData() {
        ChexiaoOrder result = new ChexiaoOrder();

        result.fields.put("exchange_no", "DH201711200001");
        result.fields.put("ticket_num", "123");
        result.fields.put("cm_id", "客户3");
        result.fields.put("business_id", "奖券兑换");
        result.fields.put("prod_id", "马老七新桥手工早稻米粉");
        result.fields.put("spec", "1*10斤45");
        result.fields.put("code", "002");
        result.fields.put("barcode", "1231234332");
        result.fields.put("confirm_status", "已确认");
        result.fields.put("num", "10.000件");
        result.fields.put("remark", "11");
        result.fields.put("base_unit_num", "11");
        result.fields.put("report_unit_num", "1");
        result.fields.put("creator_id", "老板");
        result.fields.put("car_id", "111111144");
        result.fields.put("hc_status", "正常");
        result.fields.put("submit_time", "2017-11-20 14:11");

        return result;
    }

    @Override
    public HashMap<String, String> toFieldMap(Object mData) {
        HashMap<String, String> dataMap = new HashMap<>();

        // instanceof is already false for null, so any non-ChexiaoOrder shows a toast and yields a
        // new empty map. Otherwise the order's own fields map is returned, so changes made through
        // it reach the order.
        if (mData == null || !(mData instanceof ChexiaoOrder)) {
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
        } else {
            dataMap = ((ChexiaoOrder) mData).fields;
        }

        return dataMap;
    }

    @Override
    public String getTitle() {
        String title = null;
        Object mData = getData();

        // Null unless the current data is a ChexiaoOrder.
        if (mData != null && mData instanceof ChexiaoOrder) {
            title = ((ChexiaoOrder) mData).title;
        }

        return title;
    }

    /**
     * Returns an empty string for any input, so this printer produces no detail text.
     */
    @Override
    public String formatDetails(Object mData) {
        return "";
    }
}
