/*
 * When a product record is chosen, shows the activity's dialog and stores the record as
 * selectedRecord. The delete dialog listener later acts on that record.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ResultCallback;

class CXTHProductListener implements ResultCallback {

	final CXTHActivity activity;

	CXTHProductListener(CXTHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JxcCacheRecord result) {
		activity.dialog.show();
		activity.selectedRecord = result;

	}

}
