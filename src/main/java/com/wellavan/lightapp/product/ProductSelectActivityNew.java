package com.wellavan.lightapp.product;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one product of the offline product table, searched by name, code or barcode as the user
 * types; the tapped product goes back as a SelectionEvent to "returnTo". Written as far as the
 * product fields (ProductSelectView_vertical) need it.
 */
public class ProductSelectActivityNew extends WqBaseActivity {

	String returnTo;
	final ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
	ArrayAdapter<String> adapter;
	EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_select_new);
		returnTo = getIntent().getStringExtra("returnTo");
		findViewById(R.id.psn_tv_back).setOnClickListener(new ProductPickBackListener(this));
		searchEdit = (EditText) findViewById(R.id.psn_et_search);
		ListView listView = (ListView) findViewById(R.id.psn_lv_products);
		adapter = new ArrayAdapter<String>(this, R.layout.offline_cm_select_item, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProductPickListener(this));
		searchEdit.addTextChangedListener(new ProductPickSearchWatcher(this));
		loadProducts();
	}

	/**
	 * Lists the first page of products matching the search text.
	 */
	void loadProducts() {
		ProductSelectOptions options = new ProductSelectOptions();
		options.keyword = searchEdit.getText().toString().trim();
		products.clear();
		products.addAll(ProductOfflineCache.getInstance(this).queryProducts(options));
		List<String> names = new ArrayList<String>();
		for (ProductInfo product : products) {
			names.add(product.getName());
		}
		adapter.clear();
		adapter.addAll(names);
		adapter.notifyDataSetChanged();
	}

	void onProductPicked(ProductInfo product) {
		SelectionEvent event = new SelectionEvent();
		event.returnTo = returnTo;
		event.data = product;
		EventCenter.getInstance().notifyObservers(event);
		finish(true);
	}
}
