/*
 * Suggested-order product list that loads every offline product into a single page. It shows
 * amount and count totals and saves the selected rows into the document's cart. The adapter
 * reports count changes through SugCountListener, and cartHelper reads the selected rows back from
 * the same adapter. Totals reach the views through mHandler messages. Both the back view and the
 * back key share the leave-confirmation path.
 */
package com.wellavan.lightapp.product;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.cart.SuggestOrderAdapter;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSelectOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 建议订单的商品选购：列出商品录建议数量，底部显示金额和数量合计，下一步把选中的商品存进单据的购物车。
 * Opened by the dealer's suggested-order screens (dms.jianyidingdan) with "cmId" and their own
 * extras ("function" is the cart's cache key).
 */
public class ProductSelectSugActivity extends WqBaseActivity {

	/**
	 * Caches the bottom bar views once in onCreate, so later updates do not look them up again.
	 */
	static class ViewHolder {
		Button nextStepButton;
		TextView amountText;
		TextView countText;
	}

	/** 购物车里选中的行 */
	static class CartHelper {
		final SuggestOrderAdapter adapter;

		CartHelper(SuggestOrderAdapter adapter) {
			this.adapter = adapter;
		}

		/**
		 * Returns the adapter's cart rows, so nextStep and onBackPressed both read the same
		 * selection.
		 */
		List<JxcCacheRecord> getSelectedRecords() {
			return adapter.getCartItems();
		}
	}

	final ViewHolder viewHolder = new ViewHolder();
	/**
	 * Backing list shared with the adapter; it is refilled in place so the adapter keeps its
	 * reference.
	 */
	final ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
	SuggestOrderAdapter adapter;
	CartHelper cartHelper;
	ProductSelectListView listView;
	String cmId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_select_sug);
		// The handler is created before any listener can post totals to it.
		initializeHandler();
		cmId = getIntent().getStringExtra("cmId");
		viewHolder.nextStepButton = (Button) findViewById(R.id.pss_btn_next);
		viewHolder.amountText = (TextView) findViewById(R.id.pss_tv_amount);
		viewHolder.countText = (TextView) findViewById(R.id.pss_tv_count);
		// Next step starts disabled; the empty selection stays on screen until counts change.
		viewHolder.nextStepButton.setEnabled(false);
		viewHolder.nextStepButton.setOnClickListener(new SugNextStepListener(this));
		// Back and next share one listener, which dispatches on the view id.
		findViewById(R.id.pss_tv_back).setOnClickListener(new SugNextStepListener(this));
		listView = (ProductSelectListView) findViewById(R.id.pss_clv);
		adapter = new SuggestOrderAdapter(this, products);
		adapter.setPresenter(new SugCountListener(this));
		cartHelper = new CartHelper(adapter);
		listView.setAdapter(adapter);
		// Load-more is off because loadProducts puts every product into one list.
		listView.disableLoadMore();
		// Starts the offline data load with SugCallback; loadProducts, which dismisses the
		// progress dialog, is the step that fills the list from the offline cache.
		DataLoader.loadOfflineData(mContext, true, false, new SugCallback(this));
	}

	void loadProducts() {
		dismissProgressDialog();
		ProductSelectOptions options = new ProductSelectOptions();
		// Integer.MAX_VALUE as a string, so the single query is not cut to a smaller page.
		options.pageSize = "2147483647";
		products.clear();
		products.addAll(ProductOfflineCache.getInstance(mContext).queryProducts(options));
		adapter.notifyDataSetChanged();
	}

	void updateTotal() {
		// Posts the total calculation through mHandler instead of running it inside the caller.
		mHandler.post(new TotalAmountRunnable(this));
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// One code sets the amount text and the other sets the count text; msg.obj must be a
		// String or the cast fails.
		switch (msg.what) {
		case 33652737:
			viewHolder.amountText.setText((String) msg.obj);
			break;
		case 33652738:
			viewHolder.countText.setText((String) msg.obj);
			break;
		default:
			break;
		}
	}

	/** 下一步：选中的商品存进单据的购物车 */
	void nextStep() {
		// Cart cache key; when it is absent nothing is saved, but the screen still returns
		// RESULT_OK.
		String function = getIntent().getStringExtra("function");
		if (function != null) {
			JxcCache cache = JxcCache.getInstance(mContext);
			// Old rows under this key are deleted first, so re-entering does not duplicate items.
			// For example, with 3 selected rows, the earlier rows are removed and exactly 3 are
			// saved.
			cache.deletePdCachesByU(function);
			for (JxcCacheRecord record : cartHelper.getSelectedRecords()) {
				record.setOrderNo(function);
				cache.savePdCache(record);
			}
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		// With nothing selected there is nothing to lose, so the screen closes without asking.
		if (cartHelper.getSelectedRecords().isEmpty()) {
			finish();
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(mContext, "", getString(R.string.sug_leave_tip),
				ConfirmDialog.TYPE_CUSTOM, new ToolbarClickListener(this));
		// The button ids let ToolbarClickListener tell cancel (button2) from ok (button1).
		dialog.addButton(getString(R.string.cancel), R.id.button2);
		dialog.addButton(getString(R.string.ok), R.id.button1);
		dialog.show();
	}
}
