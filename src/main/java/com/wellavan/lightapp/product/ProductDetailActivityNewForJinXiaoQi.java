/*
 * Edits the dated batches of one product in a store cart. Each batch is a vertical block: a date
 * view at index 0, a remaining-days label at index 1, and a rows layout at index 2 whose CountView
 * carries that batch's JxcCacheRecord as its tag. showProduct needs product to be set; it builds
 * one block per existing cart line of the product, or one empty block. save drops every cart line
 * of the product, then adds back the tagged records whose quantity is above zero.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CheXiaoCountView;
import com.wellavan.lightapp.store.model.StoreItem;
import com.wellavan.lightapp.view.BaseDateView;
import com.wellavan.lightapp.view.LabelViewH;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 门店进销期录入：每个批次一个日期（生产日期或到期日）、剩余天数和数量。
 * Opened by the store carts (StoreCartClickListener, ProductEditClickListener) with "pdId",
 * "selected" (the cart) and "isModify"; the cart goes back as "selected" and "selectedList" with
 * RESULT_OK. A line keeps the production date in warehouseName, the expiry in customer and the
 * tier's unit in customerName.
 */
public class ProductDetailActivityNewForJinXiaoQi extends WqBaseActivity {

	/**
	 * Never assigned here, yet showProduct and addBatch dereference it, so it must be set before
	 * they run.
	 */
	ProductInfo product;
	final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	final List<StoreItem> tierList = new ArrayList<StoreItem>();
	/**
	 * The cart arrives under "selected"; a missing cart becomes an empty list.
	 */
	List<JxcCacheRecord> selectedList;
	LinearLayout batchLayout;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_jinxiaoqi);
		selectedList = (List<JxcCacheRecord>) getIntent().getSerializableExtra("selected");
		if (selectedList == null) {
			selectedList = new ArrayList<JxcCacheRecord>();
		}
		batchLayout = (LinearLayout) findViewById(R.id.pdj_ll_batches);
		findViewById(R.id.pdj_tv_back).setOnClickListener(new JinXiaoQiButtonListener(this));
		findViewById(R.id.pdj_tv_save).setOnClickListener(new JinXiaoQiButtonListener(this));
		findViewById(R.id.pdj_tv_add).setOnClickListener(new JinXiaoQiButtonListener(this));
		DataLoader.loadOfflineData(mContext, true, false, new JinXiaoQiLoadCallback(this));
	}

	void showProduct() {
		((TextView) findViewById(R.id.pdj_tv_name)).setText(product.getName());
		// Each existing cart line for this product gets its own batch block.
		for (JxcCacheRecord record : selectedList) {
			if (product.getId().equals(record.getCode())) {
				addBatch(record);
			}
		}
		// With no matching lines, one empty batch is shown so there is always at least one block.
		if (batchLayout.getChildCount() == 0) {
			addBatch(null);
		}
	}

	/** 一个批次：日期、剩余天数、数量 */
	void addBatch(JxcCacheRecord record) {
		// A new batch record takes the product's code and name, plus the default unit's id in
		// remark and name in barcode when a default unit exists.
		if (record == null) {
			record = new JxcCacheRecord();
			record.setCode(product.getId());
			record.setName(product.getName());
			if (ProductOfflineCache.getInstance(mContext).getUnitOrDefault(product.getId()) != null) {
				record.setRemark(ProductOfflineCache.getInstance(mContext).getUnitOrDefault(product.getId()).getId());
				record.setBarcode(ProductOfflineCache.getInstance(mContext).getUnitOrDefault(product.getId()).getName());
			}
		}
		// The order in which children are added here (date, remaining days, rows) is what save
		// relies on when it reads child index 2.
		LinearLayout block = new LinearLayout(this);
		block.setOrientation(LinearLayout.VERTICAL);
		BaseDateView dateView = new BaseDateView(this);
		dateView.setLabel(getString(R.string.pdj_date));
		block.addView(dateView);
		LabelViewH remain = new LabelViewH(this);
		remain.setLabel(getString(R.string.pdj_remain));
		block.addView(remain);
		LinearLayout rows = new LinearLayout(this);
		rows.setOrientation(LinearLayout.VERTICAL);
		CheXiaoCountView countView = new CheXiaoCountView(this);
		// The record travels as the count view's tag; save reads it back from there.
		countView.setTag(record);
		countView.setPriceVisible(false);
		countView.setPdUnit(ProductOfflineCache.getInstance(mContext).getUnitOrDefault(product.getId()));
		if (record.getQuantity() != null) {
			countView.setCount(PriceUtils.formatScaleTrimmed("" + record.getQuantity(), PriceUtils.getNumDecimalMaxLength(), false), false);
		}
		countView.setDataListener(new JinXiaoQiCountListener(this));
		rows.addView(countView);
		block.addView(rows);
		batchLayout.addView(block);
		// The production date (warehouseName) is shown when present, otherwise the expiry
		// (customer); if both are blank, the date view stays empty.
		String date = !CommonUtils.isBlank(record.getWarehouseName()) ? record.getWarehouseName() : record.getCustomer();
		if (!CommonUtils.isBlank(date)) {
			dateView.setValue(date, "yyyy-MM-dd");
		}
		// The date listener is set after the initial value, so it is not told about the prefilled
		// date.
		dateView.setOnDateChangedListener(new JinXiaoQiDateListener(this));
	}

	void save() {
		// Every line of this product is removed first, so batches that were emptied or never
		// filled drop out of the cart.
		Iterator<JxcCacheRecord> it = selectedList.iterator();
		while (it.hasNext()) {
			if (product.getId().equals(it.next().getCode())) {
				it.remove();
			}
		}
		for (int i = 0; i < batchLayout.getChildCount(); i++) {
			// Relies on the block layout built in addBatch, where child 2 is the rows layout.
			LinearLayout rows = (LinearLayout) ((LinearLayout) batchLayout.getChildAt(i)).getChildAt(2);
			for (int j = 0; j < rows.getChildCount(); j++) {
				JxcCacheRecord record = (JxcCacheRecord) rows.getChildAt(j).getTag();
				// A batch whose quantity is missing or zero is left out; for example, batches with
				// 3 and 0 add back a single line.
				if (CommonUtils.toDoubleOr(record.getQuantity(), 0.0) > 0) {
					selectedList.add(record);
				}
			}
		}
		Intent data = new Intent();
		// The same list goes back under both keys.
		data.putExtra("selected", (Serializable) selectedList);
		data.putExtra("selectedList", (Serializable) selectedList);
		setResult(RESULT_OK, data);
		finish();
	}
}
