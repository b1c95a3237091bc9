/*
 * Closes the map-label activity's label popup when the cancel view is tapped, and does nothing if
 * the popup is absent or already hidden.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class MapLabelCancelListener implements View.OnClickListener
{
    final CMAddCustomerMapLableActivity activity;
    
    MapLabelCancelListener(CMAddCustomerMapLableActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.labelPopup != null && activity.labelPopup.isShowing()) {
            activity.labelPopup.dismiss();
        }
    }
}
