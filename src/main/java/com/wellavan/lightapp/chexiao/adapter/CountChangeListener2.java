/*
 * Writes a count typed in a delivery detail row back onto that row's DeliveryDetail and tells the
 * owning adapter's change listener. The item is read from the holder's titleView tag, so after a
 * row is recycled the listener edits whichever item is bound now.
 */
package com.wellavan.lightapp.chexiao.adapter;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.chexiao.model.DeliveryDetail;
import com.wellavan.lightapp.product.view.CountView;

class CountChangeListener2 implements CountView.CountViewListener {
    
    final DeliveryDetailAdapter adapter;
    final DeliveryDetailAdapter.ViewHolder holder;

    CountChangeListener2(DeliveryDetailAdapter owner, DeliveryDetailAdapter.ViewHolder viewholder) {
        adapter = owner;
        holder = viewholder;
    }

    /**
     * Left empty because DeliveryDetailAdapter hides the editor's unit button and fixes the unit.
     */
    @Override
    public void onUnitChanged(CountView countView, OfflineUnit offlineunit) {
    }

    @Override
    public void onCountChanged(CountView countView, String s) {
        ((DeliveryDetail) holder.titleView.getTag()).realCount = CommonUtils.parseDoubleOrNull(s);
        // The listener is optional: with none set, only the item's realCount changes.
        if (adapter.changeListener != null) {
            adapter.changeListener.onDataChanged();
        }
    }
}
