/*
 * On button1, clears both caches kept under the activity's cacheKey, using deletePdCachesByU then
 * deleteCmCache. It then finishes the activity. Other buttons are ignored, and this listener does
 * not dismiss the dialog.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class CXTHFinishDialogListener implements ConfirmDialog.ButtonClickListener {
	final CXTHActivity activity;

	CXTHFinishDialogListener(CXTHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button1 :
				JxcCache.getInstance(activity.mContext).deletePdCachesByU(
						activity.cacheKey);
				JxcCache.getInstance(activity.mContext).deleteCmCache(
						activity.cacheKey);
				activity.finish();
				break;

			default :
				break;
		}
	}
}
