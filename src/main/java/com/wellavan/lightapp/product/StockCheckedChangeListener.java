/*
 * Reruns the product query from page one whenever the stock check box is toggled; the new checked
 * state itself is not read here.
 */
package com.wellavan.lightapp.product;

import android.widget.CompoundButton;

class StockCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BaseProductSelectActivityDMS activity;

    StockCheckedChangeListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.params.sortType.pageIndex = "1";
        this.activity.queryWithKeyword();
    }
}
