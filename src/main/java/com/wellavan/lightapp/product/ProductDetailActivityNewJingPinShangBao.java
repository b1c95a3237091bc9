/*
 * Edits one line of a competitor-product report: price, quantity and amount. All setup happens in
 * onCreate from the passed line, with no data load. The watchers and the count listener hold this
 * activity, and updateTotal keeps the line's amount at price times quantity. save rejects a
 * non-positive quantity, then upserts the line into the list by code and returns the list.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 竞品上报的商品录入：单价、数量、金额（金额改了反算单价）。
 * Opened by JingPinReportAdapter with "pdCache" (code, reference price, unit name as barcode,
 * name and spec as location), "selectedList" and "isModify"; the list with this line goes back as
 * "selectedList" with RESULT_OK (request 1002).
 */
public class ProductDetailActivityNewJingPinShangBao extends WqBaseActivity {

	/**
	 * Never null after onCreate; a missing "pdCache" becomes an empty record.
	 */
	JxcCacheRecord item;
	List<JxcCacheRecord> selectedList;
	EditText priceEdit;
	EditText amountEdit;
	CountView countView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_jingpin);
		item = (JxcCacheRecord) getIntent().getSerializableExtra("pdCache");
		if (item == null) {
			item = new JxcCacheRecord();
		}
		selectedList = (List<JxcCacheRecord>) getIntent().getSerializableExtra("selectedList");
		if (selectedList == null) {
			selectedList = new ArrayList<JxcCacheRecord>();
		}
		findViewById(R.id.jpd_tv_back).setOnClickListener(new JingPinButtonListener(this));
		findViewById(R.id.jpd_tv_save).setOnClickListener(new JingPinButtonListener(this));
		((TextView) findViewById(R.id.jpd_tv_name)).setText(ProductInfoText.orEmpty(item.getLocation()));
		((TextView) findViewById(R.id.jpd_tv_unit)).setText(ProductInfoText.orEmpty(item.getBarcode()));
		String tip = getString(R.string.pdn_max_tip);
		priceEdit = (EditText) findViewById(R.id.jpd_et_price);
		amountEdit = (EditText) findViewById(R.id.jpd_et_amount);
		// A price is shown only if the line has one; the watcher is attached afterwards, so this
		// fill does not fire it.
		if (item.getPrice() != null) {
			priceEdit.setText(PriceUtils.formatScaleTrimmed("" + item.getPrice(), PriceUtils.getPriceDecimalMaxLength(), false));
		}
		priceEdit.addTextChangedListener(new JingPinAmountWatcher(this, PriceUtils.getMaxPrice(), priceEdit, tip));
		amountEdit.addTextChangedListener(new JingPinPriceWatcher(this, PriceUtils.getMaxAmount(), amountEdit, tip));
		countView = (CountView) findViewById(R.id.jpd_count);
		// The unit cannot be changed here, and the count view only shows the unit name held in
		// barcode.
		countView.setUnitButtonShown(false);
		countView.setUnitName(ProductInfoText.orEmpty(item.getBarcode()));
		if (item.getQuantity() != null) {
			countView.setCount(PriceUtils.formatScaleTrimmed("" + item.getQuantity(), PriceUtils.getNumDecimalMaxLength(), false));
		}
		countView.addTextWatcher(new JingPinQuantityWatcher(this, PriceUtils.getMaxQuantity(), countView.getCountEdit(), tip));
		countView.setDataListener(new JingPinCountListener(this));
		// Sets the initial amount from the price and quantity that were passed in.
		updateTotal();
	}

	/** 金额 = 单价 × 数量 */
	void updateTotal() {
		// A missing price or quantity counts as 0; for example, 3.2 × 5 = 16.0, rounded to the
		// amount decimal limit.
		double amount = PriceUtils.roundTo(CommonUtils.toDoubleOr(item.getPrice(), 0.0) * CommonUtils.toDoubleOr(item.getQuantity(), 0.0),
				PriceUtils.getAmountDecimalMaxLength());
		item.setAmount(amount);
		// The amount field is not overwritten while it has focus, so the user's typing there is
		// not replaced.
		if (!amountEdit.hasFocus()) {
			amountEdit.setText(PriceUtils.formatScaleTrimmed("" + amount, PriceUtils.getAmountDecimalMaxLength(), false));
		}
	}

	void save() {
		// Unlike ProductDetailActivityNew, a zero quantity is always rejected here.
		if (CommonUtils.toDoubleOr(item.getQuantity(), 0.0) <= 0) {
			showToast(getString(R.string.pdn_count_tip));
			return;
		}
		boolean replaced = false;
		// Every entry with the same code is replaced, not just the first; a null code matches
		// nothing, so the line is appended.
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
		data.putExtra("selectedList", (Serializable) selectedList);
		data.putExtra("pdCache", item);
		setResult(RESULT_OK, data);
		finish();
	}
}
