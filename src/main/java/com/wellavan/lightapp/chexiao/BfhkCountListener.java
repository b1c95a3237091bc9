/*
 * Copies edits made in a CountView into the activity's shared record. Choosing a unit stores the
 * unit's id in the memo field and its name in the status field. Each count change stores the typed
 * count, parsed as a double, in the tax-rate field.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class BfhkCountListener implements CountView.CountViewListener {
    final BFHKPdModifyActivity activity;

    BfhkCountListener(BFHKPdModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnitChanged(CountView view, OfflineUnit unit) {
        this.activity.record.setMemo(unit.getUnitId());
        this.activity.record.setStatus(unit.getUnitName());
    }

    @Override
    public void onCountChanged(CountView view, String curCount) {
        this.activity.record.setTaxRate(CommonUtils.parseDoubleOrNull(curCount));
    }
}
