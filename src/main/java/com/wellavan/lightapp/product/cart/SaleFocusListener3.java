/*
 * Attaches a SaleCheckWatcher to the sale count field on focus gain and detaches it on focus loss.
 * It shares the adapter's activeTextWatchers list with the gift focus listener. The view passed in
 * must be an EditText.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

/**
 * 数量输入框获得焦点时添加校验监听（@SaleCheckWatcher），失去焦点时移除<br>
 */
class SaleFocusListener3 implements View.OnFocusChangeListener {

	final CountView countView;
	final SelectProductAdapter parent;
	final CheckBox checkBox;

	SaleFocusListener3(SelectProductAdapter parent,
			CountView countView, CheckBox checkBox) {
		this.parent = parent;
		this.countView = countView;
		this.checkBox = checkBox;
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		if (flag) {
			// The maximum from PriceUtils is used both as the watcher's limit and as the suffix of
			// the tip text.
			SaleCheckWatcher checkWatcher = new SaleCheckWatcher(
					SaleFocusListener3.this, PriceUtils.getMaxAmount(),
					countView.getCountEdit(), parent.getContext().getString(
							R.string.num_check_tips_25)
							+ PriceUtils.getMaxAmount());
			((EditText) view).addTextChangedListener(checkWatcher);
			// The watcher is recorded in the shared list so the blur branch can remove it from the
			// view.
			parent.activeTextWatchers.add(checkWatcher);
		} else {
			// The guard keeps get(0) from failing when no watcher was stored. The list is then
			// emptied.
			if (parent.activeTextWatchers.size() > 0)
				((EditText) view)
						.removeTextChangedListener(parent.activeTextWatchers
								.get(0));
			parent.activeTextWatchers.clear();
		}
	}
}
