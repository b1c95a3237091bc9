/*
 * Saves a single-text view's current value to the visit cache whenever the field loses focus,
 * keyed by the view's owner and customer; a view with an empty owner never saves.
 */
package com.wellavan.lightapp.syorder.view;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.lightapp.visit.log.VisitHelper;

class SingleTextFocusListener implements View.OnFocusChangeListener {

	final SySingleTextView view;

	SingleTextFocusListener(SySingleTextView view) {
		this.view = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && !TextUtils.isEmpty(this.view.getOwner())) {
			VisitHelper.saveSeniorVisitCache(this.view.getContext(),
					this.view.getOwner(), this.view.getCustomerId(),
					this.view.getValue().toString());
		}
	}
}
