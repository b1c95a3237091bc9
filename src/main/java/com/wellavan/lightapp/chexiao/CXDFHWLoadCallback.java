/*
 * Handles the car data load started by CXDFHWKehuListener, reaching the activity through the
 * owner's activity field.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;

class CXDFHWLoadCallback implements CarSaleHelper.CarSaleCallback {

	final CXDFHWKehuListener owner;

	CXDFHWLoadCallback(CXDFHWKehuListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(String msg) {
		// On failure the message is toasted and the screen is closed.
		owner.activity.showToast(msg);
		owner.activity.finish();
	}

	@Override
	public void onSuccess() {
		owner.activity.findViewById(R.id.llContent).setVisibility(View.VISIBLE);
		
		// With pending items the list is filled and next() is called; with none, the item area is
		// hidden and refresh() runs instead.
		if (owner.activity.itemList.size() > 0) {
			owner.activity.fillItems();
			owner.activity.next();
		} else {
			owner.activity.itemLayout.setVisibility(View.GONE);
			owner.activity.refresh();
		}
	}

	@Override
	public void onFinish() {
		owner.activity.dismissProgressDialog();
	}

}
