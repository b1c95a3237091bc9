/*
 * Resets a date view when its clear button is tapped, emptying the shown text and its tag and
 * hiding the button before the cache or the clear listener is involved.
 */
package com.wellavan.lightapp.syorder.view;

import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager;

class ClearButtonListener implements View.OnClickListener {

	final SyBaseDateView view;

	ClearButtonListener(SyBaseDateView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClear:
			view.dateText.setText("");
			view.dateText.setTag(null);
			v.setVisibility(View.GONE);
			// Cached visit data is removed only when the view has a non-empty owner.
			if (!TextUtils.isEmpty(view.getOwner())) {
				SeniorVisitCacheManager.getInstance(view.getContext()).deleteByOwnerAndCustomer(view.getOwner(), view.getCustomerId());
			}
			if (view.clearListener != null) {
				view.clearListener.onCleared();
			}
			break;
		}
	}
}
