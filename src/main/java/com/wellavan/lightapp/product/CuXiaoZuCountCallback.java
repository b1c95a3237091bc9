/*
 * Passes count edits from a CountView into the promotion group detail screen: the parsed count is
 * stored on groupItem, then totals are recalculated and views refreshed.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class CuXiaoZuCountCallback implements CountView.CountViewListener {
    final CuXiaoZuDetailActivity activity;

    CuXiaoZuCountCallback(CuXiaoZuDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Unit changes are not acted on here.
     */
    @Override
    public void onUnitChanged(CountView view, OfflineUnit offlineUnit) {
    }

    @Override
    public void onCountChanged(CountView view, String count) {
        // The count is set first because recalculate and refreshViews run after it.
        this.activity.groupItem.setCount(CommonUtils.parseDoubleOrNull(count));
        this.activity.recalculate();
        this.activity.refreshViews();
    }
}
