/*
 * Supplies a view-click callback for the detail screen whose onViewClick has an empty body, so
 * clicks routed to it change nothing.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ActionCallbacks;

class DetailNoOpClickListener implements ActionCallbacks.ViewClickListener
{
    final DetailH5Activity activity;
        
    DetailNoOpClickListener(DetailH5Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view)
    {
    }
}
