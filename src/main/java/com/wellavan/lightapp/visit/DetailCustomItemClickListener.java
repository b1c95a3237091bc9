/*
 * Opens the custom-item dialog when an item on the visit record detail page is clicked, but only
 * while that page is editable; a read-only detail page ignores these clicks.
 */
package com.wellavan.lightapp.visit;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ActionCallbacks;

class DetailCustomItemClickListener implements ActionCallbacks.ActionClickListener {
    final SeniorVisitRecordDetailActivity activity;

    DetailCustomItemClickListener(SeniorVisitRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Object object) {
        if (activity.editable) {
            // pageContext must be an Activity here, or the cast fails.
            FragmentManager manager = ((Activity) activity.pageContext).getFragmentManager();
            // The clicked item is handed to the dialog before show, so the dialog has it when it
            // opens.
            activity.customDialog.setData(object);
            activity.customDialog.show(manager, "custom");
        }
    }
}
