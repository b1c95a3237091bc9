/*
 * Click handler that removes the item at a fixed position from a DeletableCustomerAdapter's list
 * and then tells the adapter to redraw.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
	final DeletableCustomerAdapter adapter;
	final int position;

	DeleteClickListener2(DeletableCustomerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
