/*
 * Keeps a product row's sale cart record in step with its count view. A new quantity is written
 * straight into the record. A unit change rescales the record's unit price by the ratio of the new
 * unit to the old one, then redraws the row's price text. The record comes from the row layout's
 * tag_key_sale tag, which the adapter sets on each bind.
 */
package com.wellavan.lightapp.product.cart;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

class SaleCountListener2 implements CountView.CountViewListener {

	final SelectProductAdapter adapter;
	final RelativeLayout layout;
	final CheckBox checkBox;
	final TextView priceView;
	
	SaleCountListener2(SelectProductAdapter adapter,
			RelativeLayout layout, CheckBox checkBox, TextView priceView) {
		super();
		this.adapter = adapter;
		this.layout = layout;
		this.checkBox = checkBox;
		this.priceView = priceView;
	}

	/**
	 *  修改单位时，按新旧单位换算单价并刷新价格显示
	 */
	@Override
	public void onUnitChanged(CountView view, OfflineUnit unit) {
		ProductInfo product = (ProductInfo) checkBox.getTag();
		JxcCacheRecord lastSaleRecord = (JxcCacheRecord) layout.getTag(R.id.tag_key_sale);
		// The old unit must be looked up before the remark is overwritten, because the remark
		// holds the unit id.
		OfflineUnit trueLastUnit = ProductOfflineCache.getInstance(adapter.getContext()).getUnitById(lastSaleRecord.getRemark());
		// A real unit switch clears the quantity; picking the same unit keeps it.
		if (!lastSaleRecord.getRemark().equals(unit.getId())) {
			lastSaleRecord.setQuantity((Double)null);
		}
						
		lastSaleRecord.setRemark(unit.getId());
		lastSaleRecord.setBarcode(unit.getName());
		
		// The value is computed from the record after its unit was updated. Example: a value of 10
		// with old ratio 1 and new ratio 12 gives a price of 120; a missing ratio or old unit
		// counts as 1.
		double priceMount = CommonUtils.toDoubleOr(PriceUtils.calcItemValue(lastSaleRecord, product),0);
		
		
		//设置单价
		//原来的单价*   new__ratio/old__ratio
		lastSaleRecord.setPrice(priceMount*(CommonUtils.toDoubleOr(unit.getRatio(),1D)/(trueLastUnit!=null?CommonUtils.toDoubleOr(trueLastUnit.getRatio(),1D):1D)));
		
		priceView.setText(adapter.getPriceText(product, lastSaleRecord));
	}

	@Override
	public void onCountChanged(CountView view, String quantity) {
		JxcCacheRecord lastSaleRecord = (JxcCacheRecord) layout.getTag(R.id.tag_key_sale);
		// Unparseable text stores a null quantity; rows without a sale record ignore count
		// changes.
		if (lastSaleRecord != null) {
			
			lastSaleRecord.setQuantity(CommonUtils.parseDoubleOrNull(quantity));

		}
	}

	
	
}
