/*
 * Reacts to a product pick in CXDFHWActivity by rebuilding the count inputs for that product's
 * units. When CarSaleHelper.isProductEnabled() is true, one CountView per unit goes into
 * multiUnitContainer. Each is wired to ProductCountSumListener, which writes the base-unit total
 * to sumAmount, and to ProductCountTextWatcher for input limits. Otherwise the single CountView is
 * reset to the product's default unit with an empty count.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.LinearLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;
import com.wellavan.lightapp.view.ProductSelectView_vertical;

import java.util.List;

class ProductSelectListener implements ProductSelectView_vertical.SelectListener {

	final CXDFHWActivity activity;

	ProductSelectListener(CXDFHWActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProductSelected(ProductInfo productInfo) {

		// A null pick changes nothing.
		if (productInfo != null) {
			activity.productSelectView.setDisplayValue(productInfo.getName());
			
			// The units and the default unit both come from the offline cache, looked up by
			// product id.
			List<OfflineUnit> units = ProductOfflineCache.getInstance(activity.mContext)
					.getUnits(productInfo.getId());

			OfflineUnit defaultOfflineUnit = ProductOfflineCache.getInstance(activity.mContext)
					.getDefaultUnit(productInfo.getId());

			if (CarSaleHelper.isProductEnabled()) {
				activity.singleUnitLayout.setVisibility(View.GONE);
				activity.multiUnitLayout.setVisibility(View.VISIBLE);
			} else {
				activity.singleUnitLayout.setVisibility(View.VISIBLE);
				activity.multiUnitLayout.setVisibility(View.GONE);

				// In single mode the unit button shows only when the product has two or more
				// units; with no units the unit label is hidden too.
				if (units != null && units.size() != 0) {
					if (units.size() == 1) {
						activity.singleCountView.setUnitLabelVisible(true);
						activity.singleCountView.setUnitButtonShown(false);
					} else {
						activity.singleCountView.setUnitLabelVisible(true);
						activity.singleCountView.setUnitButtonShown(true);
					}
				} else {
					activity.singleCountView.setUnitLabelVisible(false);
					activity.singleCountView.setUnitButtonShown(false);
				}
			}
			
			if(CarSaleHelper.isProductEnabled()){
				// In multi-unit mode selectedUnit is the default unit, since each row's unit is
				// fixed.
				activity.selectedUnit = defaultOfflineUnit;
				activity.multiUnitLayout.setVisibility(View.VISIBLE);
				activity.singleUnitLayout.setVisibility(View.GONE);
				
				// Old rows are removed so that a new pick never appends to the previous product's
				// rows.
				activity.multiUnitContainer.removeAllViews();
				
				double total = 0;
				// 默认显示第一个单位，第一个单位单位下拉选中时，单位个数显示填充最多，依次递变
				// 最后一个单位，个数显示剩余的个数 
				if(units != null && units.size() > 0) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					for(int i=0; i<units.size(); ++i) {
						OfflineUnit unit = units.get(i);
						CountView countView = new CountView(activity.mContext);
						countView.getCountEdit().setTextSize(15);
						countView.getCountEdit().setTextColor(CXDFHWActivity.textColor);
						
						countView.getUnitLabel().setTextSize(15);
						countView.getUnitLabel().setTextColor(CXDFHWActivity.textColor);
						
						countView.setUnitButtonShown(false);
						countView.setUnitLabelVisible(true);
						countView.setUnit(unit);
						
						// Greedy split of total: each unit except the last takes whole multiples
						// of its rate, and the last unit shows what remains. For example, a total
						// of 25 with rate 12 gives 2 and leaves 1. Here total starts at 0, so
						// every row begins empty.
						if(units.size() - 1 == i) {
							countView.setCount(total > 0 ? ""+total : "");
						} else {
							int count = (int) (total / unit.getRate());
							if(count > 0) {
								total = total - count * unit.getRate();
								countView.setCount(""+count);
							}
						}
						// Each row gets its own listener and watcher. The watcher caps input at
						// PriceUtils.getMaxAmount() and warns with num_check_tips_25 followed by
						// that maximum.
						countView.setDataListener(new ProductCountSumListener(this));
						countView.addTextWatcher(new ProductCountTextWatcher(this, PriceUtils.getMaxAmount(), countView.getCountEdit(), 
								activity.getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount()));
						// The first row has only a 6dp right margin; later rows also get 6dp
						// above.
						if(i == 0) {
							params.setMargins(0, 0, CommonUtils.dip2px(activity.mContext, 6), 0);
							activity.multiUnitContainer.addView(countView, params);
						}else {
							params.setMargins(0, CommonUtils.dip2px(activity.mContext, 6), CommonUtils.dip2px(activity.mContext, 6), 0);
							activity.multiUnitContainer.addView(countView, params); 
						}
					}
				}
			}else{
				
				activity.multiUnitLayout.setVisibility(View.GONE);
				activity.singleUnitLayout.setVisibility(View.VISIBLE);
				
				// Reset first so that no value from the previous product remains before the
				// default unit and an empty count are set.
				activity.singleCountView.reset();
				activity.singleCountView.setUnit(defaultOfflineUnit);
				activity.singleCountView.setCount("");
			}
		}
	}
	
}
