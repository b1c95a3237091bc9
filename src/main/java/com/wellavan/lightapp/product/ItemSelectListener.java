/*
 * Applies a brand picked from the brand popup list. The header shows the item's label and carries
 * its key as tag, the popup closes, paging resets to page "1" and products reload.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;

class ItemSelectListener implements AdapterView.OnItemClickListener {
	final ProductSelectActivityNew activity;
	
	ItemSelectListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		FilterItemAdapter adapter = (FilterItemAdapter)parent.getAdapter();
		SelectableItem item = adapter.getItemAt(pos);
		
		// The all item shows the label_print_14 text instead of its own label, but its key is
		// still stored as the tag.
		if(activity.getString(R.string.home_all).equals(item.label)){
			activity.brandTextView.setText(activity.getString(R.string.label_print_14));
		}else{
			activity.brandTextView.setText(item.label);
		}
		activity.brandTextView.setTag(item.key);
		
		activity.brandPopup.dismiss();
		
		activity.selectManager.paging.pageNo = "1";
		activity.reloadProducts();
	}

}
