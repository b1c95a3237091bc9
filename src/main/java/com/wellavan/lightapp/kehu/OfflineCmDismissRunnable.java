/*
 * Switches the offline customer selection screen, reached through its ActivityHolder, to its error
 * state. It closes the progress dialog, hides the content layout and shows the error layout; since
 * it touches views, it must run on the UI thread.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class OfflineCmDismissRunnable implements Runnable
{
    
    final OfflineCmSelectMultiModeActivity.ActivityHolder activityHolder;
    
    
    OfflineCmDismissRunnable(OfflineCmSelectMultiModeActivity.ActivityHolder activityHolder)
    {
        this.activityHolder = activityHolder;
    }
    
    @Override
    public void run() {
        activityHolder.activity.dismissProgressDialog();
        activityHolder.activity.contentLayout.setVisibility(View.GONE);
        activityHolder.activity.errorLayout.setVisibility(View.VISIBLE);
        
    }
}
