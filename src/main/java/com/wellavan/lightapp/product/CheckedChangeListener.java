/*
 * Any check change, on or off, resets paging to page "1" and reloads products, so the list
 * restarts from the first page.
 */
package com.wellavan.lightapp.product;

import android.widget.CompoundButton;

// 勾选后的变更
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ProductSelectActivityNew activity;
	
	CheckedChangeListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		activity.selectManager.paging.pageNo = "1";
		activity.reloadProducts();
	}

}
