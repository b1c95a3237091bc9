/*
 * Saves the remark typed in the popup. It closes the popup, stores the text, shows a progress
 * dialog and sends the request on a background thread that replies to the activity's handler.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.request.VisitRemarkRequest;

class SaveRemarkClickListener implements View.OnClickListener {
    final SeniorVisitProcessSelectActivity activity;
    /**
     * Passed unchanged into VisitRemarkRequest together with the visit id and the text.
     */
    final boolean editable;
    SaveRemarkClickListener(SeniorVisitProcessSelectActivity activity, boolean editable) {
        this.activity = activity;
        this.editable = editable;
    }
    @Override
    public void onClick(View v) {
        if (activity.remarkPopup != null && activity.remarkPopup.isShowing()) {
            activity.remarkPopup.dismiss();
        }
        // 获取备注内容
        activity.remarkText = activity.remarkEdit.getText().toString();
        activity.showProgressDialog("");

        VisitRemarkRequest vrr = new VisitRemarkRequest(activity.requestContext, editable,
                activity.visitId, activity.remarkText);
        new RequestThread(activity.handler, vrr).start();
    }
}
