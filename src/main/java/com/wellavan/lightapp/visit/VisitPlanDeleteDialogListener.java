/*
 * Handles the delete confirmation raised by a long press on a selected customer. button1 removes
 * the customer at the saved adapter position from selectedCustomers, re-binds the adapter and
 * refreshes the selection view; button2 just closes the dialog.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

class VisitPlanDeleteDialogListener implements ConfirmDialog.ButtonClickListener {
    final VisitPlanItemLongClickListener listener;
    /**
     * This is an adapter position; VisitPlanItemLongClickListener has already subtracted the
     * header rows.
     */
    final int position;

    VisitPlanDeleteDialogListener(VisitPlanItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                CustomerInfo item = (CustomerInfo) this.listener.activity.customerAdapter.getItem(this.position);
                // Removal is by object, so it takes out the first entry in selectedCustomers that
                // equals the adapter's item.
                this.listener.activity.selectedCustomers.remove(item);
                this.listener.activity.customerAdapter.setData(this.listener.activity.selectedCustomers);
                this.listener.activity.customerAdapter.notifyDataSetChanged();
                this.listener.activity.refreshSelection();
                break;
            case R.id.button2:
                this.listener.activity.deleteDialog.dismiss();
                break;
        }
    }
}
