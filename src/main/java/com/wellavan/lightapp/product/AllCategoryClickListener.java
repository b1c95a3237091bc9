/*
 * Handles a tap on the all-categories entry in the drawer. It builds a node with id "-1", makes it
 * the current category, closes the drawer and searches by "-1". It then styles the entry as
 * selected and clears the pending-task highlight.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

// 所有分类点击
class AllCategoryClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;
	
	AllCategoryClickListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ProductCategoryNode pcn = new ProductCategoryNode();
		pcn.id = "-1";
		pcn.code = activity.getString(R.string.home_all);
		view.setTag(pcn);
		// The header shows the classification label rather than the node's code, but its tag holds
		// "-1", and CategoryExpandClickListener later reads that tag back for its search.
		activity.categoryTextView.setText(activity.getString(R.string.classification));
		activity.categoryTextView.setTag(pcn.id);
		activity.setCurrentCategory(pcn);
		activity.closeCategoryDrawer();
		activity.searchByCategory(pcn.id);
		activity.allCategoryView.setBackgroundColor(0xffffffff);
		activity.allCategoryView.setTextColor(activity.selectedTextColor);
		activity.pendingTaskView.setBackgroundColor(0x00000000);
		activity.selectedCategoryView = (TextView)view;
		activity.leafCategorySelected = true;
	}

}
