/*
 * Attaches a GiftCheckWatcher to the count field while it has focus and detaches it when focus is
 * lost. The attached watcher is remembered in the adapter's shared activeTextWatchers list. The
 * view passed in must be an EditText, because both branches cast it.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

/**
 * 数量输入框获得焦点时添加校验监听（@GiftCheckWatcher），失去焦点时移除<br>
 */
class GiftFocusListener3 implements View.OnFocusChangeListener {

	final CountView countView;
	final SelectProductAdapter parent;
	final CheckBox checkBox;

	GiftFocusListener3(SelectProductAdapter parent,
			CountView countView, CheckBox checkBox) {
		this.parent = parent;
		this.countView = countView;
		this.checkBox = checkBox;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// PriceUtils.getMaxAmount() is both the limit given to the watcher and the value
			// appended to the tip text.
			GiftCheckWatcher giftCheckWatcher = new GiftCheckWatcher(
					GiftFocusListener3.this, PriceUtils.getMaxAmount(),
					countView.getCountEdit(), parent.getContext().getString(
							R.string.num_check_tips_25)
							+ PriceUtils.getMaxAmount());
			((EditText) view).addTextChangedListener(giftCheckWatcher);
			// The watcher is stored in the shared list so the focus-loss branch can find it and
			// remove it again.
			parent.activeTextWatchers.add(giftCheckWatcher);
		} else {
			// The size check avoids get(0) on an empty list when focus is lost without an earlier
			// gain. The list is cleared afterwards in every case.
			if (parent.activeTextWatchers.size() > 0)
				((EditText) view)
						.removeTextChangedListener(parent.activeTextWatchers
								.get(0));
			parent.activeTextWatchers.clear();
		}
	}

}
