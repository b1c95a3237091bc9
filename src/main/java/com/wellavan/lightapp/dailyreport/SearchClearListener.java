/*
 * Clears the search screen's tag area by removing every tag view and hiding the container. It also
 * dismisses the popup held by the shared PopupController instance.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.wellavan.lightapp.dailyreport.util.PopupController;

class SearchClearListener implements View.OnClickListener
{
    final SearchDailyReportActivity activity;
        
    SearchClearListener(SearchDailyReportActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.tagContainer.removeAllViews();
        activity.tagContainer.setVisibility(View.GONE);
        
        PopupController.getInstance(activity.context).dismiss();
    }
}
