/*
 * Handles a tap on a category row by redrawing the drawer at the level of a node looked up from
 * the tapped node's name field. It always leaves leafCategorySelected false. In JPSB scenes the
 * node is resolved from the activity's in-memory tree; in other scenes it comes from the offline
 * cache.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

// 点击选择了分类节点
class CategoryItemClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;
	
	CategoryItemClickListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectedCategoryView = (TextView)view;
		activity.leafCategorySelected = false;
		ProductCategoryNode pcn = (ProductCategoryNode) view.getTag();
		if (ProductSelectManager.SceneType.JPSB == activity.selectManager.sceneType) {
			pcn = activity.findParentCategory(pcn, pcn.name);
			// With no match the drawer falls back to the root node; in both JPSB cases the search
			// runs with a null category.
			if (pcn == null) {
				pcn = activity.rootCategoryNode;
				activity.showCategoryLevel(pcn, null, false);
				activity.searchByCategory(null);
			} else {
				activity.showCategoryLevel(pcn, null, false);
				activity.searchByCategory(null);
			}
		} else {
			ProductOfflineCache cache = ProductOfflineCache
					.getInstance(activity.mContext);
			pcn = cache.getTypeById(pcn.name);
			// With no cached match, a node with id "-1" and the all-categories code is shown and
			// searched, the same id AllCategoryClickListener uses. Otherwise the search keeps the
			// id held in the header tag.
			if (pcn == null) {
				pcn = new ProductCategoryNode();
				pcn.id = "-1";
				pcn.code = activity.getString(R.string.home_all);
				activity.showCategoryLevel(pcn, null, false);
				activity.searchByCategory(pcn.id);
			} else {
				activity.showCategoryLevel(pcn, null, false);
				activity.searchByCategory(activity.categoryTextView.getTag() == null ? null : String
						.valueOf(activity.categoryTextView.getTag()));
			}
		}
	}

}
