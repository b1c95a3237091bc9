/*
 * Focus listener for a per-unit CountView built in StoreCartAdapter. Gaining focus attaches a new
 * UnitCountTextWatcher, limited to PriceUtils.getMaxAmount, and records it in the adapter's
 * textWatchers. Losing focus removes the first recorded watcher from the field and clears the
 * list, which is shared with the single-unit field's handler.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class UnitFocusHandler implements View.OnFocusChangeListener {

	final StoreCartAdapter store;
	final CountView countView;

	UnitFocusHandler(StoreCartAdapter store, CountView countView) {
		this.store = store;
		this.countView = countView;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// The message is the tips string followed by the maximum amount, matching the
			// single-unit field.
			UnitCountTextWatcher unitLisenter = new UnitCountTextWatcher(this,
					PriceUtils.getMaxAmount(), countView.getCountEdit(), store.context
					.getString(R.string.num_check_tips_25)
					+ PriceUtils.getMaxAmount());

			((EditText) view).addTextChangedListener(unitLisenter);
			store.textWatchers.add(unitLisenter);
		} else {

			if (store.textWatchers.size() > 0) {
				((EditText) view).removeTextChangedListener(store.textWatchers
						.get(0));
			}
			store.textWatchers.clear();
		}
	}

}
