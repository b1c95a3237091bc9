/*
 * Starts a new product search from the keyboard's search action.
 */
package com.wellavan.lightapp.product;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;

/**
 * 键盘上的搜索：按输入的名称、编码或条码从第一页重查。
 */
class ProductSelectSearchListener implements TextView.OnEditorActionListener {
	final ProductSelectActivityNew activity;

	ProductSelectSearchListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard is hidden before the list reloads.
		CommonUtils.hideKeyboard(activity);
		activity.refreshList();
		// Returns true for every action id, so the editor action counts as handled.
		return true;
	}
}
