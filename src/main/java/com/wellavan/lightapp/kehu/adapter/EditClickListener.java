/*
 * Handles a tap on a delivery-address row's edit button and passes the row position to the
 * adapter's listener as onEdit. It uses the adapter's shared 1500 ms debounce, so a dropped tap
 * still restarts the timer.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final DeliveryAddressAdapter adapter;
	final int position;
	EditClickListener(DeliveryAddressAdapter adapter, final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
	    // The timer is shared with set-default and delete. For example, an edit tapped 800 ms
	    // after a delete tap is ignored.
	    if((System.currentTimeMillis() - adapter.lastClickTime) < 1500) {   
	    	adapter.lastClickTime = System.currentTimeMillis();
	    	
        }else{
        	adapter.lastClickTime = System.currentTimeMillis();
            
            if (adapter.actionListener != null) {
                adapter.actionListener.onEdit(position);
            }
        }
	}
	
}
