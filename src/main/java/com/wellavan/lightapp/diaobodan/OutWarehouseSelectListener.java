/*
 * Runs after the out-warehouse choice changes and ignores its list argument, reading the first
 * selected item of both views. It rejects a choice equal by title to the in-warehouse, then a
 * disabled one, each with its own toast and by clearing the out-warehouse selection. A valid
 * choice loads that warehouse's stock and is saved to DbdWarehouseConfig; an empty choice does
 * nothing.
 */
package com.wellavan.lightapp.diaobodan;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.diaobodan.config.DbdWarehouseConfig;
import com.wellavan.lightapp.view.BaseSelectViewNew;

import java.util.List;

class OutWarehouseSelectListener implements BaseSelectViewNew.OnSelectListener {

    final AddDBDActivity activity;

    OutWarehouseSelectListener(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(List<Selectable> selected) {
        ChoiceItem outWarehouse = activity.outWarehouseView.getSelectedItems().size() > 0 ? (ChoiceItem) activity.outWarehouseView.getSelectedItems().get(0) : null;
        ChoiceItem inWarehouse = activity.inWarehouseView.getSelectedItems().size() > 0 ? (ChoiceItem) activity.inWarehouseView.getSelectedItems().get(0) : null;

        if (outWarehouse != null && inWarehouse != null && outWarehouse.getTitle().equals(inWarehouse.getTitle())) {
            activity.showToast(activity.getString(R.string.warehouse_check));
            activity.outWarehouseView.setSelectedItem(null);
        } else if (outWarehouse != null && outWarehouse.disabled) {
            activity.showToast(String.format(activity.getString(R.string.warehouse_check_3), outWarehouse.label));
            activity.outWarehouseView.setSelectedItem(null);
        } else {
            if (outWarehouse != null) {
                // Stock is requested by the warehouse title, and the choice is saved after that
                // request is started.
                activity.loadStockByWarehouse(outWarehouse.getTitle());
                DbdWarehouseConfig.getInstance(activity.mContext).saveOutWarehouse(outWarehouse);
            }
        }
    }
}
