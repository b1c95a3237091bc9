/*
 * Resets the filter list to its all state: every blank-key row is checked and every other row
 * unchecked, then the adapter given to the constructor redraws. This is the same collapse step
 * CheckAllItemClickListener uses.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;
import com.wellavan.lightapp.product.model.ProductCategory;

class SelectAllClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;
	final FilterItemAdapter adapter;
	
	SelectAllClickListener(ProductSelectActivityNew activity,FilterItemAdapter adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		for (ProductCategory cell : activity.filterItems) {
			if (CommonUtils.isBlank(cell.key)) {
				cell.setChecked(true);
			} else {
				cell.setChecked(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
 	
}
