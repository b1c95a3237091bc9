/*
 * Handles the confirm dialog that the adapter opens for a plan's delete button. Only a click on
 * the view with id button1 passes the plan to the adapter's item listener, when one is set, and
 * any other button does nothing.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ButtonClickListener {

    final VisitPlanAdapter adapter;

    final SeniorVisitInfo plan;

    DeleteConfirmListener(VisitPlanAdapter adapter, SeniorVisitInfo plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button1:
            if (adapter.itemListener != null) {
                adapter.itemListener.onClick( plan);
            }
            break;
        default:
            break;
        }
    }

}
