/*
 * Returns the tapped customer to the calling screen. The list position is shifted down by one
 * before indexing items, so position 1 selects items.get(0), and the customer goes back under
 * "CMCustomerInfo" with result code 100 before the activity finishes.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

class SmartSortItemClickListener implements AdapterView.OnItemClickListener {
    final CMCustomerSmartSortActy activity;

    SmartSortItemClickListener(CMCustomerSmartSortActy acty) {
        activity = acty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index,
                            long id) {
        // Positions past the last item are ignored.
        if ((index - 1) < activity.items.size()) {
            CustomerInfo cmcustomerinfo = activity.items.get(index - 1);
            Intent intent = new Intent();
            intent.putExtra("CMCustomerInfo", cmcustomerinfo);
            activity.setResult(100, intent);
            activity.finish();
        }
    }
}
