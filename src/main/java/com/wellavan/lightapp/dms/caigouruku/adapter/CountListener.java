/*
 * CountView listener for one ProductAdapter row. When the count text changes it parses the text
 * and writes it as the quantity of the ProductDetail stored as the row title's tag.
 */
package com.wellavan.lightapp.dms.caigouruku.adapter;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.view.CountView;

class CountListener implements CountView.CountViewListener {

	final ProductAdapter adapter;
	final ProductAdapter.ViewHolder holder;
	
	CountListener(ProductAdapter adapter, ProductAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * Unit changes are ignored; ProductAdapter hides the unit button anyway.
	 */
	@Override
	public void onUnitChanged(CountView countView, OfflineUnit unit) {
	
	}
	
	@Override
	public void onCountChanged(CountView countView, String count) {
		((ProductDetail) holder.titleTv
				.getTag())
				.setQuantity(CommonUtils
						.parseDoubleOrNull(count));
	}

}
