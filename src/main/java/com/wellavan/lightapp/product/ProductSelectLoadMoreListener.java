/*
 * Loads the next page of products on the product select screen.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ProductSelectLoadMoreListener implements CustomListview.OnLoadMoreListener {
	final ProductSelectActivityNew activity;

	ProductSelectLoadMoreListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// JPSB scenes request currentPage + 1. The attribute and category tags are passed as text,
		// or null when unset.
		if (ProductSelectManager.SceneType.JPSB == activity.selectManager.sceneType) {
			activity.loadSceneProducts(activity.currentPage + 1, activity.attributeFilterView.getTag() == null ? null : String.valueOf(activity.attributeFilterView.getTag()), null, null,
					activity.categoryView.getTag() == null ? null : String.valueOf(activity.categoryView.getTag()));
		} else {
			// In other scenes the page index is kept as a string and incremented, for example "3"
			// to "4", with 1 given to parseIntOr as the fallback.
			activity.selectManager.queryParams.pageIndex = "" + (1 + CommonUtils.parseIntOr(activity.selectManager.queryParams.pageIndex, 1));
			activity.loadProductList();
			// The load-more footer is stopped right after loadProductList is called, without
			// waiting for a result.
			activity.listView.stopLoadMore();
		}
	}
}
