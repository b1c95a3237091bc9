/*
 * Copies edits from the activity's stock count view into the shared record. A unit choice writes
 * the unit id to the batch number and the unit name to the location. A count change writes the
 * parsed count to the amount field.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class BfhkStockCountListener implements CountView.CountViewListener {
    final BFHKPdModifyActivity activity;

    BfhkStockCountListener(BFHKPdModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnitChanged(CountView view, OfflineUnit unit) {
        this.activity.record.setBatchNo(unit.getUnitId());
        this.activity.record.setLocation(unit.getUnitName());
    }

    @Override
    public void onCountChanged(CountView view, String curCount) {
        this.activity.record.setAmount(CommonUtils.parseDoubleOrNull(curCount));
    }
}
