/*
 * Handles the two buttons of the delete confirmation dialog raised for a long-pressed route
 * customer. It reaches the activity through the long-click listener that created it. It acts on
 * the adapter position that was fixed when the dialog was built.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

class AddRouteDeleteConfirmListener implements com.wellavan.compons.view.ConfirmDialog.ButtonClickListener {
    final AddRouteItemLongClickListener outer;
    final int position;

    AddRouteDeleteConfirmListener(AddRouteItemLongClickListener listener, int i) {
        super(); 
        outer = listener;
        position = i;
    }

    @Override
    public void onClick(View view) {
        
        switch(view.getId()) {
            case R.id.button1:
                // position was already adjusted for list headers, so it indexes the adapter
                // directly; the customer is removed through the customer selection view, not from
                // the list itself.
                CustomerInfo info = (CustomerInfo) outer.activity.adapter.getItem(position);
                outer.activity.customerSelectView.removeSelected(info);
                
                break;
            case R.id.button2:
                outer.activity.deleteDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
