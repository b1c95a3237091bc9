/*
 * Keeps the multi-select filter list consistent; a row with a blank key stands for all. Tapping
 * that row checks it and unchecks the rest. Tapping any other row toggles it and then recomputes
 * the all row. The loops run over activity.filterItems, and at the end the adapter passed to the
 * constructor is notified, not the one taken from parent.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;
import com.wellavan.lightapp.product.model.ProductCategory;

class CheckAllItemClickListener implements
		AdapterView.OnItemClickListener {
	final ProductSelectActivityNew activity;
	final FilterItemAdapter adapter;
	
	CheckAllItemClickListener(ProductSelectActivityNew activity,FilterItemAdapter adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		FilterItemAdapter adapter = (FilterItemAdapter)parent.getAdapter();
		ProductCategory item = (ProductCategory) adapter.getItemAt(pos);
		// 勾选所有
		if (CommonUtils.isBlank(item.key)) {
			for (ProductCategory cell : activity.filterItems) {
				if (CommonUtils.isBlank(cell.key)) {
					cell.setChecked(true);
				} else {
					cell.setChecked(false);
				}
			}
		} else {
			item.setChecked(!item.isChecked());

			boolean all = true;
			boolean any = false;
			for (ProductCategory cell : activity.filterItems) {
				if (CommonUtils.isBlank(cell.key)) {
					continue;
				}

				if (!cell.isChecked()) {
					all = false;
				} else {
					any = true;
				}
			}

			// Example with rows A, B and C. If only A ends up checked, the all row is unchecked;
			// the break stops at the first blank row. If all three end up checked, or none do, the
			// list collapses back to only the all row checked.
			if (any && !all) {
				for (ProductCategory cell : activity.filterItems) {
					if (CommonUtils.isBlank(cell.key)) {
						cell.setChecked(false);
						break;
					}
				}
			} else {
				for (ProductCategory cell : activity.filterItems) {
					if (CommonUtils.isBlank(cell.key)) {
						cell.setChecked(true);
					} else {
						cell.setChecked(false);
					}
				}
			}
		}
		this.adapter.notifyDataSetChanged();
	}

}
