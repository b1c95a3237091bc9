/*
 * Passes a row tap on to the ItemTextView's listener with the row's item, only while the row is
 * editable and a listener is set.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class ItemTextClickListener implements View.OnClickListener {
	private final ItemTextView itemView;

	ItemTextClickListener(ItemTextView itemView) {
		this.itemView = itemView;
	}

	public void onClick(View v) {
		if (itemView.editable && itemView.itemClickListener != null) {
			itemView.itemClickListener.onClick(itemView.item);
		}
	}
}
