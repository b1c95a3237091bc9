/*
 * Opens CRCDetailsActivity for the tapped customer, passing its id and the activity's jsonMap, and
 * waits for a result with request code 0.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {

	final CustomerCRCActivity activity;
	
	CustomerItemClickListener(CustomerCRCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Positions are offset by one from items, so position 3 opens items[2]; position 0, or any
		// position past the last item, does nothing.
		if(position >= 1 && position-1 < activity.items.size()){
			CustomerInfo customer = activity.items.get(position - 1);
			Intent intent = new Intent(activity, CRCDetailsActivity.class);
			intent.putExtra("cmId", customer.id);
			intent.putExtra("jsonhashmap", activity.jsonMap);
			activity.startActivityForResult(intent, 0);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
		
	}
}
