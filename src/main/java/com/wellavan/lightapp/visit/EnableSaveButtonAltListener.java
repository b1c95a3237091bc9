/*
 * Closes the confirm dialog and re-enables the form's save button when button3 is pressed; any
 * other button id falls through the switch and leaves both unchanged.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class EnableSaveButtonAltListener implements ConfirmDialog.ButtonClickListener
{
    final CustomFormActivity activity;

    EnableSaveButtonAltListener(CustomFormActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button3:
                activity.confirmDialog.dismiss();
                activity.saveButton.setEnabled(true);
                break;
        }
    }
}
