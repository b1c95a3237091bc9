/*
 * Quantity-only cart adapter. Each row shows the product name and a CountView. The count editor
 * gets focus handling and a done action, and CartCountListener5 writes every count change straight
 * back into the shared record list.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车（只改数量）：每行商品名称和数量框；数量框获得焦点时挂上小数位和最大值检查，键盘“完成”收起键盘。
 */
public class CartAdapter5 extends BaseAdapter {

	final Context context;
	final List<JxcCacheRecord> items;
	/** 当前数量框上的检查（失去焦点时移除） */
	final List<CountTextWatcher> watchers = new ArrayList<CountTextWatcher>();

	public CartAdapter5(Context context, List<JxcCacheRecord> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids follow list order, not products.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final JxcCacheRecord record = items.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(context);
		// The offline product name takes priority; the record's own name is used only when the
		// product is not in the cache, and a blank name shows as empty.
		ProductInfo info = ProductOfflineCache.getInstance(context).getProductById(record.getCode());
		name.setText(info == null ? CommonUtils.isBlank(record.getName()) ? "" : record.getName() : info.getName());
		row.addView(name);
		CountView countView = new CountView(context);
		// The unit button is hidden, so the listener's unit callback is left empty.
		countView.setUnitButtonShown(false);
		countView.setUnitName(record.getBarcode());
		// A null quantity leaves the count box empty; otherwise it is formatted to the configured
		// maximum number of decimals with trailing digits trimmed.
		if (record.getQuantity() != null) {
			countView.setCount(PriceUtils.formatScaleTrimmed("" + record.getQuantity(), PriceUtils.getNumDecimalMaxLength(), false));
		}
		countView.getCountEdit().setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Checks are attached while the box has focus and removed when it loses focus.
		countView.getCountEdit().setOnFocusChangeListener(new CountFocusListener(this, countView));
		countView.getCountEdit().setOnEditorActionListener(new ImeDoneListener(this));
		countView.setDataListener(new CartCountListener5(record));
		row.addView(countView);
		return row;
	}

	/** 数量写回购物车行 */
	static class CartCountListener5 implements CountView.CountViewListener {
		final JxcCacheRecord record;

		CartCountListener5(JxcCacheRecord record) {
			this.record = record;
		}

		@Override
		public void onCountChanged(CountView view, String count) {
			// Writes the parsed value into the record that backs the row, so the cart list itself
			// holds the edited quantity.
			record.setQuantity(CommonUtils.parseDoubleOrNull(count));
		}

		@Override
		public void onUnitChanged(CountView view, com.wellavan.base.db.offlinedata.OfflineUnit unit) {
		}
	}
}
