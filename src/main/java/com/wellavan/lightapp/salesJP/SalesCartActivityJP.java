/*
 * Builds a competitor report cart in JxcCache under cacheId: the customer record and the product
 * records share that key, and every screen reads them back from the cache instead of keeping its
 * own copy. Choosing a customer wipes the products, the product picker opens with the current
 * products, and product lists delivered to the hasData override rewrite the product cache.
 * onResume then reloads the list, and the next button passes the cached customer to
 * SalesInfoActivityJP.
 */
package com.wellavan.lightapp.salesJP;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.view.CustomerSelectView;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞品上报购物车：客户与所选竞品按 cacheId 存在 JxcCache，下一步填写单据信息。
 * 拜访中（isSeniorVisit）客户取自 Intent，不能更换。
 */
public class SalesCartActivityJP extends WqBaseActivity {

	String cacheId;
	boolean isSeniorVisit;
	CustomerSelectView customerView;
	ListView listView;
	Button nextButton;
	final List<JxcCacheRecord> cartItems = new ArrayList<JxcCacheRecord>();
	final List<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_jp_layout_cart);
		isSeniorVisit = getIntent().getBooleanExtra("isSeniorVisit", false);
		// Visit and standalone carts use separate keys so a visit never overwrites an unfinished
		// standalone cart; SalesInfoActivityJP picks the same key from the same flag.
		cacheId = isSeniorVisit ? "sales_jp_sv_cache" : "sales_jp_cache";
		((TextView) findViewById(R.id.sales_topbar_tv_center)).setText(
				getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : getString(R.string.sales_jp_func));
		findViewById(R.id.sales_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		customerView = (CustomerSelectView) findViewById(R.id.sales_cart_customer_ll);
		customerView.setMustinput("1");
		customerView.setOnCustomerSelectListener(new CustomerSelectView_Vertical.OnCustomerSelectListener() {
			@Override
			public void onCustomerSelected(CustomerInfo customer) {
				// The old customer record is deleted before the new one is saved, so the new
				// customer replaces it.
				JxcCache.getInstance(mContext).deletePdCachesByU(cacheId);
				JxcCache.getInstance(mContext).deleteCmCache(cacheId);
				JxcCache.getInstance(mContext).saveCmCache(JxcCache.getInstance(mContext).toCmCache(customer, cacheId));
				refreshCart();
			}
		});
		if (isSeniorVisit) {
			// A visit always starts from an empty cart, then stores the customer passed in the
			// Intent; without cmId no customer is stored and next stays blocked.
			JxcCache.getInstance(mContext).deletePdCachesByU(cacheId);
			JxcCache.getInstance(mContext).deleteCmCache(cacheId);
			if (!TextUtils.isEmpty(getIntent().getStringExtra("cmId"))) {
				CustomerInfo customer = new CustomerInfo();
				customer.id = getIntent().getStringExtra("cmId");
				customer.name = getIntent().getStringExtra("cmName");
				customer.location = getIntent().getStringExtra("cmLocation");
				JxcCache.getInstance(mContext).saveCmCache(JxcCache.getInstance(mContext).toCmCache(customer, cacheId));
			}
			customerView.setEnabled(false);
		}
		// For a standalone cart this restores the customer saved in an earlier session.
		CartRecord record = JxcCache.getInstance(mContext).loadCmCache(cacheId);
		if (record != null) {
			customerView.setCmCustomerInfo(JxcCache.getInstance(mContext).fromCmCache(record));
		}
		listView = (ListView) findViewById(R.id.sales_cart_product_lv);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		findViewById(R.id.addProduct).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startProductSelect();
			}
		});
		nextButton = (Button) findViewById(R.id.submit);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the cache rather than the view, and requires at least one product as
				// loaded by the last refreshCart.
				CartRecord record = JxcCache.getInstance(mContext).loadCmCache(cacheId);
				if (record == null) {
					showToast(getString(R.string.select_customer_tips));
					return;
				}
				if (cartItems.isEmpty()) {
					showToast(getString(R.string.add_pd_tips_2));
					return;
				}
				Intent intent = new Intent(mContext, SalesInfoActivityJP.class);
				intent.putExtra("customer", JxcCache.getInstance(mContext).fromCmCache(record));
				intent.putExtra("isSeniorVisit", isSeniorVisit);
				intent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
				startActivity(intent);
			}
		});
		EventBus.getInstance().addObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshCart();
	}

	void startProductSelect() {
		CartRecord record = JxcCache.getInstance(mContext).loadCmCache(cacheId);
		if (record == null) {
			showToast(getString(R.string.rg_first_cm_than_product));
			return;
		}
		Intent intent = new Intent(mContext, ProductSelectActivityNew.class);
		ProductSearchConfig searchConfig = new ProductSearchConfig();
		searchConfig.filterType = ProductSelectManager.SceneType.SALES;
		// The cached customer's id is passed as label, and the current products preload the picker
		// so it opens with the existing selection.
		searchConfig.label = record.getId();
		searchConfig.showSearch = true;
		searchConfig.clickable = true;
		searchConfig.editable = true;
		searchConfig.multiSelect = true;
		searchConfig.entityClass = getClass();
		List<JxcCacheRecord> cached = JxcCache.getInstance(mContext).loadPdCaches(cacheId);
		if (cached != null) {
			searchConfig.jsonCache.addAll(cached);
		}
		intent.putExtra("param", searchConfig);
		startActivityForResult(intent, 1111);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void hasData(EventBus.DataEvent dataEvent) {
		List<JxcCacheRecord> list = (List<JxcCacheRecord>) dataEvent.data;
		if (list != null) {
			// A non-null list replaces the whole product cache; an empty list clears it, while
			// null leaves it as it was.
			JxcCache.getInstance(mContext).deletePdCachesByU(cacheId);
			for (JxcCacheRecord rec : list) {
				// Each record is tied to this cart's key and stamped with the current time as
				// parent id.
				rec.setOrderNo(cacheId);
				rec.setParentId(Long.valueOf(System.currentTimeMillis()));
				JxcCache.getInstance(mContext).savePdCache(rec);
			}
		}
	}

	/**
	 * Runs from onResume and after a customer change, rebuilding both the record list and the
	 * display rows from the cache.
	 */
	void refreshCart() {
		cartItems.clear();
		rows.clear();
		List<JxcCacheRecord> items = JxcCache.getInstance(mContext).loadPdCaches(cacheId);
		if (items != null) {
			cartItems.addAll(items);
		}
		for (JxcCacheRecord item : cartItems) {
			// Rows read like "name × 3"; a null quantity leaves the part after the sign blank.
			rows.add(item.getName() + " × " + (item.getQuantity() == null ? "" : item.getQuantity()));
		}
		adapter.notifyDataSetChanged();
		// With two products the button reads the next-step text followed by (2); an empty cart
		// shows the text alone.
		nextButton.setText(getString(R.string.next_step) + (cartItems.isEmpty() ? "" : "(" + cartItems.size() + ")"));
	}
}
