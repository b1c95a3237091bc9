/*
 * Confirms from the dialog that a contact view should be the main contact. Pressing button3 marks
 * the parent listener's view as main and dismisses the activity's confirm dialog, and any other
 * button does nothing here.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class MainLinkManDialogListener implements ConfirmDialog.ButtonClickListener
{
    final MainLinkManSelectListener parent;
    
    MainLinkManDialogListener(MainLinkManSelectListener parent)
    {
        this.parent = parent;
    }
    
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        case R.id.button3:
            parent.linkManView.setIsMain(true);
            parent.activity.confirmDialog.dismiss();
            break;
        }
    }
}
