/*
 * Opens the customer detail screen for the visit's customer only if DataLoader.checkCustomer
 * accepts the activity and customer id. Otherwise the click does nothing.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.HashMap;

class OpenCustomerDetailClickListener implements View.OnClickListener {

    final SeniorVisitProcessSelectActivity activity;

    OpenCustomerDetailClickListener(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DataLoader.checkCustomer(activity, activity.customerId)) {
            // 启动客户详情页
            Intent intent = new Intent(activity, CRCDetailsActivity.class);
            // The trade type travels inside a map under the jsonhashmap extra, and the customer id
            // goes as a plain cmId extra. HashMap is Serializable, so putExtra accepts it.
            HashMap<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("tradeType", activity.tradeType);
            intent.putExtra("cmId", activity.customerId);
            intent.putExtra("jsonhashmap", hashmap);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_left_out);
        }
    }
}
