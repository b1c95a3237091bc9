/*
 * Reacts to a tap in the activity's popup menu: position 0 asks for confirmation before copying
 * the last record, and the popup is closed after any tap.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CopyRecordItemListener implements AdapterView.OnItemClickListener
{
    final CustomFormActivity activity;

    CopyRecordItemListener(CustomFormActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        switch (position)
        {
            case 0:
                // Kept in activity.confirmDialog because CopyRecordDialogListener dismisses the
                // dialog through that field; the new dialog replaces whatever was stored there.
                activity.confirmDialog = new ConfirmDialog(
                        activity,
                        activity.getString(R.string.res_msg_tip),
                        activity.getString(R.string.copy_record_tips),
                        ConfirmDialog.STYLE_TWO_BUTTONS,
                        new CopyRecordDialogListener(this));
                activity.confirmDialog.show();
                break;
        }
        // Runs for every position, including ones without a case, and skips a popup that was never
        // created.
        if (activity.menuPopup != null)
        {
            activity.menuPopup.dismiss();
        }
    }
}
