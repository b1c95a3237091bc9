/*
 * Handles the offline customer selection screen's exit confirmation dialog. button3 dismisses the
 * dialog and then finishes the activity, and any other button leaves both open.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class OfflineCmSelectCloseListener implements ConfirmDialog.ButtonClickListener
{
    final OfflineCmSelectMultiModeActivity activity;
    
    OfflineCmSelectCloseListener(OfflineCmSelectMultiModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        case R.id.button3:
            // The dialog is dismissed before finish so that its window does not outlive the
            // activity that owns it.
            activity.exitDialog.dismiss();
            activity.finish();
            
            break;
        }
    }
}
