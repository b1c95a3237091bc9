/*
 * Handles the two buttons of the add-contact screen's exit confirmation dialog. button1 closes the
 * dialog and finishes the activity with a slide animation, and button2 only closes the dialog.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AddContactDialogListener implements ConfirmDialog.ButtonClickListener
{
    final CMAddNewContactActivity activity;

    AddContactDialogListener(CMAddNewContactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
		switch (v.getId()) {
		case R.id.button1:

		    activity.exitDialog.dismiss();
		    activity.finish();
			// This is called right after finish so that the closing screen uses the slide-left-in
			// and slide-right-out animations instead of the default transition.
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		    break;
		case R.id.button2:
		    activity.exitDialog.dismiss();
		    break;
		default:
		    break;
		}
    }

}
