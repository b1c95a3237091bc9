/*
 * Handles the buttons of the submit confirmation dialog. On the confirm button it builds an order
 * from the launching intent, the activity's customer id and location, and the selected cart
 * records. It then passes that order to the activity's submitStoreVisit; any other button does
 * nothing.
 */
package com.wellavan.lightapp.dms.jianyidingdan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.store.model.OrderEntity;

import java.util.List;

class ConfirmClickListener implements ConfirmDialog.ButtonClickListener {

	final JianYiDingDanFenXiaoActivity act;
	final List products;
	
	ConfirmClickListener(JianYiDingDanFenXiaoActivity act, List products) {
		this.act = act;
		this.products = products;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1:
			OrderEntity order = new OrderEntity();
			order.seniorVisitId = act.getIntent().getStringExtra("seniorVisitId");
			order.cmId = act.cmId;
			order.cmName = act.getIntent().getStringExtra("cmName");
			order.address = act.address;
			order.coordinates = act.coordinates;
			// Empties the product list first, so the order holds exactly the selected records,
			// each wrapped as a ProductDetail.
			order.products.clear();
			JxcCacheRecord product ;
			for (int i = 0; i < products.size(); i++) {
				// The list is raw, so each element is cast here and must be a JxcCacheRecord.
				product = (JxcCacheRecord) products.get(i);
				order.products.add(new ProductDetail(product));
			}
							
			act.submitStoreVisit(order);
			break;

		default:
			break;
		}
	}
}
