/*
 * Writes edits from the ZC count field back into the row's cart record. The record is taken from
 * the layout's tag when the event fires, so it follows rebinds, and a null tag means the product
 * is unselected and the edit is ignored.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.widget.RelativeLayout;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;
import com.welmerex.gaea.client.printer.CommonUtils;

class ZcCountDataListener implements CountView.CountViewListener {
    final ReturnProductAdapter adapter;
    final RelativeLayout layout;

    ZcCountDataListener(ReturnProductAdapter returnProductAdapter, RelativeLayout tempCountViewLayout) {
        this.adapter = returnProductAdapter;
        this.layout = tempCountViewLayout;
    }

    @Override
    public void onUnitChanged(CountView view, OfflineUnit unit) {
        JxcCacheRecord record = (JxcCacheRecord) layout.getTag();
        if (record != null) {
            // Unit id goes to remark and name to barcode, the pair CartClickListener seeds.
            record.setRemark(unit.getId());
            record.setBarcode(unit.getName());
        }
    }

    @Override
    public void onCountChanged(CountView view, String count) {
        JxcCacheRecord record = (JxcCacheRecord) layout.getTag();
        if (record != null) {
            // The ZC count is kept in quantity, which getView reads back.
            record.setQuantity(CommonUtils.parseDoubleOrNull(count));
        }
    }
}
