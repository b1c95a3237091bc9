/*
 * Handles a tap on a delivery-address row's set-default button, using the same shared 1500 ms
 * debounce as the edit and delete buttons. It reports onSetDefault only when the captured address
 * is not already the default, so tapping the current default only restarts the timer.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;

class SetDefaultClickListener implements View.OnClickListener {
	final DeliveryAddressAdapter adapter;
	final CustomerAddress item;
	final int position;
	SetDefaultClickListener(DeliveryAddressAdapter adapter, CustomerAddress item, int position){
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
        if((System.currentTimeMillis() - adapter.lastClickTime) < 1500) {
            adapter.lastClickTime = System.currentTimeMillis();
            
        }else{
            adapter.lastClickTime = System.currentTimeMillis();
            // defaultFlag is read from the item captured at bind time, so the check reflects the
            // data as it was when the row was last bound.
            if (!"1".equals(item.defaultFlag)) {
                if (adapter.actionListener != null) {
                    adapter.actionListener.onSetDefault(position);
                }
            }
        }
		
	}
}
