/*
 * Handles the confirm tap on the map-label popup. It hides the popup if it is showing, copies the
 * edit field's text into the activity's labelText, and then calls submitLabel.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class MapLabelConfirmListener implements View.OnClickListener
{
    final CMAddCustomerMapLableActivity activity;
    
    MapLabelConfirmListener(CMAddCustomerMapLableActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.labelPopup != null && activity.labelPopup.isShowing()) {
            activity.labelPopup.dismiss();
        }
        // labelText is set before submitLabel runs so that the submit step sees the text just
        // typed.
        activity.labelText = activity.labelEdit.getText().toString();
        activity.submitLabel();
        
    }
}
