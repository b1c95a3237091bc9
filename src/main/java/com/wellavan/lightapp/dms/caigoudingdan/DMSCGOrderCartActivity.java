/*
 * Runs the purchase-request cart. The chosen dealer and the product lines live in JxcCache under
 * the key held in function, and every view is rebuilt from that cache. The product picker sends
 * its lines back through EventBus to hasData, which rewrites the cache. onResume then redraws the
 * list, the total and the state of the next button. next() checks that a dealer and at least one
 * line exist, then hands the same cache key to DMSCGOrderInfoActivity.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购申请购物车: the dealer the goods are asked for and the cached product lines (cache key
 * function); "下一步" opens DMSCGOrderInfoActivity. Opened with "menuId", "title" and, from a visit
 * or a suggested order, "cmId"/"cmName".
 */
public class DMSCGOrderCartActivity extends WqBaseActivity {

	/**
	 * Cache key for this cart's dealer and lines. The next screen receives it so that it reads and
	 * later deletes the same records.
	 */
	String function = "dms_cg_order";
	boolean readOnly;
	CustomerSelectView_Vertical customerSelectView;
	ListView listView;
	View topAnchor;
	View floatingBar;
	TextView totalView;
	ConfirmDialog clearDialog;
	ConfirmDialog confirmDialog;
	/**
	 * Backing list of the ArrayAdapter. It is cleared and refilled in place so the adapter keeps
	 * pointing at the same list object.
	 */
	final List<String> lines = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_cg_order_cart);
		if (getIntent().getBooleanExtra("isSeniorVisit", false)) {
			// A senior visit uses its own key, so its cart never mixes lines with the ordinary
			// cart.
			function = "dms_cg_order_yd_sv_cache";
		}
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dgc_tv_title)).setText(CommonUtils.isBlank(title) ? getString(R.string.dms_cg_title) : title);
		customerSelectView = (CustomerSelectView_Vertical) findViewById(R.id.dgc_csv_customer);
		listView = (ListView) findViewById(R.id.dgc_lv_products);
		topAnchor = findViewById(R.id.dgc_tv_anchor);
		floatingBar = findViewById(R.id.dgc_ll_floating);
		totalView = (TextView) findViewById(R.id.dgc_tv_total);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new CartListScrollListener(this));
		clearDialog = new ConfirmDialog(this, getString(R.string.dms_cart_clear_tip), ConfirmDialog.TYPE_TWO_BUTTONS,
				new CartClearDialogListener(this));
		confirmDialog = new ConfirmDialog(this, getString(R.string.dms_cart_customer_clear_tip), ConfirmDialog.TYPE_TWO_BUTTONS,
				new CartConfirmDialogListener(this));
		customerSelectView.setOnCustomerSelectListener(new CartCustomerSelectedListener(this));
		customerSelectView.setClearListener(new CartCustomerActionListener(this));
		findViewById(R.id.dgc_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dgc_tv_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearDialog.show();
			}
		});
		findViewById(R.id.dgc_tv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductSelectActivityNew.class);
				ProductSearchConfig config = new ProductSearchConfig();
				config.filterType = ProductSelectManager.SceneType.DMS_CG_ORDER;
				// The picker gets the current dealer id, and jsonCache is preloaded with the
				// cached lines so it opens with what the cart already holds.
				config.label = customerSelectView.getCustomerId();
				config.usePriceData = true;
				config.editable = true;
				config.multiSelect = true;
				config.entityClass = DMSCGOrderCartActivity.class;
				config.jsonCache.addAll(records());
				intent.putExtra("param", config);
				startActivity(intent);
			}
		});
		View gift = findViewById(R.id.dgc_tv_gift);
		gift.setOnClickListener(new GiftModifyClickListener(this));
		findViewById(R.id.dgc_tv_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		loadCustomer();
		// Registering the activity as an observer is what lets the picker's result reach hasData.
		EventBus.getInstance().addObserver(this);
	}

	/** The lines the product picker hands back (product id, count, price) replace the cart's (the picker names them). */
	@SuppressWarnings("unchecked")
	@Override
	public void hasData(EventBus.DataEvent event) {
		// Deleting before saving means the returned list replaces the cart rather than adding to
		// it. Each record is restamped with function so the load calls find it under this key.
		JxcCache.getInstance(mContext).deletePdCachesByU(function);
		// event.data must be a List of JxcCacheRecord; any other type fails the cast here.
		for (JxcCacheRecord r : (List<JxcCacheRecord>) event.data) {
			r.setOrderNo(function);
			JxcCache.getInstance(mContext).savePdCache(r);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The views are refreshed on every resume because the cache may have changed while the
		// picker was in front.
		refreshCartView();
		refreshPriceView();
		refreshSummary();
	}

	/** A dealer from the intent is fixed; otherwise the cached one is shown and may be changed. */
	void loadCustomer() {
		String cmId = getIntent().getStringExtra("cmId");
		ArrayList<CustomerInfo> customers = new ArrayList<CustomerInfo>();
		if (!CommonUtils.isBlank(cmId)) {
			CustomerInfo c = new CustomerInfo();
			c.id = cmId;
			c.name = getIntent().getStringExtra("cmName");
			customers.add(c);
			// A dealer passed in the intent marks the cart readOnly.
			readOnly = true;
		} else if (JxcCache.getInstance(mContext).loadCmCache(function) != null) {
			customers.add(JxcCache.getInstance(mContext).fromCmCache(JxcCache.getInstance(mContext).loadCmCache(function)));
		}
		// The list is passed with its size, which is 0 when neither the intent nor the cache names
		// a dealer.
		new CartCustomerLoadCallback(this).onDataLoaded(customers.size(), customers);
	}

	List<JxcCacheRecord> records() {
		List<JxcCacheRecord> list = JxcCache.getInstance(mContext).loadPdCaches(function);
		// Never returns null, so callers can loop or call isEmpty() directly.
		return list == null ? new ArrayList<JxcCacheRecord>() : list;
	}

	void refreshCartView() {
		lines.clear();
		for (JxcCacheRecord r : records()) {
			// A null quantity is shown as 0. For example, a record named "Tea" with quantity 3 is
			// shown as "Tea  x3".
			lines.add(r.name + "  x" + (r.getQuantity() == null ? 0 : r.getQuantity()));
		}
		adapter.notifyDataSetChanged();
	}

	void refreshPriceView() {
		double sum = 0;
		for (JxcCacheRecord r : records()) {
			// Null quantity or price counts as 0. For example, 2 × 3.5 + 1 × 10 gives 17.0, shown
			// as "¥17.00".
			sum += (r.getQuantity() == null ? 0 : r.getQuantity()) * (r.getPrice() == null ? 0 : r.getPrice());
		}
		// The permission stored by the list screen decides whether the total is visible. The text
		// is set either way.
		totalView.setVisibility(PurchaseOrderConfig.getInstance().isPriceVisible() ? View.VISIBLE : View.GONE);
		// Locale.US keeps a dot as the decimal separator whatever the device locale is.
		totalView.setText("¥" + String.format(java.util.Locale.US, "%.2f", sum));
	}

	void refreshSummary() {
		findViewById(R.id.dgc_tv_next).setEnabled(!records().isEmpty());
	}

	void next() {
		String cmId = customerSelectView.getCustomerId();
		// The dealer is checked before the lines, so a cart missing both only reports the missing
		// dealer.
		if (CommonUtils.isBlank(cmId)) {
			showToast(getString(R.string.dms_select_customer));
			return;
		}
		if (records().isEmpty()) {
			showToast(getString(R.string.dms_select_product));
			return;
		}
		Intent intent = new Intent(mContext, DMSCGOrderInfoActivity.class);
		intent.putExtra("function", function);
		intent.putExtra("cmId", cmId);
		intent.putExtra("menuId", getIntent().getStringExtra("menuId"));
		intent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
		startActivity(intent);
	}
}
