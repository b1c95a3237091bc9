/*
 * Opens the customer detail screen for a tapped roster row, passing the customer id and its trade
 * type in a map, and starts it for a result with request code 0.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo2;

import java.util.HashMap;

class RosterItemClickListener implements AdapterView.OnItemClickListener {
	final CustomerRosterActivity activity;

	RosterItemClickListener(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      // List positions are one ahead of customers indexes: position 3 opens customers.get(2), and
      // a position whose index lies past the end of the list is ignored.
      if (position - 1 < activity.customers.size()) {
         CustomerInfo2 info = activity.customers.get(position - 1);
         Intent intent = new Intent(activity, CRCDetailsActivity.class);
         intent.putExtra("cmId", info.id);
         HashMap<String, Object> hashMap = new HashMap();
         hashMap.put("tradeType", info.tradeType);
         intent.putExtra("jsonhashmap", hashMap);
         activity.startActivityForResult(intent, 0);
         activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
      }
   }
}
