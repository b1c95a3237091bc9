/*
 * Dismisses the overlay tip: it saves true under ProductSelectActivityNew_ZZ_2 through
 * AppHelper.saveBoolean, then hides the zz view.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;

// 我知道了
class TipDismissClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;
	
	TipDismissClickListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppHelper.saveBoolean(activity.mContext, "ProductSelectActivityNew_ZZ_2", true);
		activity.findViewById(R.id.zz).setVisibility(View.GONE);
	} 
}
