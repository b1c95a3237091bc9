/*
 * Receives the product list's end-of-list notice; onListEnd compares the type adapter's selected
 * position with -1 and changes no state.
 */
package com.wellavan.lightapp.product;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ListLoadMoreListener implements CustomListview.OnListEndListener {
    final BaseProductSelectActivityDMS activity;

    ListLoadMoreListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onListEnd() {
        if (this.activity.typeAdapter.getSelectedPosition() == -1) {
        }
    }
}
