/*
 * Applies a choice from the stock-check popup. The header shows the item's label and holds its key
 * as tag, the popup closes, paging resets to page "1" and products reload. Unlike the brand list,
 * the all item gets no special label.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;

//选择盘点
class StockCheckItemClickListener implements AdapterView.OnItemClickListener {
	final ProductSelectActivityNew activity;
	
	StockCheckItemClickListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		FilterItemAdapter adapter = (FilterItemAdapter)parent.getAdapter();
		SelectableItem item = adapter.getItemAt(pos);
		
		activity.stockCheckTextView.setText(item.label);
		activity.stockCheckTextView.setText(item.label);
		activity.stockCheckTextView.setTag(item.key);
		
		activity.stockCheckPopup.dismiss();
		
		activity.selectManager.paging.pageNo = "1";
		activity.reloadProducts();
	}

}
