/*
 * Forwards a draft row's delete click to the adapter's current OnDeleteListener, together with the
 * OrderBean tagged on the button, and does nothing when no listener is set.
 */
package com.wellavan.lightapp.order.adapter;

import android.view.View;

import com.wellavan.lightapp.order.model.OrderBean;

class OrderDraftDeleteClickListener implements View.OnClickListener {
	final OrderDraftAdapter adapter;

	OrderDraftDeleteClickListener(OrderDraftAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener!=null){
			adapter.listener.onDeleteClick((OrderBean)v.getTag());
		}
	}
}
