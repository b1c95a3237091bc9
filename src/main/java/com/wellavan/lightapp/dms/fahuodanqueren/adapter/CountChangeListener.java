/*
 * Writes counts typed into a row's CountView back into the list data. The adapter attaches one of
 * these each time it binds a row. Each edit is stored as fhCount on the ProductDetail held in that
 * row's title tag.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.adapter;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.view.CountView;

class CountChangeListener implements CountView.CountViewListener {
    final DeliveryDetailAdapter adapter;
    final DeliveryDetailAdapter.DeliveryDetailViewHolder holder;
    CountChangeListener(DeliveryDetailAdapter adapter, DeliveryDetailAdapter.DeliveryDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUnitChanged(CountView v, OfflineUnit unit) {
    }

    /**
     * The item is read from the title tag when the edit happens, not captured when the listener is
     * built. A recycled row therefore updates whichever item it is showing now. The text passes
     * through parseDoubleOrNull before it is stored.
     */
    @Override
    public void onCountChanged(CountView v, String count) {
        ((ProductDetail) holder.title.getTag()).setFhCount(CommonUtils.parseDoubleOrNull(count));
    }
}
