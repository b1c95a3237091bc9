/*
 * Forwards every change in the number of selected products to the activity.
 */
package com.wellavan.lightapp.syorder.product;

import com.wellavan.lightapp.product.listener.SelectionCallback;

class SelectionChangeListener implements SelectionCallback {
    final SyProductSelectActivity activity;
    SelectionChangeListener(SyProductSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelected(int count) {
        // The count is passed on as given, including 0.
        activity.onSelectProductCountChanged(count);
    }
}
