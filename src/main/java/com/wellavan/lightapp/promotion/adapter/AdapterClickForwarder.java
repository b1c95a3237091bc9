/*
 * Forwards a row's operation-icon click to the adapter's ItemClickListener, which is looked up at
 * click time.
 */
package com.wellavan.lightapp.promotion.adapter;

import android.view.View;

class AdapterClickForwarder implements View.OnClickListener {
    final PromotionAdapter adapter;

    AdapterClickForwarder(PromotionAdapter outer){
        super();
        adapter = outer;
    }
			
	@Override
	public void onClick(View v) {
		adapter.clickListener.onClick(v);
	}

}
