/*
 * Connects the data loader to ProductSelectSugActivity, opening a progress dialog on start. A
 * result of 2 closes the dialog, shows getdata_fail_2 and finishes the screen. Any other value
 * goes on to loadProducts.
 */
package com.wellavan.lightapp.product;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class SugCallback implements DataLoader.LoadCallback {
	final ProductSelectSugActivity activity;
	
	SugCallback(ProductSelectSugActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog("");
	}
	
	
	@Override
	public void onResult(int count) {
		if ( 2 == count) {
			activity.dismissProgressDialog();
			activity.showToast(activity.getString(R.string.getdata_fail_2));
			activity.finish();
		} else {
			activity.loadProducts();
		}
	}
}
