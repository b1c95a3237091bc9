package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.LinearLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

/**
 * Keeps one of a record's counts in step with the CountViews in a layout. Type 1 is the first
 * count, type 2 the second, and any other value taxRate, the count the scrap return submits.
 */
class BFHKCountListener implements CountView.CountViewListener {

	final BFHKPdModifyActivity activity;
	final LinearLayout layout;
	final int type;
	final JxcCacheRecord item;
	
	BFHKCountListener(BFHKPdModifyActivity activity, LinearLayout layout,
			int type, JxcCacheRecord item) {
		super();
		this.activity = activity;
		this.layout = layout;
		this.type = type;
		this.item = item;
	}

	@Override
	public void onUnitChanged(CountView view, OfflineUnit unit) {
		// Types 1 and 2 keep the chosen unit beside their count; any other type as the default unit.
		if(type == 1) {
			item.setFirstUnitId(unit.getUnitId());
			item.setFirstUnitName(unit.getUnitName());
		}else if(type == 2) {
			item.setSecondUnitId(unit.getUnitId());
			item.setSecondUnitName(unit.getUnitName());
		}else {
			item.setDefaultUnitId(unit.getUnitId());
			item.setDefaultUnitName(unit.getUnitName());
		}
	}

	@Override
	public void onCountChanged(CountView view, String newCount) {
		
		// 各单位数量按换算率累加
		double firstCount = 0;
		// Rebuilds the total from every CountView instead of using newCount. A blank count is
		// taken as 0. Example: 2 at rate 12 plus 3 at rate 1 gives 27.
		for(int i=0; i<layout.getChildCount(); ++i) {
			View v = layout.getChildAt(i);
			if(v instanceof CountView) {
				double rate = ((CountView)v).getUnit().getRate();
				firstCount += CommonUtils.parseDouble(((CountView)v).getCount(), 0) * rate;
			}
		}

		if(type == 1) {
			item.setFirstCount(CommonUtils.formatNumber(""+firstCount));
		}else if(type == 2) {
			item.setSecondCount(CommonUtils.formatNumber(""+firstCount));
		}else {
			item.setTaxRate(firstCount);
		}
	
	}

}
