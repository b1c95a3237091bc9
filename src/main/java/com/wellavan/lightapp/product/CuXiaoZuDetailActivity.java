/*
 * Edits how many groups of a promotion go into the cart. The count view's listeners change the
 * group count held by groupItem. recalculate copies it to the cart row and derives the amount.
 * refreshViews redraws the amount and each item's total quantity. save validates the count, merges
 * the row into selectedList by code and returns the list.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.view.CountView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 促销组详情：组合价、组内商品及每组数量，按组数算金额，保存后写回购物车。
 * Opened from a cart's promotion row (PromotionDetailClickListener, CartModifyClickListener) with
 * "pdId" (the promotion's code), "pdCache" (the cart row, unit 组), "selectedList" and "cmId"; the
 * edited cart goes back as "selectedList" with RESULT_OK (request 1002).
 */
public class CuXiaoZuDetailActivity extends WqBaseActivity {

	/**
	 * Found by code among ProductSelectManager's items. Null when no code matches; the name,
	 * period and item lines are then left empty.
	 */
	ProductPromotion promotion;
	JxcCacheRecord record;
	/** 组数（count）与组合价 */
	ProductBrief groupItem = new ProductBrief();
	List<JxcCacheRecord> selectedList;
	LinearLayout itemsLayout;
	TextView amountText;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cuxiaozu_detail);
		record = (JxcCacheRecord) getIntent().getSerializableExtra("pdCache");
		selectedList = (List<JxcCacheRecord>) getIntent().getSerializableExtra("selectedList");
		if (selectedList == null) {
			selectedList = new ArrayList<JxcCacheRecord>();
		}
		String id = getIntent().getStringExtra("pdId");
		promotion = findPromotion(id);
		// Without a cart row, a new one is built with the promotion code, valid, and 组 as both
		// barcode and remark.
		if (record == null) {
			record = new JxcCacheRecord();
			record.setCode(id);
			record.setValid(true);
			record.setBarcode(getString(R.string.unit_zu));
			record.setRemark(getString(R.string.unit_zu));
		}
		groupItem.setProductId(id);
		// The cart row's price wins, then the promotion's price. When both are missing the price
		// is null, and the displays treat it as 0.0.
		groupItem.setPrice(record.getPrice() != null ? record.getPrice() : promotion == null ? null : promotion.getPrice());
		groupItem.setCount(record.getQuantity());
		findViewById(R.id.cxz_tv_back).setOnClickListener(new CuXiaoZuButtonListener(this));
		findViewById(R.id.cxz_tv_save).setOnClickListener(new CuXiaoZuButtonListener(this));
		itemsLayout = (LinearLayout) findViewById(R.id.cxz_ll_items);
		amountText = (TextView) findViewById(R.id.cxz_tv_amount);
		// The period line joins the promotion's getSpec and getUnit values with " ~ ".
		if (promotion != null) {
			((TextView) findViewById(R.id.cxz_tv_name)).setText(promotion.getName());
			((TextView) findViewById(R.id.cxz_tv_period)).setText(getString(R.string.cxz_period)
					+ ProductInfoText.orEmpty(promotion.getSpec()) + " ~ " + ProductInfoText.orEmpty(promotion.getUnit()));
		}
		// A non-blank "priceName" extra replaces the default price label. The price uses the price
		// decimal setting with grouping, per 组.
		String priceName = getIntent().getStringExtra("priceName");
		((TextView) findViewById(R.id.cxz_tv_price)).setText((CommonUtils.isBlank(priceName) ? getString(R.string.cxz_price) : priceName)
				+ "¥" + PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(groupItem.getPrice(), 0.0),
				PriceUtils.getPriceDecimalMaxLength(), true) + "/" + getString(R.string.unit_zu));
		CountView countView = (CountView) findViewById(R.id.cxz_count);
		countView.setUnitName(getString(R.string.unit_zu));
		countView.setUnitButtonShown(false);
		// A null quantity leaves the count view at its default.
		if (groupItem.getQuantity() != null) {
			countView.setCount(PriceUtils.formatScaleTrimmed("" + groupItem.getQuantity(), PriceUtils.getNumDecimalMaxLength(), false));
		}
		countView.addTextWatcher(new CuXiaoZuPriceWatcher(this, PriceUtils.getMaxQuantity(), countView.getCountEdit(),
				getString(R.string.pdn_max_tip)));
		countView.setDataListener(new CuXiaoZuCountCallback(this));
		// recalculate must run before refreshViews, because refreshViews shows the amount that
		// recalculate stores on the record.
		recalculate();
		refreshViews();
		// Requests stock information for the promotion code and the "cmId" extra. The result goes
		// to CuXiaoZuResultCallback.
		PriceUtils.requestStockInfoDefault(mContext, id, getIntent().getStringExtra("cmId"), new CuXiaoZuResultCallback(this));
	}

	/**
	 * Returns the first promotion whose code equals id, or null. A null id never matches.
	 */
	private ProductPromotion findPromotion(String id) {
		for (ProductPromotion p : ProductSelectManager.getInstance().items) {
			if (p.getCode() != null && p.getCode().equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** 金额 = 组数 × 组合价；组内每个商品的数量 = 每组数量 × 组数 */
	void recalculate() {
		// A missing quantity counts as 0. Example: 3 groups at 12.5 gives 37.5, rounded to the
		// amount decimal setting.
		double count = CommonUtils.toDoubleOr(groupItem.getQuantity(), 0.0);
		double amount = PriceUtils.roundTo(count * CommonUtils.toDoubleOr(groupItem.getPrice(), 0.0),
				PriceUtils.getAmountDecimalMaxLength());
		record.setQuantity(groupItem.getQuantity());
		record.setPrice(groupItem.getPrice());
		record.setAmount(amount);
		if (promotion != null) {
			// Writes the group count into the shared promotion object, not only into the cart row.
			promotion.amount = count;
		}
	}

	/**
	 * Each item line shows per-group quantity × groups = total. For example, 2 per group with 3
	 * groups shows "2 × 3 = 6", trimmed to the quantity decimal setting.
	 */
	void refreshViews() {
		amountText.setText(getString(R.string.cxz_amount) + "¥" + PriceUtils.formatScaleGrouped(
				"" + CommonUtils.toDoubleOr(record.getAmount(), 0.0), PriceUtils.getAmountDecimalMaxLength(), true));
		itemsLayout.removeAllViews();
		if (promotion == null) {
			return;
		}
		double count = CommonUtils.toDoubleOr(groupItem.getQuantity(), 0.0);
		for (ProductBrief item : promotion.items) {
			TextView tv = new TextView(this);
			double each = CommonUtils.toDoubleOr(item.getNum(), 0.0);
			tv.setText(ProductInfoText.orEmpty(item.name) + "  " + PriceUtils.formatScaleTrimmed("" + each,
					PriceUtils.getNumDecimalMaxLength(), false) + " × " + PriceUtils.formatScaleTrimmed("" + count,
					PriceUtils.getNumDecimalMaxLength(), false) + " = " + PriceUtils.formatScaleTrimmed("" + each * count,
					PriceUtils.getNumDecimalMaxLength(), false));
			tv.setPadding(0, 8, 0, 8);
			itemsLayout.addView(tv);
		}
	}

	void save() {
		// A missing, zero or negative quantity blocks saving with a toast, and the screen stays
		// open.
		if (CommonUtils.toDoubleOr(record.getQuantity(), 0.0) <= 0) {
			showToast(getString(R.string.pdn_count_tip));
			return;
		}
		boolean replaced = false;
		// No break, so every entry with the same code is replaced. The row is appended only when
		// none matched. A null code never matches and is always appended.
		for (int i = 0; i < selectedList.size(); i++) {
			if (record.getCode() != null && record.getCode().equals(selectedList.get(i).getCode())) {
				selectedList.set(i, record);
				replaced = true;
			}
		}
		if (!replaced) {
			selectedList.add(record);
		}
		Intent data = new Intent();
		// The list is returned with RESULT_OK. The edited row is also returned alone as "pdCache".
		data.putExtra("selectedList", (Serializable) selectedList);
		data.putExtra("pdCache", record);
		setResult(RESULT_OK, data);
		finish();
	}
}
