/*
 * Adds a QuantityWatcher to the count EditText when it gains focus and removes it when focus is
 * lost. The adapter's shared textWatchers list records the watcher now attached. The watcher reads
 * the product tag and the context back through this listener's itemView and holder fields.
 */
package com.wellavan.lightapp.returngoods.adapter;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

/**
 * 退货数量焦点监听器
 * 
 */
class QuantityFocusListener implements View.OnFocusChangeListener {

	final TextView itemView;
	final CountView countView;
	final ReturnGoodsProductAdapter holder;

	QuantityFocusListener(ReturnGoodsProductAdapter holder, CountView countView, TextView itemView) {

		super();
		this.holder = holder;
		this.countView = countView;
		this.itemView = itemView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocused) {

		if (hasFocused) {
			
			// The notice text is the tip string followed by the current maximum amount, for
			// example the tip plus "9999" when that is the limit.
			QuantityWatcher textWatcher = new QuantityWatcher(this
					, PriceUtils.getMaxAmount(), countView.getCountEdit(),holder.getContext()
					.getString(R.string.num_check_tips_25)+ PriceUtils.getMaxAmount());
			((EditText) v).addTextChangedListener(textWatcher);
			holder.textWatchers.add(textWatcher);
		} else {
			
			// Only the list's first watcher is detached before the whole list is cleared.
			if (holder.textWatchers.size() > 0) {
				
				((EditText) v).removeTextChangedListener((TextWatcher) holder.textWatchers.get(0));
			}
			holder.textWatchers.clear();
		}
	}

}
