/*
 * Handles the two buttons of the attention list's confirm dialog. button1 only dismisses the
 * dialog; button2 dismisses it, returns the selected attention index to the caller as a RESULT_OK
 * result and closes the screen.
 */
package com.wellavan.lightapp.dailyreport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class MyAttentionDialogClickListener implements ConfirmDialog.ButtonClickListener
{
    final MyAttentionListActivity activity;
        
    MyAttentionDialogClickListener(MyAttentionListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button1:
            {
                activity.dialog.dismiss();
                break;
            }
            case R.id.button2:
            {
                activity.dialog.dismiss();

                // The activity's own launch intent is reused as the result intent, with the index
                // stored under the key "atteIndex".
                Intent intent = activity.getIntent();
                intent.putExtra("atteIndex", activity.attentionIndex);
                activity.setResult(Activity.RESULT_OK, intent);

                activity.finish();
                break;
            }
        }
    }
}
