/*
 * Opens the stock filter popup with two options, all and no-inventory. It checks the option whose
 * key matches the stock filter view's tag.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;

class ProductSelectStockClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;

	ProductSelectStockClickListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String selectedKey;
		// No tag means nothing is chosen, which maps to the empty key of the all option.
		if (activity.stockFilterView.getTag() == null) {
			selectedKey = "";
		} else {
			selectedKey = activity.stockFilterView.getTag().toString();
		}
		activity.stockOptions.clear();
		SelectableItem selectableItemAll = new SelectableItem("", activity.getString(R.string.product_all));
		if (selectedKey.equals(selectableItemAll.key)) {
			selectableItemAll.setChecked(true);
		}
		activity.stockOptions.add(selectableItemAll);
		// The no-inventory option uses its localized label as both key and display text, so a
		// matching tag must equal that string. An unmatched tag leaves both options unchecked.
		SelectableItem selectableItemNoInventory = new SelectableItem(activity.getString(R.string.no_inventory_pd), activity
				.getString(R.string.no_inventory_pd));
		if (selectedKey.equals(selectableItemNoInventory.key)) {
			selectableItemNoInventory.setChecked(true);
		}
		activity.stockOptions.add(selectableItemNoInventory);
		// The popup is shown below the tapped view with offsets of 0 and 0.5 dp, converted to
		// rounded pixels.
		activity.stockPopup.showBelow(view, 0, CommonUtils.dipToPxRounded(activity.mContext, 0.5F));
	}
}
