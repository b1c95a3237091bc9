/*
 * Opens a delete confirmation for a long-pressed customer row; the dialog is stored on the
 * activity so its button listener can dismiss it.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 删除监听器
 * 
 */
class AddRouteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SeniorVisitAddRouteActivity activity;

    AddRouteItemLongClickListener(SeniorVisitAddRouteActivity seniorvisitaddroutemapactivity) {
        activity = seniorvisitaddroutemapactivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        // List positions count header views and adapter positions do not: with one header,
        // pressing row 3 targets adapter item 2.
        int position = i - activity.listView.getHeaderViewsCount();
        activity.deleteDialog = new ConfirmDialog(activity.context, "", activity
                .getString(R.string.delete_ask) + "？", ConfirmDialog.TYPE_TWO_BUTTONS,
                new AddRouteDeleteConfirmListener(this, position));
        activity.deleteDialog.setButtonText(activity.getString(R.string.delete_ask), 
                R.id.button1);
        activity.deleteDialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
