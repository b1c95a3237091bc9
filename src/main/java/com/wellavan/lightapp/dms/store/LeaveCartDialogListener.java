/*
 * Confirming closes the dialog, deletes the product and customer caches kept for the cart
 * activity's cmId, and then calls back(). Cancelling only closes the dialog.
 */
package com.wellavan.lightapp.dms.store;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class LeaveCartDialogListener implements ConfirmDialog.ButtonClickListener {
	final DMSStoreCartActivity cartActivity;

	LeaveCartDialogListener(DMSStoreCartActivity cartActivity) {
		this.cartActivity = cartActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			cartActivity.leaveCartDialog.dismiss();

			// The caches are removed before back(), so nothing of this cart remains cached for
			// cmId.
			JxcCache.getInstance(cartActivity.mContext).deletePdCachesByU(
					cartActivity.cmId);
			JxcCache.getInstance(cartActivity.mContext).deleteCmCache(cartActivity.cmId);

			cartActivity.back();
			break;
		case R.id.button2:
			cartActivity.leaveCartDialog.dismiss();
			break;
		}
	}
}
