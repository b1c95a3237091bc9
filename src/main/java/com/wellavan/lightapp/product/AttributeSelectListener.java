/*
 * Handles a pick in the attribute filter popup. It updates the filter label, stores the chosen key
 * as the filter view's tag, closes the popup and reloads the product list.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.model.SelectableItem;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;

/**
 * 属性筛选：显示选中的属性，键放进筛选标签的 tag，从第一页重查。
 */
class AttributeSelectListener implements AdapterView.OnItemClickListener {
	final ProductSelectActivityNew activity;

	AttributeSelectListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		FilterItemAdapter adapter = (FilterItemAdapter) parent.getAdapter();
		SelectableItem item = adapter.getItemAt(pos);
		// A blank key means no filter. The label returns to the default filter text and the tag
		// becomes null, so refreshList sees no attribute key.
		activity.filterTextView.setText(CommonUtils.isBlank(item.key) ? activity.getString(R.string.psn_filter) : item.label);
		activity.attributeFilterView.setTag(CommonUtils.isBlank(item.key) ? null : item.key);
		activity.attributePopup.dismiss();
		// Runs after the tag is set, so the reload uses the new key.
		activity.refreshList();
	}
}
