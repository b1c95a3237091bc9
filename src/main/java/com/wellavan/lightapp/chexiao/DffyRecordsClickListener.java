/*
 * Opens the records list screen from the activity's context when clicked. No extras are passed.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

class DffyRecordsClickListener implements View.OnClickListener {
    final CXDFFYActivity activity;

    DffyRecordsClickListener(CXDFFYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.mContext, CXDFFYRecordsActivity.class));
    }
}
