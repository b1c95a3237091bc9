/*
 * Confirm-dialog handler for deleting the selected cached record. Button1 deletes it from
 * JxcCache, and only when that succeeds removes it from the activity and redraws the page. A
 * failed delete shows a toast.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class CXTHDeleteDialogListener implements ConfirmDialog.ButtonClickListener {
	final CXTHActivity activity;

	CXTHDeleteDialogListener(CXTHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button1 :
				// With no record selected, button1 does nothing except close the dialog.
				if (activity.selectedRecord != null) {
					if (JxcCache.getInstance(activity.mContext)
							.deletePdCache(activity.selectedRecord)) {
						activity.deleteSelected();
						activity.refreshPage();
					} else {
						activity.showToast(activity
								.getString(R.string.delete_failure));
					}
				}
				// The dialog closes whether or not a record was selected or deleted.
				activity.dialog.dismiss();
				break;

			case R.id.button2 :
				activity.dialog.dismiss();
				break;

			default :
				break;
		}
	}
}
