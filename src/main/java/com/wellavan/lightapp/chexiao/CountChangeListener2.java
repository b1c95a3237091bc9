/*
 * Copies edits made in a CountView into the modify activity's own countView. A unit change copies
 * the chosen unit's id and name. A count change stores the text after it has been parsed with
 * CommonUtils.parseDoubleOrNull.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class CountChangeListener2 implements CountView.CountViewListener {

    final BFHKPdModifyActivity activity;

    CountChangeListener2(BFHKPdModifyActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onUnitChanged(CountView mountview, OfflineUnit offlineunit) {
        activity.countView.setUnitId(offlineunit.getUnitId());
        activity.countView.setUnitName(offlineunit.getUnitName());
    }

    @Override
    public void onCountChanged(CountView countview, String s) {
        activity.countView.setCount(CommonUtils.parseDoubleOrNull(s));
    }
}
