/*
 * Builds one CheXiaoCountView row for each cart line whose code matches the pId extra, or for
 * every line when pId is absent, and shows the amount total beneath the rows. rows holds the same
 * JxcCacheRecord objects as selectedList, so any change made to them is in the list that the
 * confirm button returns as "selectedList"; back finishes with no result. The listener class of
 * each row is chosen once, from the "type" extra. updateTotal recomputes the sum from rows in
 * onCreate and whenever updateRow or setBasePrice is called.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits the lines of one product of a van-sale cart: one count-and-price row per line in
 * countLayout (the rows' listeners are chosen by the "type" extra), the total at the bottom.
 * "确定" returns the edited "selectedList".
 */
public class CXXSItemModifyActivity extends WqBaseActivity {

	LinearLayout countLayout;
	TextView titleView;
	TextView totalView;
	String type;
	String pId;
	boolean isModify;
	/**
	 * False only for the "zp" and "thzp" types. It is set in onCreate before any row is built,
	 * because addRow reads it for price visibility and for the listener choice.
	 */
	boolean priceEditable = true;
	double basePrice;
	String basePriceUnitId = "";
	/**
	 * Replaced by the "selectedList" extra when that extra is a List; otherwise it stays empty,
	 * and the screen shows no rows and a total of 0.
	 */
	List<JxcCacheRecord> selectedList = new ArrayList<JxcCacheRecord>();
	/**
	 * Holds only the lines shown on this screen, in row order; the index tag on each row is its
	 * position here.
	 */
	final List<JxcCacheRecord> rows = new ArrayList<JxcCacheRecord>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_item_modify);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		pId = intent.getStringExtra("pId");
		isModify = intent.getBooleanExtra("isModify", false);
		// A null type is not equal to either string, so it counts as price-editable.
		priceEditable = !"zp".equals(type) && !"thzp".equals(type);
		Serializable list = intent.getSerializableExtra("selectedList");
		if (list instanceof List) {
			selectedList = (List<JxcCacheRecord>) list;
		}
		titleView = (TextView) findViewById(R.id.cxim_tv_title);
		countLayout = (LinearLayout) findViewById(R.id.cxim_ll_count);
		totalView = (TextView) findViewById(R.id.cxim_tv_total);
		String title = intent.getStringExtra("titleName");
		titleView.setText(title == null ? "" : title);
		findViewById(R.id.cxim_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.cxim_tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("selectedList", (Serializable) selectedList);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// Lines whose code differs from pId get no row, but they stay in selectedList and are
		// returned unchanged.
		for (JxcCacheRecord item : selectedList) {
			if (pId == null || pId.equals(item.getCode())) {
				addRow(item);
			}
		}
		// The last child of countLayout is the total row.
		countLayout.addView(new View(this));
		updateTotal();
	}

	private void addRow(JxcCacheRecord item) {
		CheXiaoCountView view = new CheXiaoCountView(this);
		view.setTag(item);
		// The index is taken before rows.add, so the first row is tagged 0, the second 1, and so
		// on.
		view.setTag(R.id.tag_key_dhh, Integer.valueOf(rows.size()));
		view.setPriceVisible(isPriceEditable());
		// A null quantity or price leaves that field as the view starts it.
		if (item.getQuantity() != null) {
			view.setCount(CommonUtils.formatNumber("" + item.getQuantity()), false);
		}
		if (item.getPrice() != null) {
			view.setPrice(CommonUtils.formatNumber("" + item.getPrice()), false);
		}
		// The first matching type wins: "dhh", "hh" and "all" get their own listener whatever the
		// price setting. Any other type gets the price listener, or the count listener for "zp"
		// and "thzp".
		if ("dhh".equals(type)) {
			view.setDataListener(new ItemStockInputListener(this));
		} else if ("hh".equals(type)) {
			view.setDataListener(new ItemUnitInputListener(this));
		} else if ("all".equals(type)) {
			view.setDataListener(new ItemAmountInputListener(this));
		} else if (isPriceEditable()) {
			view.setDataListener(new ItemPriceInputListener(this));
		} else {
			view.setDataListener(new ItemCountInputListener(this));
		}
		rows.add(item);
		countLayout.addView(view);
	}

	boolean isPriceEditable() {
		return priceEditable;
	}

	/** Redraws the total after the row at index changed. */
	void updateRow(int index) {
		updateTotal();
	}

	/** Keeps the price per base unit of the product; the rows of other units follow it. */
	void syncBasePrice(double price, String unitId, Integer index) {
		basePrice = price;
		basePriceUnitId = unitId == null ? "" : unitId;
	}

	void setBasePrice(double price, String unitId) {
		basePrice = price;
		basePriceUnitId = unitId == null ? "" : unitId;
		updateTotal();
	}

	private void updateTotal() {
		double total = 0;
		for (JxcCacheRecord r : rows) {
			total += CommonUtils.toDoubleOr(r.getQuantity(), 0) * CommonUtils.toDoubleOr(r.getPrice(), 0);
		}
		totalView.setText(getString(R.string.cx_total_amount, CommonUtils.formatNumber("" + total)));
	}
}
