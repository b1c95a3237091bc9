/*
 * Clears a single-text view's editable text in place when its clear button is tapped. For a view
 * with a non-empty owner, it also deletes that owner's cached visit entry for the customer.
 */
package com.wellavan.lightapp.syorder.view;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager;

class SingleTextClearListener implements View.OnClickListener {

	final SySingleTextView view;

	SingleTextClearListener(SySingleTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.editText.getText().clear();
		if (!TextUtils.isEmpty(this.view.getOwner())) {
			SeniorVisitCacheManager.getInstance(this.view.getContext())
					.deleteByOwnerAndCustomer(this.view.getOwner(),
							this.view.getCustomerId());
		}
	}

}
