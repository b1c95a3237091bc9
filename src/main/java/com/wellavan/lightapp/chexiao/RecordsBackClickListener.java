/*
 * Forwards back-button clicks on the records screen to the activity's onBackClicked method.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class RecordsBackClickListener implements View.OnClickListener {
    final CXDFFYRecordsActivity activity;

    RecordsBackClickListener(CXDFFYRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackClicked();
    }
}
