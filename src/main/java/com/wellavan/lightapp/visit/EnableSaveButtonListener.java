/*
 * Closes the confirm dialog and re-enables the form's save button on button3 only; taps on other
 * button ids change nothing and the dialog stays shown.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class EnableSaveButtonListener implements ConfirmDialog.ButtonClickListener
{
    final CustomFormActivity activity;

    EnableSaveButtonListener(CustomFormActivity activity)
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
