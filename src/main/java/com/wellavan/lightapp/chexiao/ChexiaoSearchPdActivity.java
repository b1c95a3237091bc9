/*
 * Searches the offline product cache by keyword and lists the hits through ReturnProductAdapter,
 * whose selection starts from the "selectedList" extra. The search view and the confirm button get
 * listener objects built with this activity. search(key) refills products, and refreshSelection()
 * relabels the confirm button with the selected count. products is the adapter's own list, so
 * search changes it in place and then notifies the adapter.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.ReturnProductAdapter;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.view.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品搜索（车销回库选产品）：按名称或编码搜索，勾选后带回已选列表。
 */
public class ChexiaoSearchPdActivity extends WqBaseActivity {

	/**
	 * Shared with the adapter, so it must be cleared and filled in place; assigning a new list
	 * would leave the adapter showing the old one.
	 */
	final List<ProductInfo> products = new ArrayList<ProductInfo>();
	ReturnProductAdapter adapter;
	TextView okView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_search_pd);
		ListView listView = (ListView) findViewById(R.id.cxsp_lv_list);
		SearchView searchView = (SearchView) findViewById(R.id.cxsp_sv_search);
		okView = (TextView) findViewById(R.id.cxsp_tv_ok);
		adapter = new ReturnProductAdapter(this, products);
		adapter.setProductEnabled(CarSaleHelper.isProductEnabled());
		adapter.setPresenter(new ChexiaoSearchListener(this));
		// Only a List extra becomes the adapter's selection; anything else leaves the adapter's
		// starting selection.
		Serializable selected = getIntent().getSerializableExtra("selectedList");
		if (selected instanceof List) {
			adapter.setSelectedList((List<JxcCacheRecord>) selected);
		}
		listView.setAdapter(adapter);
		searchView.setOnSearchKeyChangedListener(new SearchTextListener2(this));
		searchView.setSearchListener(new SearchSubmitListener(this));
		okView.setOnClickListener(new SearchConfirmClickListener(this));
		findViewById(R.id.cxsp_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Labels the button once at start, so a preselected count shows before any change.
		refreshSelection();
	}

	void search(String key) {
		ProductSelectOptions options = new ProductSelectOptions();
		// A null key becomes empty, and trimming makes a key of only spaces empty too.
		options.keyword = key == null ? "" : key.trim();
		List<ProductInfo> found = ProductOfflineCache.getInstance(this).queryProducts(options);
		products.clear();
		// The cache is queried even for an empty keyword, but hits are kept only for a non-empty
		// one, so a blank search clears the list.
		if (found != null && options.keyword.length() > 0) {
			products.addAll(found);
		}
		adapter.notifyDataSetChanged();
	}

	void refreshSelection() {
		int count = adapter.getSelectedList().size();
		// For example, 3 selected shows the cx_ok text followed by "(3)"; with none selected, the
		// text shows alone.
		okView.setText(getString(R.string.cx_ok) + (count > 0 ? "(" + count + ")" : ""));
	}
}
