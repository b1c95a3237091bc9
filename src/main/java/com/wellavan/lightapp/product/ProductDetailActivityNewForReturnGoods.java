/*
 * Edits the return lines of one product: one CheXiaoCountView per unit, each tagged with its
 * JxcCacheRecord, then a final amount row with its count hidden. The loops in applyUnitPrice,
 * updateTotal and save stop at childCount - 1 because the last child is always that amount row.
 * applyUnitPrice spreads a base-unit price to the other units by their ratio and then refreshes
 * the total. save replaces the product's lines in the cart with the rows that have a quantity.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 退货的商品录入：每个单位一行（数量、单价），最后一行是合计金额；改合计金额时按数量反算单价。
 * Opened by the return-goods carts (ReturnGoodsClickListener, ReturnGoodsCartAdapter) with "pdId",
 * "titleName", "selectedList" and "cmId"; the product's lines go back in "selectedList" with
 * RESULT_OK (request 1002).
 */
public class ProductDetailActivityNewForReturnGoods extends WqBaseActivity {

	/**
	 * Must be set before showProduct, which dereferences it.
	 */
	ProductInfo product;
	List<JxcCacheRecord> selectedList;
	LinearLayout countLayout;
	TextView totalText;
	/**
	 * Null until showProduct adds it, which is why updateTotal checks it.
	 */
	CheXiaoCountView amountView;
	/**
	 * The product id from the intent, handed to the load callback.
	 */
	String pdId;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_return);
		pdId = getIntent().getStringExtra("pdId");
		selectedList = (List<JxcCacheRecord>) getIntent().getSerializableExtra("selectedList");
		if (selectedList == null) {
			selectedList = new ArrayList<JxcCacheRecord>();
		}
		String title = getIntent().getStringExtra("titleName");
		if (!CommonUtils.isBlank(title)) {
			((TextView) findViewById(R.id.pdr_tv_title)).setText(title);
		}
		findViewById(R.id.pdr_tv_back).setOnClickListener(new ReturnGoodsButtonListener(this));
		findViewById(R.id.pdr_tv_save).setOnClickListener(new ReturnGoodsButtonListener(this));
		countLayout = (LinearLayout) findViewById(R.id.pdr_ll_count);
		totalText = (TextView) findViewById(R.id.pdr_tv_total);
		DataLoader.loadOfflineData(mContext, true, false, new ReturnGoodsLoadCallback(this, pdId));
	}

	/** 单价可改：调用方允许（isCanModifyPrice，默认可改） */
	boolean canEditPrice() {
		return getIntent().getBooleanExtra("isCanModifyPrice", true);
	}

	void showProduct() {
		((TextView) findViewById(R.id.pdr_tv_name)).setText(product.getName());
		List<OfflineUnit> units = ProductOfflineCache.getInstance(mContext).listUnits(product.getId());
		// With no unit list, the default unit is used; if there is none at all, only the amount
		// row appears.
		if (units == null || units.isEmpty()) {
			units = new ArrayList<OfflineUnit>();
			OfflineUnit unit = ProductOfflineCache.getInstance(mContext).getUnitOrDefault(product.getId());
			if (unit != null) {
				units.add(unit);
			}
		}
		for (OfflineUnit unit : units) {
			// An existing line for this unit is reused, so its quantity and price survive
			// reopening the screen.
			JxcCacheRecord record = findLine(unit.getId());
			if (record == null) {
				record = new JxcCacheRecord();
				record.setCode(product.getId());
				record.setRemark(unit.getId());
				record.setBarcode(unit.getName());
				// A new line's price is the return price per base unit times the unit ratio, for
				// example 2.0 × 12 = 24.0; a missing ratio counts as 1, and this price is not
				// rounded.
				record.setPrice(PriceUtils.calcValueOfPrice(product.getReturnPrice(), product) * CommonUtils.toDoubleOr(unit.getRatio(), 1.0));
			}
			CheXiaoCountView view = new CheXiaoCountView(this);
			view.setTag(record);
			view.setPdUnit(unit);
			if (record.getQuantity() != null) {
				view.setCount(PriceUtils.formatScaleTrimmed("" + record.getQuantity(), PriceUtils.getNumDecimalMaxLength(), false), false);
			}
			view.setPrice(PriceUtils.formatScaleTrimmed("" + CommonUtils.toDoubleOr(record.getPrice(), 0.0),
					PriceUtils.getPriceDecimalMaxLength(), false), false);
			view.setPriceEnable(canEditPrice());
			view.setDataListener(new ReturnGoodsCountListener(this));
			countLayout.addView(view);
		}
		// 合计金额行
		amountView = new CheXiaoCountView(this);
		amountView.setCountVisible(false);
		amountView.setPriceEnable(canEditPrice());
		amountView.setDataListener(new ReturnGoodsPriceListener(this));
		countLayout.addView(amountView);
		// The total is computed once every row, including the amount row, has been added.
		updateTotal();
	}

	/**
	 * Returns the first cart line with this product's code whose remark equals unitId, or null.
	 */
	private JxcCacheRecord findLine(String unitId) {
		for (JxcCacheRecord r : selectedList) {
			if (product.getId().equals(r.getCode()) && unitId.equals(r.getRemark())) {
				return r;
			}
		}
		return null;
	}

	/** 按基本单位单价给各单位定价（unitId 那一行保持不变） */
	void applyUnitPrice(double basePrice, String unitId) {
		// Skips the amount row and the unit just edited; for example, a base price of 1.5 and a
		// ratio of 6 give 9.0, rounded to the price decimal limit.
		for (int i = 0; i < countLayout.getChildCount() - 1; i++) {
			CheXiaoCountView child = (CheXiaoCountView) countLayout.getChildAt(i);
			JxcCacheRecord record = (JxcCacheRecord) child.getTag();
			if (unitId.equals(record.getRemark())) {
				continue;
			}
			double price = PriceUtils.roundTo(basePrice * CommonUtils.toDoubleOr(child.getPdUnit().getRatio(), 1.0),
					PriceUtils.getPriceDecimalMaxLength());
			record.setPrice(price);
			child.setPrice(PriceUtils.formatScaleTrimmed("" + price, PriceUtils.getPriceDecimalMaxLength(), false), false);
		}
		updateTotal();
	}

	/** 合计金额 = Σ 数量 × 单价 */
	void updateTotal() {
		double total = 0;
		for (int i = 0; i < countLayout.getChildCount() - 1; i++) {
			JxcCacheRecord record = (JxcCacheRecord) countLayout.getChildAt(i).getTag();
			// A missing quantity or price counts as 0.
			total += CommonUtils.toDoubleOr(record.getQuantity(), 0.0) * CommonUtils.toDoubleOr(record.getPrice(), 0.0);
		}
		// Rounded before display, for example 2 × 24.0 + 3 × 2.0 = 54.0.
		total = PriceUtils.roundTo(total, PriceUtils.getAmountDecimalMaxLength());
		totalText.setText(getString(R.string.cxz_amount) + "¥" + PriceUtils.formatScaleGrouped("" + total,
				PriceUtils.getAmountDecimalMaxLength(), true));
		if (amountView != null) {
			amountView.setPrice(PriceUtils.formatScaleTrimmed("" + total, PriceUtils.getAmountDecimalMaxLength(), false), false);
		}
	}

	void save() {
		// Every line of this product is removed first, so units whose quantity went to zero leave
		// the cart.
		Iterator<JxcCacheRecord> it = selectedList.iterator();
		while (it.hasNext()) {
			if (product.getId().equals(it.next().getCode())) {
				it.remove();
			}
		}
		for (int i = 0; i < countLayout.getChildCount() - 1; i++) {
			JxcCacheRecord record = (JxcCacheRecord) countLayout.getChildAt(i).getTag();
			if (CommonUtils.toDoubleOr(record.getQuantity(), 0.0) > 0) {
				// The stored amount is quantity times price without rounding, unlike the displayed
				// total.
				record.setAmount(CommonUtils.toDoubleOr(record.getQuantity(), 0.0) * CommonUtils.toDoubleOr(record.getPrice(), 0.0));
				selectedList.add(record);
			}
		}
		Intent data = new Intent();
		data.putExtra("selectedList", (Serializable) selectedList);
		setResult(RESULT_OK, data);
		finish();
	}
}
