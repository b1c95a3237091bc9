/*
 * Closes the submit screen by finishing its activity when the view is clicked.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CXXSSubmitActivity activity;

    CloseClickListener(CXXSSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
