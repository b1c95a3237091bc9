/*
 * Updates the next-step button and the total whenever the count changes; onLoaded does nothing. A
 * positive count enables the button and appends the count, so 3 shows the next_step text followed
 * by (3). Zero or less disables the button and shows the bare text.
 */
package com.wellavan.lightapp.product;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;

class SugCountListener implements ProductLoadCallback {
	final ProductSelectSugActivity activity;
	
	SugCountListener(ProductSelectSugActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded(JxcCacheRecord data) {
	}


	@Override
	public void onCountChanged(int count) {
		if(count>0){
			activity.viewHolder.nextStepButton.setEnabled(true);
			activity.viewHolder.nextStepButton.setText(activity.getString(R.string.next_step)+"("+count+")");
		}else{
			activity.viewHolder.nextStepButton.setEnabled(false);
			activity.viewHolder.nextStepButton.setText(activity.getString(R.string.next_step));
		}
		activity.updateTotal();
	}
}
