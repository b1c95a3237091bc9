/*
 * Attaches a count-checking text watcher to the EditText while it has focus and detaches it when
 * focus leaves. The watcher is built from PriceUtils' max amount, the count view's max length and
 * a tip ending in that amount, and the activity's shared textWatchers list records it.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;

class BFHKPdModifyFocusListener implements View.OnFocusChangeListener {
	final BFHKPdModifyActivity activity;

	BFHKPdModifyFocusListener(BFHKPdModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			CountTextWatcher textWatcher = new CountTextWatcher(this,
					PriceUtils.getMaxAmount(), activity.countView
							.getMaxLength(),
					activity.getString(R.string.num_check_tips_25)
							+ PriceUtils.getMaxAmount());
			((EditText) view).addTextChangedListener(textWatcher);
			activity.textWatchers.add(textWatcher);
		} else {
			// Only the first stored watcher is removed from this view, and the list is then
			// cleared in every case.
			if (activity.textWatchers.size() > 0) {
				((EditText) view).removeTextChangedListener(activity.textWatchers
						.get(0));
			}
			activity.textWatchers.clear();
		}
	}
}
