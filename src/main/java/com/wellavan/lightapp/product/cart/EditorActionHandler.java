/*
 * Shared editor action listener for the count fields of StoreCartAdapter. On the Done key it
 * clears focus from the field and hides the soft keyboard.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;

class EditorActionHandler implements TextView.OnEditorActionListener {

	final StoreCartAdapter store;

	EditorActionHandler(StoreCartAdapter store) {

		this.store = store;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_DONE:// 点击完成键
			{
				v.clearFocus();// 失去焦点
				// 隐藏软键盘
				CommonUtils.hideKeyboard((Activity) store.context);
			}
		}

		// Returning true consumes every action, not only Done.
		return true;
	}
}
