/*
 * Handles the result of the update request on the product select screen. On success it stores the
 * update time and cmId, sets the query's price data and page, then starts the first search or
 * listing.
 */
package com.wellavan.lightapp.product;

import android.text.TextUtils;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.lightapp.product.listener.InputStateListener;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

import java.util.ArrayList;
import java.util.List;

class ProductSelectUpdateCallback implements InputStateListener {
	final ProductSelectActivityNew activity;

	ProductSelectUpdateCallback(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onReset() {
		// A reset only ends the progress and refresh indicators and starts no further loading.
		activity.dismissProgressDialog();
		activity.listView.stopRefresh("");
	}

	@Override
	public void onChange(String s) {
		List<KeyValueItem> keyValueItems = new ArrayList<KeyValueItem>();
		keyValueItems.add(new KeyValueItem("last_update_cmprice_time", "" + System.currentTimeMillis()));
		keyValueItems.add(new KeyValueItem("last_update_cmprice_cmid", activity.selectManager.cmId));
		AppHelper.saveKeyValues(activity.mContext, keyValueItems);
		// Price data is applied only when usePriceData is on; otherwise it is cleared to an empty
		// string.
		if (activity.selectManager.usePriceData) {
			activity.selectManager.queryParams.priceData = s;
		} else {
			activity.selectManager.queryParams.priceData = "";
		}
		// The page index is reset to "1" so results restart at the first page.
		activity.selectManager.queryParams.pageIndex = "1";
		// A preset keyword takes priority over category and tab setup and marks the search as
		// preset.
		if (!TextUtils.isEmpty(activity.selectManager.presetKeyword)) {
			activity.isPresetSearch = true;
			activity.searchPreset(activity.selectManager.presetKeyword);
		} else {
			// If no category has been chosen yet, the all node with id "-1" is selected before the
			// tab is clicked.
			if (!activity.categorySelected) {
				ProductCategoryNode allCategories = new ProductCategoryNode();
				allCategories.id = "-1";
				allCategories.code = activity.getString(R.string.home_all);
				activity.selectCategory(allCategories, null, false);
			}
			if (activity.initialTabView != null) {
				activity.initialTabView.performClick();
				// The drawer opens at most once from here. All three flags must be true, and
				// pendingDrawerOpen is cleared before the drawer opens.
				if (activity.pendingDrawerOpen && activity.selectManager.showFilterOnStart && activity.drawerEnabled) {
					activity.pendingDrawerOpen = false;
					activity.openDrawer();
				}
			} else {
				// Without an initial tab, the product list is loaded directly.
				activity.loadProductList();
			}
		}
	}

	@Override
	public void onReject(String errorInfo) {
		// On rejection the error text is shown and the screen is left.
		activity.showToast(errorInfo);
		activity.back();
	}
}
