/*
 * Keeps the adapter's checkedItems list in step with one row's checkbox, using the OrderProduct
 * stored as the checkbox tag. After each change it reports the checked count through
 * checkAllSelected(true).
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.wellavan.lightapp.syorder.model.OrderProduct;

/** 勾选状态变化监听 **/
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ProductSelectAdapter adapter;
	final CheckBox checkBox;

	CheckedChangeListener(ProductSelectAdapter pa, CheckBox checkBox) {
		this.adapter = pa;
		this.checkBox = checkBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Events on a checkbox not yet tagged with a product are ignored; the contains test keeps
		// each product in the list at most once.
		if (checkBox.getTag() != null) {
			if (isChecked) {
				if (!adapter.checkedItems.contains(checkBox.getTag())) {
					adapter.checkedItems.add((OrderProduct) checkBox.getTag());
				}
			} else {
				adapter.checkedItems.remove(checkBox.getTag());
			}
			adapter.checkAllSelected(true);
		}
	}
}
