/*
 * Button listener for the confirm dialog on the TGang daka screen. A click on the view with id
 * button3 dismisses the dialog and re-enables the daka button. Clicks on any other id fall through
 * the switch and change nothing.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class TGangDialogClickListener implements ConfirmDialog.ButtonClickListener {
    final NewTGangDakaActivity tGangActy;
    
    TGangDialogClickListener(NewTGangDakaActivity acty) {
        this.tGangActy = acty;
    }
    
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.button3:
            tGangActy.confirmDialog.dismiss();
            tGangActy.dakaButton.setEnabled(true);
			break;
		}

	}

}
