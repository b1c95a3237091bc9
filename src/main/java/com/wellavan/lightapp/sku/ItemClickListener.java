/*
 * Opens the detail screen for a tapped SKU row, passing the row's id as the "skuId" extra and
 * sliding in from the right.
 */
package com.wellavan.lightapp.sku;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.sku.model.SKUItem;

// 列表项点击
class ItemClickListener implements OnItemClickListener {
	final SKUListActivity activity;
	ItemClickListener(SKUListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent(activity.mContext, SKUDetailActivity.class);
		// The list position also counts header views, so they are subtracted before indexing
		// skuList; with one header, position 1 maps to item 0.
		SKUItem item = activity.skuList.get(position
				-  activity.listView.getHeaderViewsCount());
		intent.putExtra("skuId", item.id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
