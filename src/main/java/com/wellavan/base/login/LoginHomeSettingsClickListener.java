/*
 * Handles networkDialog's buttons. button1 closes the dialog and opens the system settings screen
 * with a slide transition. button2 only closes the dialog, and other ids do nothing.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class LoginHomeSettingsClickListener implements ConfirmDialog.ButtonClickListener
{
    final LoginHomeActivity activity;
    
    LoginHomeSettingsClickListener(LoginHomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button1: // 设置
                activity.networkDialog.dismiss();
                // On API levels above 10 the general ACTION_SETTINGS screen opens. On level 10 or
                // lower, ACTION_WIRELESS_SETTINGS opens instead.
                if (Build.VERSION.SDK_INT > 10)
                {
                    activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
                else
                {
                    activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
                // Called right after startActivity, so the slide animation applies to that launch.
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            
            case R.id.button2: //取消
                activity.networkDialog.dismiss();
                break;
            
            default:
                break;
        }
    }

}
