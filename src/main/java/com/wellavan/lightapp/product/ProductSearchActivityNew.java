/*
 * Searches the offline product data in pages of 20 and shows results in a cart adapter chosen by
 * scene, so lines can be added without leaving the screen. With no keyword it shows history
 * buttons. A search hides them and switches to the list or to the no-data view. Changes from the
 * adapter come back through onProductChanged and updateOkButton. Single-select returns at the
 * first changed line, while multi-select waits for the ok button. Results leave only through
 * returnRecords, which posts the cart to entityClass and finishes.
 */
package com.wellavan.lightapp.product;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.product.cart.ProductCartBase;
import com.wellavan.lightapp.product.handler.SearchHistory;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索：最近搜过的关键字，按名称、编码、条码搜索，结果可直接加入购物车后带回。
 * Opened with "param" (a ProductSearchConfig as the product picker gets it); the chosen cart goes
 * back through EventBus "has_data" to the config's entityClass.
 */
public class ProductSearchActivityNew extends WqBaseActivity {

	/**
	 * Built from "param", or blank if absent. onCreate fills sceneType so later comparisons always
	 * have a value.
	 */
	ProductSearchConfig selectManager;
	SearchView searchView;
	ProductSelectListView listView;
	ProductCartBase cartAdapter;
	LinearLayout historyLayout;
	TextView okView;
	View noDataView;
	final ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
	/**
	 * The 1-based page last loaded. search resets it or advances it.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_search_new);
		selectManager = (ProductSearchConfig) getIntent().getSerializableExtra("param");
		if (selectManager == null) {
			selectManager = new ProductSearchConfig();
		}
		// sceneType falls back to filterType, then to PRODUCT.
		if (selectManager.sceneType == null) {
			selectManager.sceneType = selectManager.filterType != null ? selectManager.filterType
					: ProductSelectManager.SceneType.PRODUCT;
		}
		findViewById(R.id.pss_tv_back).setOnClickListener(new ProductSearchBackListener(this));
		okView = (TextView) findViewById(R.id.pss_tv_ok);
		okView.setOnClickListener(new ProductSearchBackListener(this));
		// The ok button is hidden only in the PRODUCT scene.
		okView.setVisibility(selectManager.sceneType == ProductSelectManager.SceneType.PRODUCT ? View.GONE : View.VISIBLE);
		searchView = (SearchView) findViewById(R.id.pss_search);
		searchView.setHint(ProductSelectManager.getInstance().getSearchHint(selectManager.sceneType, this));
		searchView.setOnSearchKeyChangedListener(new ProductSearchTextListener(this));
		searchView.setSearchListener(new ProductSearchSubmitListener(this));
		historyLayout = (LinearLayout) findViewById(R.id.pss_ll_history);
		noDataView = findViewById(R.id.pss_tv_nodata);
		listView = (ProductSelectListView) findViewById(R.id.pss_clv);
		cartAdapter = ProductSelectManager.getInstance().createCartAdapter(selectManager.sceneType, this, products);
		cartAdapter.applyDetailConfig(selectManager);
		cartAdapter.setPresenter(new ProductSearchCallback(this));
		// The adapter gets a copy, so adding or removing cart lines does not change the config's
		// list.
		if (selectManager.jsonCache != null && !selectManager.jsonCache.isEmpty()) {
			cartAdapter.setCartItems(new ArrayList<JxcCacheRecord>(selectManager.jsonCache));
		}
		listView.setAdapter(cartAdapter);
		listView.setonRefreshListener(new ProductSearchRefreshListener(this));
		listView.setonHistoryListener(new ProductSearchLoadMoreListener(this));
		// Load more stays off until a search returns a full page.
		listView.disableLoadMore();
		resetSearch();
		// A keyword in the config searches at once and is saved to history.
		if (!CommonUtils.isBlank(selectManager.keyword)) {
			selectKeyword(selectManager.keyword, true);
			searchView.setContent(selectManager.keyword);
		}
	}

	/** 没有关键字时显示搜索历史 */
	void resetSearch() {
		// The list is emptied and notified first, so no stale rows remain behind the history.
		products.clear();
		cartAdapter.notifyDataSetChanged();
		listView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		historyLayout.setVisibility(View.VISIBLE);
		historyLayout.removeAllViews();
		String[] history = SearchHistory.getInstance(this).getHistory();
		if (history != null) {
			for (String key : history) {
				// Blank history entries get no button.
				if (CommonUtils.isBlank(key)) {
					continue;
				}
				Button button = new Button(this);
				button.setText(key);
				button.setOnClickListener(new ProductSearchTagClickListener(this));
				historyLayout.addView(button);
			}
		}
	}

	/** 点了历史里的关键字 */
	void selectKeyword(String keyword, boolean save) {
		search(keyword, null, true, true, false, save);
	}

	/**
	 * 搜索。refresh 从第一页起；save 时记入搜索历史。
	 */
	void search(String keyword, String typeId, boolean refresh, boolean showLoading, boolean scan, boolean save) {
		// The keyword is saved before the query, so it enters history even if it finds nothing.
		if (save) {
			SearchHistory.getInstance(this).addKeyword(keyword);
		}
		// refresh restarts at page 1 and empties the list. Otherwise the next page is appended, so
		// after pages 1 and 2 the next call loads page 3.
		pageIndex = refresh ? 1 : pageIndex + 1;
		if (refresh) {
			products.clear();
		}
		ProductSelectOptions options = new ProductSelectOptions();
		options.keyword = keyword;
		options.typeIds = typeId;
		options.pageIndex = "" + pageIndex;
		options.pageSize = "20";
		// The query is a direct call on the offline cache, and its results are added before the
		// views are updated.
		List<ProductInfo> page = ProductOfflineCache.getInstance(mContext).queryProducts(options);
		products.addAll(page);
		// A full page of 20 keeps load more on, and a short or empty page turns it off. When
		// exactly 20 products match, load more stays on and the next page comes back empty.
		if (page.size() == 20) {
			listView.enableLoadMore();
		} else {
			listView.disableLoadMore();
		}
		listView.stopRefresh("");
		historyLayout.setVisibility(View.GONE);
		listView.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
		noDataView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
		cartAdapter.notifyDataSetChanged();
		updateOkButton();
		// 只有一个结果（扫码）时模拟点一下第一行
		if (scan && products.size() == 1) {
			// Posted to the list's queue so the tap runs after the data change has been applied.
			listView.post(new ProductSearchTapStarter(this));
		}
	}

	static void searchKeyword(ProductSearchActivityNew activity, String keyword, boolean refresh, boolean save) {
		// A blank keyword only ends the refresh state and queries nothing. Otherwise the search
		// runs without the loading flag.
		if (CommonUtils.isBlank(keyword)) {
			activity.listView.stopRefresh("");
			return;
		}
		activity.search(keyword, null, refresh, false, false, save);
	}

	static void updateOkButton(ProductSearchActivityNew activity, int count) {
		// The count shown is always reread from the adapter's cart.
		activity.updateOkButton();
	}

	static void onProductChanged(ProductSearchActivityNew activity, JxcCacheRecord record) {
		// In single-select the changed line returns at once as a one-line result. A null record
		// only updates the button.
		if (!activity.selectManager.multiSelect && record != null) {
			List<JxcCacheRecord> records = new ArrayList<JxcCacheRecord>();
			records.add(record);
			activity.returnRecords(records);
			return;
		}
		activity.updateOkButton();
	}

	void updateOkButton() {
		// A null cart counts as 0. Three lines show ok(3), and an empty cart shows plain ok.
		int count = cartAdapter.getCartItems() == null ? 0 : cartAdapter.getCartItems().size();
		okView.setText(count > 0 ? getString(R.string.ok) + "(" + count + ")" : getString(R.string.ok));
	}

	void confirm() {
		List<JxcCacheRecord> records = cartAdapter.getCartItems();
		// An empty cart shows a toast and the screen stays open.
		if (records == null || records.isEmpty()) {
			showToast(getString(R.string.please_select_pd));
			return;
		}
		returnRecords(records);
	}

	private void returnRecords(List<JxcCacheRecord> records) {
		if (selectManager.entityClass != null) {
			// Posts a copy of the list. Without entityClass nothing is posted, yet the screen
			// still finishes with RESULT_OK.
			EventBus.getInstance().post("has_data", new ArrayList<JxcCacheRecord>(records), selectManager.entityClass);
		}
		setResult(RESULT_OK);
		finish();
	}

	/** 商品详情（1002）改过的购物车 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 1002 that carries data changes the cart.
		if (requestCode == 1002 && resultCode == RESULT_OK && data != null && cartAdapter != null) {
			List<JxcCacheRecord> list = (List<JxcCacheRecord>) data.getSerializableExtra("selectedList");
			if (list != null) {
				// A copy: the list may be the cart's own list when the detail screen hands it back.
				cartAdapter.setCartItems(new ArrayList<JxcCacheRecord>(list));
				cartAdapter.notifyDataSetChanged();
				updateOkButton();
			}
		}
	}
}
