/*
 * Runs after the in-warehouse choice changes and ignores its list argument, reading the first
 * selected item of both warehouse views instead. When both are chosen with equal titles it toasts
 * and clears the in-warehouse choice, so one warehouse can't be both ends. Otherwise a chosen
 * in-warehouse is saved to DbdWarehouseConfig; an empty choice saves nothing.
 */
package com.wellavan.lightapp.diaobodan;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.diaobodan.config.DbdWarehouseConfig;
import com.wellavan.lightapp.view.BaseSelectViewNew;

import java.util.List;

class InWarehouseSelectListener implements BaseSelectViewNew.OnSelectListener {

    final AddDBDActivity activity;

    InWarehouseSelectListener(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(List<Selectable> selected) {
        ChoiceItem outWarehouse = activity.outWarehouseView.getSelectedItems().size() > 0 ? (ChoiceItem) activity.outWarehouseView.getSelectedItems().get(0) : null;
        ChoiceItem inWarehouse = activity.inWarehouseView.getSelectedItems().size() > 0 ? (ChoiceItem) activity.inWarehouseView.getSelectedItems().get(0) : null;

        // Warehouses are matched by getTitle, so two items with the same title count as one
        // warehouse even if other fields differ.
        if (outWarehouse != null && inWarehouse != null && outWarehouse.getTitle().equals(inWarehouse.getTitle())) {
            activity.showToast(activity.getString(R.string.warehouse_check));
            activity.inWarehouseView.setSelectedItem(null);
        } else {
            if (inWarehouse != null) {
                DbdWarehouseConfig.getInstance(activity.mContext).saveInWarehouse(inWarehouse);
            }
        }
    }
}
