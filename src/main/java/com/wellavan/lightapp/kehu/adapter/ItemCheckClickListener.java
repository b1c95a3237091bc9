/*
 * Toggles one CMFilterItem when its check icon is tapped. It goes through the adapter's
 * toggleItem, so the item's selected flag, the shared selection map and the redraw stay in step.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

import com.wellavan.base.db.cmfilteritem.CMFilterItem;

class ItemCheckClickListener implements View.OnClickListener {
	final CustomerScreeningAdapter adapter ;
	final CMFilterItem item;
	ItemCheckClickListener(CustomerScreeningAdapter adapter, CMFilterItem item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleItem(item);
	}
}
