/*
 * Reuses the parent's cart-row editor for dealer documents, but swaps in its own load callback,
 * watchers and listeners, lists the promotion groups that contain the product, and refreshes the
 * stock line when the stock query returns. The parent's onCreate calls the overridden
 * startLoading, so this class's callback drives the flow. showProduct repeats the parent's steps
 * rather than calling super, so the parent's listeners are never attached. mainItem, subItem and
 * the two count layouts are aliases filled at the start of showProduct.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.view.CountView;

import java.util.Collections;
import java.util.List;

/**
 * 经销商（DMS）单据里的商品详情：与 ProductDetailActivityNew 相同的购物车行编辑，另列出商品参加的促销组。
 * Opened by the DMS carts (DmsProductAdapter, DmsProductCartAdapter, SelectPdAdapterDms) with the
 * same extras; the edited cart goes back as "selectedList".
 */
public class ProductDetailActivityNewForDMS extends ProductDetailActivityNew {

	/**
	 * These four fields are null until showProduct copies them from the parent's fields.
	 */
	JxcCacheRecord mainItem;
	JxcCacheRecord subItem;
	LinearLayout mainCountLayout;
	LinearLayout subCountLayout;
	/** 库存查询回来时比对的商品 */
	KeyValueItem matchTarget;

	@Override
	void startLoading() {
		// Called from the parent's onCreate, so this callback replaces the parent's load callback.
		DataLoader.loadOfflineData(mContext, true, false, new DmsProductLoadCallback(this));
	}

	@Override
	void showProduct() {
		mainItem = primaryItem;
		subItem = secondaryItem;
		mainCountLayout = primaryCountLayout;
		subCountLayout = secondaryCountLayout;
		refreshProductInfo();
		if (primaryItem.getPrice() == null) {
			primaryItem.setPrice(PriceUtils.calcItemValue(primaryItem, product));
		}
		showPrice("" + CommonUtils.toDoubleOr(primaryItem.getPrice(), 0.0));
		priceEdit.setEnabled(canModifyPrice);
		String tip = getString(R.string.pdn_max_tip);
		priceEdit.addTextChangedListener(new DmsFocusedAmountWatcher(this, PriceUtils.getMaxPrice(), priceEdit, tip));
		amountEdit.addTextChangedListener(new DmsDiscountWatcher(this, PriceUtils.getMaxAmount(), amountEdit, tip));
		findViewById(R.id.pdn_ll_price).setVisibility(showPrice ? View.VISIBLE : View.GONE);

		List<OfflineUnit> units = ProductOfflineCache.getInstance(mContext).listUnits(product.getId());
		OfflineUnit unit = CommonUtils.isBlank(primaryItem.getRemark()) ? null
				: ProductOfflineCache.getInstance(mContext).getUnitById(primaryItem.getRemark());
		if (unit == null) {
			unit = ProductOfflineCache.getInstance(mContext).getUnitOrDefault(product.getId());
		}
		if (unit != null) {
			primaryItem.setRemark(unit.getId());
			primaryItem.setBarcode(unit.getName());
			priceUnitText.setText(unit.getName());
			countUnitText.setText(unit.getName());
		}
		// Computed once and reused for the gift rows; unlike the parent, the gift unit is only
		// resolved in the single-unit branch.
		boolean multiUnit = PriceUtils.isUnitModeEnabled() && units != null && units.size() > 1;
		if (multiUnit) {
			for (OfflineUnit u : units) {
				addCountView(mainCountLayout, u, null, new DmsTotalListener(this));
			}
		} else {
			CountView countView = addCountView(mainCountLayout, unit, primaryItem.getQuantity(), new DmsUnitChangeListener(this));
			// A single DmsCountWatcher is used whatever the "sceneType" extra says, unlike the
			// parent's addCountWatcher.
			countView.getCountEdit().addTextChangedListener(new DmsCountWatcher(this, PriceUtils.getMaxQuantity(),
					countView.getCountEdit(), tip));
		}
		if (subItem != null) {
			findViewById(R.id.pdn_tv_gift_label).setVisibility(View.VISIBLE);
			if (multiUnit) {
				for (OfflineUnit u : units) {
					addCountView(subCountLayout, u, null, new DmsSummaryListener(this));
				}
			} else {
				OfflineUnit giftUnit = CommonUtils.isBlank(subItem.getRemark()) ? unit
						: ProductOfflineCache.getInstance(mContext).getUnitById(subItem.getRemark());
				addCountView(subCountLayout, giftUnit, subItem.getQuantity(), new DmsCountListener(this));
			}
		}
		updateTotal();
		// refreshList re-sorts the options with DmsItemComparator only after refreshIdentityData
		// has already seeded identityList, so the first selection comes from the parent
		// comparator's order.
		refreshList();
		refreshViews();
		showPromotions();
		matchTarget = new KeyValueItem("pdId", product.getId());
		PriceUtils.requestStockInfoDefault(mContext, product.getId(), getIntent().getStringExtra("cmId"),
				new DmsSearchListener(this));
	}

	/** 商品参加的促销组，点开看组内商品 */
	private void showPromotions() {
		// Rebuilds the list from the items in the ProductSelectManager singleton; a group is shown
		// when any of its briefs has a code or product id equal to this product's id.
		LinearLayout layout = (LinearLayout) findViewById(R.id.pdn_ll_promotion);
		layout.removeAllViews();
		for (ProductPromotion promotion : ProductSelectManager.getInstance().items) {
			boolean contains = false;
			for (com.wellavan.lightapp.product.model.ProductBrief brief : promotion.items) {
				if (product.getId().equals(brief.getCode()) || product.getId().equals(brief.getProductId())) {
					contains = true;
				}
			}
			if (!contains) {
				continue;
			}
			TextView tv = new TextView(this);
			tv.setText(getString(R.string.pdn_promotion) + promotion.getName());
			// The promotion code is kept as the tag for the click listener to read.
			tv.setTag(promotion.getCode());
			tv.setPadding(0, 10, 0, 10);
			tv.setOnClickListener(new DmsPromotionClickListener(this));
			layout.addView(tv);
		}
	}

	void showPrice(String price) {
		priceEdit.setText(PriceUtils.formatScaleTrimmed(price, PriceUtils.getPriceDecimalMaxLength(), false));
	}

	/**
	 * updateTotal, refreshList and refreshViews are thin wrappers around the parent's methods.
	 */
	void updateTotal() {
		updateAmount();
	}

	void refreshList() {
		refreshIdentityData();
		Collections.sort(identityOptions, new DmsItemComparator(this));
	}

	void refreshViews() {
		refreshIdentityViews();
	}

	@Override
	View.OnClickListener newSwapListener() {
		return new DmsItemSwapListener(this);
	}

	/** 库存回来后刷新显示 */
	void onInputMatched() {
		// Copies the cached product's refresh text, if the cache has the product, so that
		// refreshProductInfo shows it in place of the computed stock.
		ProductOfflineCache cache = ProductOfflineCache.getInstance(mContext);
		if (cache.getProductById(product.getId()) != null) {
			product.setRefreshText(cache.getProductById(product.getId()).getRefreshText());
		}
		refreshProductInfo();
	}
}
