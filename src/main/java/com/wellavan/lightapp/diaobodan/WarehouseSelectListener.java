package com.wellavan.lightapp.diaobodan;

import com.wellavan.lightapp.view.BaseSelectViewNew;

/**
 * Handles a tap on the out-warehouse selector: with no product lines it opens the selection list
 * directly, and with one or more it shows confirmDialog instead.
 */
class WarehouseSelectListener implements BaseSelectViewNew.ClickListener {

    final AddDBDActivity activity;

    WarehouseSelectListener(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.items.size() > 0) {
            activity.confirmDialog.show();
        } else {
            activity.outWarehouseView.showSelect();
        }
    }
}
