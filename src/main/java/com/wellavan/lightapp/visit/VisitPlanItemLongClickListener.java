/*
 * Opens a delete confirmation when a customer row in the new-plan list is long-pressed, and passes
 * the row's adapter position to VisitPlanDeleteDialogListener.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * Description: 长按删除
 */
class VisitPlanItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SeniorVisitNewPlanActivity activity;

    VisitPlanItemLongClickListener(SeniorVisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list index counts header rows, so they are subtracted: with one header, a press at
        // index 3 maps to adapter position 2.
        final int position = i - this.activity.customerListView.getHeaderViewsCount();
        this.activity.deleteDialog = new ConfirmDialog(this.activity.context, "", this.activity.getString(R.string.delete_ask) + "？",
                ConfirmDialog.TYPE_CONFIRM, new VisitPlanDeleteDialogListener(this, position));
        this.activity.deleteDialog.setButtonText(this.activity.getString(R.string.delete_ask),
                R.id.button1);
        this.activity.deleteDialog.show();
        // Returning false tells the AdapterView that the long press was not consumed.
        return false;
    }
}
