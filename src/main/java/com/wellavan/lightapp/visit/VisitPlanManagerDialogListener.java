/*
 * Handles the plan manager's confirm dialog. button1 closes it, joins the ids of every plan in
 * planList with commas, and sends them as "condition.planIds" in a VisitPlanRequest on a new
 * RequestThread together with activity.mHandler. button2 only closes the dialog.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.request.VisitPlanRequest;

import java.util.HashMap;

class VisitPlanManagerDialogListener implements ConfirmDialog.ButtonClickListener {
    final SeniorVisitPlanManagerActivity activity;

    VisitPlanManagerDialogListener(SeniorVisitPlanManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The braces give this case its own scope for the locals below.
            case R.id.button1: {
                this.activity.confirmDialog.dismiss();
                // The request carries the login token read at click time.
                String token = LoginSettings.getInstance()
                        .getToken(this.activity.context);
                HashMap<String, String> params = new HashMap<String, String>();
                String ids = "";
                // The null check sits in the loop condition, so a null planList sends an empty id
                // string.
                for (int i = 0; this.activity.planList != null
                        && i < this.activity.planList.size(); i++) {
                    // Only the last id is written without a trailing comma: ids p1, p2 and p3 give
                    // "p1,p2,p3".
                    if (i != this.activity.planList.size() - 1) {
                        ids += this.activity.planList.get(i).id + ",";
                    } else {
                        ids += this.activity.planList.get(i).id;
                    }
                }
                params.put("condition.planIds", ids);
                VisitPlanRequest request = new VisitPlanRequest(token, params);
                // The network call runs on RequestThread, not inside this click handler.
                RequestThread requestThread = new RequestThread(
                        this.activity.mHandler,
                        request);
                requestThread.start();
            }
            break;
            case R.id.button2:
                this.activity.confirmDialog.dismiss();
                break;
        }
    }
}
