/*
 * Edits one stock-count line. onCreate takes the record from "pdCache" or starts a new one keyed
 * by "pdId", takes the caller's list, and starts the offline data load. showProduct builds the
 * count views. It reads product without a null check, and onCreate never sets product, so product
 * must be assigned before showProduct runs. The count listeners work on item, and updateTotal
 * shows item's quantity with the unit name kept in barcode. save merges item into selectedList by
 * code and returns both.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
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
import com.wellavan.lightapp.product.view.CountView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 盘点的商品录入：按单位录入实盘数量，合计成基本单位。
 * Opened by the stock-count carts (ProductCartModifyListener, ModifyClickListener2) with "pdCache",
 * "pdId", "selectedList", "isModify" and "function"; the list goes back as "selectedList" with
 * RESULT_OK (request 1002).
 */
public class ProductDetailActivityNewPanDian extends WqBaseActivity {

	/**
	 * Must be set before showProduct is called. Nothing in this file assigns it.
	 */
	ProductInfo product;
	/**
	 * The line being edited. code holds the product id, remark the unit id, barcode the unit name,
	 * quantity the counted total and memo the note.
	 */
	JxcCacheRecord item;
	/**
	 * The caller's whole count list. save replaces or appends item here and sends the list back.
	 */
	List<JxcCacheRecord> selectedList;
	LinearLayout countLayout;
	TextView totalText;
	EditText remarkEdit;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_pandian);
		item = (JxcCacheRecord) getIntent().getSerializableExtra("pdCache");
		// Without a passed record a blank one is started with the product id as its code, so save
		// can still match it against selectedList.
		if (item == null) {
			item = new JxcCacheRecord();
			item.setCode(getIntent().getStringExtra("pdId"));
		}
		// Keeps the intent's "pdId" equal to item's code when only a record was passed.
		if (getIntent().getStringExtra("pdId") == null) {
			getIntent().putExtra("pdId", item.getCode());
		}
		selectedList = (List<JxcCacheRecord>) getIntent().getSerializableExtra("selectedList");
		// A missing list becomes empty so save can always append.
		if (selectedList == null) {
			selectedList = new ArrayList<JxcCacheRecord>();
		}
		findViewById(R.id.pdp_tv_back).setOnClickListener(new PanDianButtonListener(this));
		findViewById(R.id.pdp_tv_save).setOnClickListener(new PanDianButtonListener(this));
		countLayout = (LinearLayout) findViewById(R.id.pdp_ll_count);
		totalText = (TextView) findViewById(R.id.pdp_tv_total);
		remarkEdit = (EditText) findViewById(R.id.pdp_et_remark);
		remarkEdit.setText(ProductInfoText.orEmpty(item.getMemo()));
		// Nothing after this line fills the screen; the rest waits on this load's callback.
		DataLoader.loadOfflineData(mContext, true, false, new PanDianLoadCallback(this));
	}

	void showProduct() {
		((TextView) findViewById(R.id.pdp_tv_name)).setText(product.getName());
		((TextView) findViewById(R.id.pdp_tv_spec)).setText(getString(R.string.pdn_spec) + ProductInfo.nullToEmpty(product.getSpec()));
		String tip = getString(R.string.pdn_max_tip);
		List<OfflineUnit> units = ProductOfflineCache.getInstance(mContext).listUnits(product.getId());
		// Per-unit entry needs unit mode on and at least two units. A product with box and piece
		// gets two CountViews, while a product with one unit falls to the single view.
		if (PriceUtils.isUnitModeEnabled() && units != null && units.size() > 1) {
			for (OfflineUnit u : units) {
				// A null count means the per-unit fields start empty and are not filled from
				// item's quantity.
				CountView countView = newCountView(u, null);
				countView.setDataListener(new PanDianTotalListener(this));
				countView.addTextWatcher(new PanDianQuantityWatcher(this, PriceUtils.getMaxQuantity(), countView.getCountEdit(), tip));
			}
		} else {
			// remark holds a unit id chosen earlier. When it is blank, the product's default unit
			// is used instead.
			OfflineUnit unit = CommonUtils.isBlank(item.getRemark()) ? ProductOfflineCache.getInstance(mContext).getUnitOrDefault(product.getId())
					: ProductOfflineCache.getInstance(mContext).getUnitById(item.getRemark());
			// Writes the resolved unit back so updateTotal shows its name and save returns its id.
			// A null unit leaves remark and barcode unchanged.
			if (unit != null) {
				item.setRemark(unit.getId());
				item.setBarcode(unit.getName());
			}
			CountView countView = newCountView(unit, item.getQuantity());
			// In single-unit mode the unit cannot be switched.
			countView.setUnitButtonShown(false);
			countView.setDataListener(new PanDianCountListener(this));
			countView.addTextWatcher(new PanDianAmountWatcher(this, PriceUtils.getMaxQuantity(), countView.getCountEdit(), tip));
		}
		updateTotal();
	}

	/**
	 * Views are appended to countLayout in call order, so unit rows follow the order listUnits
	 * returns.
	 */
	private CountView newCountView(OfflineUnit unit, Double count) {
		CountView countView = new CountView(this);
		if (unit != null) {
			countView.setUnit(unit);
		}
		if (count != null) {
			// The stored quantity is shown through PriceUtils with the configured maximum number
			// of decimals.
			countView.setCount(PriceUtils.formatScaleTrimmed("" + count, PriceUtils.getNumDecimalMaxLength(), false));
		}
		countLayout.addView(countView);
		return countView;
	}

	/** 实盘合计 */
	void updateTotal() {
		// A null quantity shows as 0. The unit name follows the number, so quantity 12.5 with unit
		// box reads as the total label, then 12.5, then box.
		totalText.setText(getString(R.string.pdp_total) + PriceUtils.formatScaleTrimmed(
				"" + CommonUtils.toDoubleOr(item.getQuantity(), 0.0), PriceUtils.getNumDecimalMaxLength(), false)
				+ ProductInfoText.orEmpty(item.getBarcode()));
	}

	void save() {
		// Null means nothing was entered, so the screen stays open with a tip.
		if (item.getQuantity() == null) {
			showToast(getString(R.string.pdn_count_tip));
			return;
		}
		item.setMemo(remarkEdit.getText().toString());
		boolean replaced = false;
		// Every entry with the same code is replaced by item. A null code never matches, so such a
		// record is always appended.
		for (int i = 0; i < selectedList.size(); i++) {
			if (item.getCode() != null && item.getCode().equals(selectedList.get(i).getCode())) {
				selectedList.set(i, item);
				replaced = true;
			}
		}
		if (!replaced) {
			selectedList.add(item);
		}
		Intent data = new Intent();
		// The whole list and the single record both go back with RESULT_OK.
		data.putExtra("selectedList", (Serializable) selectedList);
		data.putExtra("pdCache", item);
		setResult(RESULT_OK, data);
		finish();
	}
}
