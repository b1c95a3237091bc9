/*
 * Replaces one entry of the detail screen's identity list when a clicked view carries a tag list
 * of [position, identity]. It then refreshes the identity data and views.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.model.ProductIdentity;

import java.util.List;

class ItemSwapClickListener implements View.OnClickListener {
	final ProductDetailActivityNew activity;

	ItemSwapClickListener(ProductDetailActivityNew pdan) {
		this.activity = pdan;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View view) {
		List pos = (List) view.getTag();
		// A position that does not parse falls back to 0.
		int nowPos = CommonUtils.parseIntOr("" + pos.get(0), 0);
		// The replacement runs only when the position is in range and the new identity is not
		// already in the list, so this path never adds a duplicate.
		if (this.activity.identityList.size() > nowPos && !this.activity.identityList.contains(pos.get(1))) {
			this.activity.identityList.remove(nowPos);
			this.activity.identityList.add(nowPos, (ProductIdentity) pos.get(1));
			this.activity.refreshIdentityData();
			this.activity.refreshIdentityViews();
		}

	}
}
