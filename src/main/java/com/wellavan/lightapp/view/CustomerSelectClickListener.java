/*
 * Handles taps on a CustomerSelectView, doing nothing unless it is editable. With showDetail set
 * it opens CRCDetailsActivity for the current customer; otherwise it starts a customer picker,
 * narrowed by the view's filter when one is set.
 */
package com.wellavan.lightapp.view;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;

import java.util.HashMap;

class CustomerSelectClickListener implements android.view.View.OnClickListener{
	private final CustomerSelectView selectView;

	CustomerSelectClickListener(CustomerSelectView selectView) {
		super();
		this.selectView = selectView;
	}

	public void onClick(View arg0) {
		if (selectView.editable) {
			if(selectView.showDetail){
				if (selectView.customer != null)
				{
					// The trade type goes in a HashMap extra named jsonhashmap beside the customer
					// id as cmId; with no customer the tap is ignored.
					HashMap<String, String> jsonhashmap = new HashMap<String, String>();
					jsonhashmap.put("tradeType", selectView.customer.tradeType);
					Intent intent = new Intent(selectView.context,
							CRCDetailsActivity.class);
					intent.putExtra("cmId", selectView.customer.id);
					intent.putExtra("jsonhashmap",	jsonhashmap);
					selectView.activity.startActivity(intent);
					selectView.activity.overridePendingTransition(
							R.anim.slide_right_in, R.anim.slide_left_out);
				}
			}else{
				if(selectView.filter!=null)
				selectView.selectCustomerByFilter(selectView.filter);
				else
				selectView.selectCustomer();
			}
		}
	}
}
