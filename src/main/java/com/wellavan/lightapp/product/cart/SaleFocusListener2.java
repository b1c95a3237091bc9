/*
 * Attaches a SaleTextWatcher2 to a count field while it has focus, so input is limited and checked
 * against the product's price, and detaches it on focus loss. The live watcher is tracked in the
 * adapter's shared activeTextWatchers list.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class SaleFocusListener2 implements View.OnFocusChangeListener {

	final SelectProductAdapter adapter;
	final CountView countView;
	final CheckBox checkBox;
	
	SaleFocusListener2(SelectProductAdapter adapter,
			CountView countView, CheckBox checkBox) {
		super();
		this.adapter = adapter;
		this.countView = countView;
		this.checkBox = checkBox;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			SaleTextWatcher2 watcher = new SaleTextWatcher2(this, PriceUtils.getMaxAmount(), countView.getCountEdit(), adapter.getContext().getString(R.string.num_check_tips_25)+PriceUtils.getMaxAmount());
			((EditText)v).addTextChangedListener(watcher);
			adapter.activeTextWatchers.add(watcher);
		} else {
			// Removes the watcher at index 0 from this field, then empties the shared list that
			// the adapter's other focus listeners also use.
			if (adapter.activeTextWatchers.size() > 0) {
				((EditText)v).removeTextChangedListener(adapter.activeTextWatchers.get(0));
			}
			adapter.activeTextWatchers.clear();
		}
		
	}
	
	

}
