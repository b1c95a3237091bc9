/*
 * Runs when the store-report dialog is answered. On button1 it builds an OrderEntity from the
 * screen's intent extras, cmId, remark and kept position. It turns each cart line into a
 * ProductDetail and passes the order to submitStoreRequest.
 */
package com.wellavan.lightapp.dms.store;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.store.model.OrderEntity;

import java.util.List;

/** 确定 builds the store report of the visit's store from the chosen products and submits it. */
class StoreReportConfirmListener implements ConfirmDialog.ButtonClickListener {
	final KSFStoreActivity activity;
	final List<JxcCacheRecord> cartItems;

	StoreReportConfirmListener(KSFStoreActivity activity, List<JxcCacheRecord> cartItems) {
		this.activity = activity;
		this.cartItems = cartItems;
	}

	@Override
	public void onClick(View v) {
		// Any other button does nothing.
		if (v.getId() != R.id.button1) {
			return;
		}
		OrderEntity order = new OrderEntity();
		order.seniorVisitId = activity.getIntent().getStringExtra("seniorVisitId");
		// A missing visit id becomes an empty string here, while seniorVisitId itself may stay
		// null.
		order.visitImplementId = order.seniorVisitId == null ? "" : order.seniorVisitId;
		order.cmId = activity.cmId;
		order.cmName = activity.getIntent().getStringExtra("cmName");
		// Without a position, address and coordinates keep the entity's defaults.
		if (activity.locationResult != null) {
			order.address = activity.locationResult.getAddress();
			// Latitude comes first, then longitude, joined by a comma: for example 31.2 and 121.4
			// give "31.2,121.4".
			order.coordinates = String.format("%s,%s", activity.locationResult.getLatitude(), activity.locationResult.getLongitude());
		}
		order.remarks = activity.remark;
		for (JxcCacheRecord item : cartItems) {
			order.products.add(new ProductDetail(item));
		}
		activity.submitStoreRequest(order);
	}
}
