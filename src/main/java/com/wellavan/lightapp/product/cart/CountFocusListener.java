/*
 * Attaches a count-limit watcher to a quantity field while it has focus and detaches it when focus
 * leaves. The active watcher is kept in the owner's shared watchers list.
 */
package com.wellavan.lightapp.product.cart;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class CountFocusListener implements View.OnFocusChangeListener {

	final CartAdapter5 owner;
	final CountView countView;

	CountFocusListener(CartAdapter5 owner, CountView countView) {
		this.owner = owner;
		this.countView = countView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus){
			CountTextWatcher watcher = new CountTextWatcher(
                    this,
                    PriceUtils.getMaxAmount(),
                    countView.getCountEdit(),
                    owner.context.getString(R.string.num_check_tips_25) +
                            PriceUtils.getMaxAmount());
			((EditText) v).addTextChangedListener(watcher);
			// The list is meant to hold the single watcher added on the latest focus gain.
			owner.watchers.add(watcher);
		}
		else {
			// Only the first listed watcher is removed from the field before the list is emptied,
			// so this relies on exactly one gain before each loss.
			if (owner.watchers.size() > 0) {
				((EditText) v).removeTextChangedListener((TextWatcher) owner.watchers.get(0));
			}
			owner.watchers.clear();
		}
	}
}
