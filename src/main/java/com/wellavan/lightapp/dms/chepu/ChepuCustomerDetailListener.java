/*
 * Opens CRCDetailsActivity for the host's current customer, but only when DataLoader.canOpenDetail
 * allows it; it passes the customer id and the trade type, and the click argument is not used.
 */
package com.wellavan.lightapp.dms.chepu;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.view.ItemTextView;

import java.util.HashMap;

/**
 * 显示客户详细信息
 *
 */
class ChepuCustomerDetailListener implements ItemTextView.ItemClickListener {
	final ChepuProcessSelectActivity activity;

	ChepuCustomerDetailListener(ChepuProcessSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Object arg) {
		if (DataLoader.canOpenDetail(activity, activity.customerId)) {
			Intent it = new Intent(activity, CRCDetailsActivity.class);
			// tradeType travels inside a HashMap under "jsonhashmap", which putExtra sends as a
			// Serializable, while the id goes as a plain "cmId" string.
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("tradeType", activity.tradeType);
			it.putExtra("cmId", activity.customerId);
			it.putExtra("jsonhashmap", hashMap);
			activity.startActivity(it);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}
	}
}
