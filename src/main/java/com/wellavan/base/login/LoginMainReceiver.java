/*
 * Receiver registered by LoginMainActivity for three actions. FRESH_DATA_ICON reloads the head
 * picture and FRESH_DOUBLE_MENU rebuilds the shortcuts. NOTALLOW_LOC records whether a location
 * task was refused, and which task, then redraws the notice area that
 * LoginMainCampaignClickListener later reads.
 */
package com.wellavan.base.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellavan.base.login.model.LocationConfig;

class LoginMainReceiver extends BroadcastReceiver
{
    final LoginMainActivity activity;
    
    LoginMainReceiver(LoginMainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // An intent with no action throws here, because equals is called on it.
        if(action.equals("FRESH_DATA_ICON"))
        {
            activity.getPic(activity.headIV);
        }
        else if(action.equals("FRESH_DOUBLE_MENU"))
        {
            activity.updateShortCut();
        }
        else if(action.equals("NOTALLOW_LOC"))
        {
            activity.isReceiveResult = true;
            // The extra defaults to false, and tempLocTask is cleared in that case, so no older
            // task is left for the campaign click handler to use.
            activity.isnotallowloc = intent.getBooleanExtra("notallow", false);
            if(activity.isnotallowloc)
            {
                activity.tempLocTask = (LocationConfig) intent.getSerializableExtra("locobj");
            }
            else
            {
                activity.tempLocTask = null;
            }
            activity.handleSoftInfoShow();
        }
    }
    
}
