/*
 * Opens or closes the product select screen's left-side filter drawer on each click.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

class ProductSelectDrawerClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;

	ProductSelectDrawerClickListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 3 is the Gravity.LEFT value. Before the first open, a default category is chosen: the
		// scene's default in JPSB, otherwise a synthetic all node with id "-1", the id the other
		// filters treat as no category.
		if (!activity.drawerLayout.isDrawerOpen(3)) {
			if (!activity.drawerInitialized) {
				if (ProductSelectManager.SceneType.JPSB == activity.selectManager.sceneType) {
					activity.selectCategory(activity.defaultCategory, null, false);
				} else {
					ProductCategoryNode allCategories = new ProductCategoryNode();
					allCategories.id = "-1";
					allCategories.code = activity.getString(R.string.home_all);
					activity.selectCategory(allCategories, null, false);
				}
			}
			activity.openDrawer();
		} else {
			activity.closeDrawer();
		}
	}
}
