/*
 * Writes edits from the TH count field back into the row's cart record. The record is read from
 * the layout's tag when the event fires, and a null tag means the product is not in the cart, so
 * the edit is dropped.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.widget.RelativeLayout;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;
import com.welmerex.gaea.client.printer.CommonUtils;

class ThCountDataListener implements CountView.CountViewListener {
    final ReturnProductAdapter adapter;
    final RelativeLayout layout;

    ThCountDataListener(ReturnProductAdapter returnProductAdapter, RelativeLayout tempCountViewLayout) {
        this.adapter = returnProductAdapter;
        this.layout = tempCountViewLayout;
    }

    @Override
    public void onUnitChanged(CountView view, OfflineUnit unit) {
        JxcCacheRecord record = (JxcCacheRecord) layout.getTag();
        if (record == null) {
            return;
        }
        // Unit id goes to batchNo and name to location, the pair CartClickListener seeds.
        record.setBatchNo(unit.getId());
        record.setLocation(unit.getName());
    }

    @Override
    public void onCountChanged(CountView view, String count) {
        JxcCacheRecord record = (JxcCacheRecord) layout.getTag();
        if (record != null) {
            // The TH count is kept in amount, which getView reads back.
            record.setAmount(CommonUtils.parseDoubleOrNull(count));
        }
    }
}
