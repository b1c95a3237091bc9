/*
 * Forwards a click on a delivery row's call area to DeliveryListAdapter.callPhone, using the
 * number stored in the view's tag.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {
    final DeliveryListAdapter adapter;

    PhoneClickListener(DeliveryListAdapter owner) {
        adapter = owner;
    }

    @Override
    public void onClick(View v) {
        adapter.callPhone(v.getTag().toString());
    }
}
