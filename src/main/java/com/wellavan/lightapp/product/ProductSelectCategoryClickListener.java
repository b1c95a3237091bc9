/*
 * Opens the attribute filter popup after rebuilding its options. It checks the option whose key
 * matches the key stored in the attribute filter view's tag.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.model.SelectableItem;

import java.util.List;

class ProductSelectCategoryClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;

	ProductSelectCategoryClickListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String selectedKey = activity.attributeFilterView.getTag() == null ? "" : activity.attributeFilterView.getTag().toString();
		activity.attributeOptions.clear();
		// In the JPSB scene the preset scene options are reused. Each one is checked or unchecked
		// against the key, so earlier checks are cleared.
		if (ProductSelectManager.SceneType.JPSB == activity.selectManager.sceneType) {
			for (SelectableItem selectableItem : activity.sceneAttributeOptions) {
				if (selectedKey.equals(selectableItem.key)) {
					selectableItem.setChecked(true);
				} else {
					selectableItem.setChecked(false);
				}
				activity.attributeOptions.add(selectableItem);
			}
		} else {
			// In other scenes an all entry with an empty key comes first. It is checked when no
			// key is chosen, for example when the tag is null.
			SelectableItem selectableItem = new SelectableItem("", activity.getString(R.string.home_all));
			if (selectedKey.equals(selectableItem.key)) {
				selectableItem.setChecked(true);
			}
			activity.attributeOptions.add(selectableItem);
			// A category tag that is null or "-1" (the all node) becomes an empty category. That
			// value is passed to listDistinctValues together with the current price data.
			String selectChild = activity.categoryView.getTag() == null || activity.categoryView.getTag().toString().equals("-1") ? "" : activity.categoryView.getTag().toString();
			List<SelectableItem> selectableItems = ProductOfflineCache.getInstance(activity.mContext).listDistinctValues(selectChild, activity.selectManager.queryParams.priceData);
			// A null result leaves only the all entry. Items from the cache are checked on a match
			// but never unchecked here.
			if (selectableItems != null) {
				for (SelectableItem selectableItem1 : selectableItems) {
					if (selectedKey.equals(selectableItem1.key)) {
						selectableItem1.setChecked(true);
					}
					activity.attributeOptions.add(selectableItem1);
				}
			}
		}
		activity.attributePopup.showBelow(view, 0, CommonUtils.dipToPxRounded(activity.mContext, 0.5F));
	}
}
