/*
 * Each time any count changes, sums all multi-unit CountViews into the activity's base-unit total.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class ProductCountSumListener implements CountView.CountViewListener {

	final ProductSelectListener owner;

	ProductCountSumListener(ProductSelectListener owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Left empty; multi-unit rows hide their unit button, so each row's unit stays fixed.
	 */
	@Override
	public void onUnitChanged(CountView view, OfflineUnit unit) {

	}

	@Override
	public void onCountChanged(CountView view, String text) {
		
		double count = 0;
		// Each count is multiplied by its unit rate, and unparseable text counts as 0. For
		// example, 2 at rate 12 plus 3 at rate 1 gives 27.
		for(int i=0; i<owner.activity.multiUnitContainer.getChildCount(); ++i) {
			View v = owner.activity.multiUnitContainer.getChildAt(i);
			if(v instanceof CountView) {
				double rate = ((CountView)v).getUnit().getRate();
				count += CommonUtils.parseDouble(((CountView)v).getCount(), 0) * rate;
			}
		}

		owner.activity.sumAmount = count;

	}

}
