/*
 * Closes the popup and then submits the typed remarks for one row through the record adapter.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

class SubmitRemarksListener implements android.view.View.OnClickListener{
    final PunchRecordAdapter host;
    final int position;
    SubmitRemarksListener(PunchRecordAdapter host, int position){
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed only if it exists and is showing; the submit still runs either
        // way.
        if (host.popupWindow != null && host.popupWindow.isShowing()) {
            host.popupWindow.dismiss();
        }
        // The remarks go into the shared params map before the submit call, so the submit for this
        // position sends the latest text.
        host.params.put("conditions.remarks", host.explainEditText.getText().toString());
        host.submitSupplyData(position);
    }
}
