/*
 * Handles the buttons of the confirm dialog that CopyRecordItemListener opens, reaching the form
 * activity through that parent listener.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.umeng.analytics.MobclickAgent;
import com.wellavan.compons.view.ConfirmDialog;

class CopyRecordDialogListener implements ConfirmDialog.ButtonClickListener
{
    final CopyRecordItemListener parent;

    CopyRecordDialogListener(CopyRecordItemListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button1:
                // The dialog is dismissed before the copy, and the analytics event is logged only
                // if copyLastRecord returns without throwing.
                parent.activity.confirmDialog.dismiss();
                parent.activity.copyLastRecord();
                MobclickAgent.onEvent(parent.activity, "wq_copy_last_record");
                break;
            // Declining only closes the dialog; any other button id is ignored and leaves the
            // dialog open.
            case R.id.button2:
                parent.activity.confirmDialog.dismiss();
                break;
        }
    }
}
