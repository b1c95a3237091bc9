/*
 * Attaches a fresh AltCountWatcher to the count EditText each time it gains focus, and detaches it
 * when focus is lost. The adapter's textWatchers list is shared with other listeners and records
 * the watcher now attached. The watcher reaches back through this listener's itemView and holder
 * fields to read the product tag and the context.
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
class AltCountFocusListener implements View.OnFocusChangeListener {

	final TextView itemView;
	final CountView countView;
	final ReturnGoodsProductAdapter holder;

	AltCountFocusListener(ReturnGoodsProductAdapter holder, CountView countView, TextView itemView) {
		
		super();
		this.holder = holder;
		this.countView = countView;
		this.itemView = itemView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocused) {
		
		if (hasFocused) {
			
			// The limit notice is the tip string with the current maximum amount appended, and the
			// watcher is bound to the CountView's edit field.
			AltCountWatcher textWatcher = new AltCountWatcher(
					this
					, PriceUtils.getMaxAmount()
					, countView.getCountEdit()
					,holder.getContext().getString(R.string.num_check_tips_25)+ PriceUtils.getMaxAmount());
			
			((EditText) v).addTextChangedListener(textWatcher);
			holder.textWatchers.add(textWatcher);
		} else {
			
			// Only the first stored watcher is removed from the field. The shared list is then
			// emptied so that the next focus gain starts from an empty list.
			if (holder.textWatchers.size() > 0) {
				
				((EditText) v).removeTextChangedListener((TextWatcher) holder.textWatchers.get(0));
			}
			
			holder.textWatchers.clear();
		}
	}
}
