/*
 * Opens the brand filter popup after rebuilding its option list from the manager's categories. The
 * category currently chosen on the brand filter view is marked as selected.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.ProductCategory;

class ProductSelectBrandClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;

	ProductSelectBrandClickListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The filter view's tag holds the chosen ProductCategory. No tag means nothing is chosen,
		// which gives an empty id.
		String selectedId = activity.brandFilterView.getTag() == null ? "" : ((ProductCategory) activity.brandFilterView.getTag()).id;
		activity.brandOptions.clear();
		// The synthetic all-brands entry has an empty id, goes first, and is marked only when no
		// brand is chosen. Selection flags on selectManager.categoryOptions are rewritten in
		// place, so a category whose id is also empty would be marked too.
		ProductCategory allBrands = new ProductCategory("", activity.getString(R.string.home_all), "");
		if (CommonUtils.isBlank(selectedId)) {
			allBrands.setSelected(true);
		}
		activity.brandOptions.add(allBrands);
		for (ProductCategory category : activity.selectManager.categoryOptions) {
			// A category is selected when its id equals selectedId.
			if (selectedId.equals(category.id)) {
				category.setSelected(true);
			} else {
				category.setSelected(false);
			}
		}
		activity.brandOptions.addAll(activity.selectManager.categoryOptions);
		// The popup is shown for the tapped view with offsets of 0 and 0.5 dp, converted to
		// rounded pixels.
		activity.brandPopup.show(view, 0, CommonUtils.dipToPxRounded(activity.mContext, 0.5F));
	}
}
