/*
 * Handles the activity's two-button dialog. Button1 drops the selection and refreshes the page.
 * Button2 deletes both caches stored under the activity's cacheKey through deleteCmCache and
 * deletePdCachesByU.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class CXTHDialogListener implements ConfirmDialog.ButtonClickListener {

	final CXTHActivity activity;

	CXTHDialogListener(CXTHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before the switch, so any click, even an unknown id, marks the dialog as confirmed.
		activity.confirmed = true;
		switch (v.getId()) {
			case R.id.button1 :
				activity.deleteSelected();
				activity.refreshPage();
				break;

			case R.id.button2 :
				JxcCache.getInstance(activity.mContext).deleteCmCache(
						activity.cacheKey);
				JxcCache.getInstance(activity.mContext).deletePdCachesByU(
						activity.cacheKey);
				break;

			default :
				break;
		}
	}

}
