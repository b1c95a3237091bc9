/*
 * Handles a tap on the pending-task entry. It uses "-2" as the category id, puts the im_dbrw_cx
 * label in the header, resets the category list and searches by "-2". It then highlights this
 * entry, clears the all-category styling and closes the drawer. Unlike AllCategoryClickListener,
 * it neither calls setCurrentCategory nor changes leafCategorySelected.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

// 待办任务点击
class PendingTaskClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;
	
	PendingTaskClickListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ProductCategoryNode pcn = new ProductCategoryNode();
		pcn.id = "-2";
		pcn.code = activity.getString(R.string.im_dbrw_cx);
		activity.categoryTextView.setText(pcn.code);
		activity.categoryTextView.setTag(pcn.id);
		activity.resetCategoryList();
		activity.searchByCategory(pcn.id);
		activity.pendingTaskView.setBackgroundColor(0xffffffff);
		activity.allCategoryView.setBackgroundColor(0x00000000);
		activity.allCategoryView.setTextColor(activity.normalTextColor);
		activity.selectedCategoryView = (TextView)view;
		activity.closeCategoryDrawer();
	}

}
