/*
 * Opens the products of a tapped relevant order. The order at the tapped position, minus the
 * list's header count, is passed as a Serializable extra, and the screen is started for a result
 * with request code 291.
 */
package com.wellavan.lightapp.returngoods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class RelevantOrdersItemClickListener implements
        AdapterView.OnItemClickListener {

    final CRGRelanvantOrdersActy activity;

    RelevantOrdersItemClickListener(CRGRelanvantOrdersActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, CRGRelavantOrderProductsActy.class);
        intent.putExtra("RGAlanvantOrder", (Serializable) activity.orders.get(position - activity.listView.getHeaderViewsCount()));
        // Stores the unadjusted position, headers included, unlike the index used above.
        activity.clickedPosition = position;
        activity.startActivityForResult(intent, 291);
    }
}
