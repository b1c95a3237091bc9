/*
 * Handles a tap on a category row in the drawer. It reads the row's node from the view tag, finds
 * the node's children, and either selects the node as a leaf or drills into the next level. In the
 * JPSB scene the children come from the node itself; in other scenes they come from the offline
 * product cache. Either way the row becomes selectedCategoryView, and the all-category and
 * pending-task highlights are cleared.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.TextView;

import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

import java.util.List;

// 展开子分类
class CategoryExpandClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;
	
	CategoryExpandClickListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ProductCategoryNode pcn = (ProductCategoryNode) view.getTag();
		activity.allCategoryView.setBackgroundColor(0x00000000);
		activity.allCategoryView.setTextColor(activity.normalTextColor);
		activity.pendingTaskView.setBackgroundColor(0x00000000);
		List<ProductCategoryNode> children = null;
		if (ProductSelectManager.SceneType.JPSB == activity.selectManager.sceneType) {
			children = pcn.children;
		} else {
			ProductOfflineCache cache = ProductOfflineCache
					.getInstance(activity.mContext);
			children = cache.listChildTypes(pcn);
		}

		// A null or empty child list makes the node a leaf. It becomes the current category, the
		// header shows its code and carries its id as tag, the drawer closes, and products are
		// searched by that id.
		if (children == null || children.size() <= 0) {
			view.setTag(pcn);
			activity.categoryTextView.setText(pcn.code);
			activity.categoryTextView.setTag(pcn.id);
			activity.setCurrentCategory(pcn);
			activity.closeCategoryDrawer();
			activity.searchByCategory(pcn.id);
			activity.leafCategorySelected = true;
		} else {
			activity.showCategoryLevel(pcn, pcn.id, false);
			activity.leafCategorySelected = false;
			// When drilling down the drawer stays open, and the search uses the id last stored in
			// the header tag, or null if none was set.
			activity.searchByCategory(activity.categoryTextView.getTag() == null ? null : String
					.valueOf(activity.categoryTextView.getTag()));
		}
		activity.selectedCategoryView = (TextView)view;
	}

}
