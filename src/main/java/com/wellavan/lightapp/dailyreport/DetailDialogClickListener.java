/*
 * Opens the detail screen's shared dialog fragment for a clicked action. It hands the fragment the
 * action's data, then shows it through the activity's fragment manager under the tag "custom".
 */
package com.wellavan.lightapp.dailyreport;

import android.app.FragmentManager;
import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ActionCallbacks;

class DetailDialogClickListener implements ActionCallbacks.ActionClickListener
{
    final DetailH5Activity activity;
        
    DetailDialogClickListener(DetailH5Activity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view, Object data)
    {
        FragmentManager manager = activity.getFragmentManager();
        
        activity.dialogFragment.setData(data);
        activity.dialogFragment.show(manager, "custom");
    }
}
