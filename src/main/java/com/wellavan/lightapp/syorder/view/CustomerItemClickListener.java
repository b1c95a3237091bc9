/*
 * Reacts to a tap on a customer selection view and does nothing while the view is disabled. In
 * detail mode it opens the customer details screen for the selected item. Otherwise it reselects
 * the current customer, or calls toggleDialog when no customer is chosen.
 */
package com.wellavan.lightapp.syorder.view;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;

import java.util.HashMap;

class CustomerItemClickListener implements View.OnClickListener {

	final SyCustomerSelectView view;

	CustomerItemClickListener(SyCustomerSelectView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (this.view.enabled) {
			if (this.view.showDetail) {
				// With no selected item, a tap in detail mode is ignored.
				if (this.view.selectedItem != null) {
					HashMap<String, String> extra = new HashMap<String, String>();
					extra.put("tradeType", this.view.selectedItem.tradeType);
					Intent intent = new Intent(this.view.context,
							CRCDetailsActivity.class);
					intent.putExtra("cmId", this.view.selectedItem.id);
					intent.putExtra("jsonhashmap", extra);
					this.view.activity.startActivity(intent);
					this.view.activity.overridePendingTransition(
							R.anim.slide_right_in, R.anim.slide_left_out);
				}
			} else {
				if (this.view.selectedCustomer != null) {
					this.view.selectCustomer(this.view.selectedCustomer);
				} else {
					this.view.toggleDialog();
				}
			}
		}
	}
}
