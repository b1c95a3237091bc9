/*
 * Builds the cart of a dealer order from product lines cached in JxcCache under functionKey.
 * Opening from a senior visit switches to a separate key. The cart is reloaded from the cache on
 * every resume and after each change the list view reports. The total, the line count and the
 * submit button are then recomputed from cartListView.records. The product picker returns its
 * choice through EventBus, and hasData rewrites the cache with it. submit checks only that a
 * customer and at least one line exist before passing functionKey and the customer to
 * DMSOrderInfoActivity.
 */
package com.wellavan.lightapp.dms.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单购物车: the customer of the dealer order and its cached product lines (cache key
 * functionKey); "下一步" opens DMSOrderInfoActivity, "清空" empties the cart after confirming.
 * Opened with "menuId" and optionally "cmId"/"cmName" (visit, copy) or "orderId" (modify).
 */
public class DMSOrderCartActivity extends WqBaseActivity {

	/**
	 * Set before the list view copies it in onCreate, so the senior-visit key reaches both.
	 */
	String functionKey = "dms_order";
	boolean autoSelectFirst;
	String customerId;
	/**
	 * The customer type passed on when no customer change has set another.
	 */
	String customerType = "2";
	CustomerSelectView_Vertical customerSelectView;
	DMSOrderCartListView cartListView;
	View headerView;
	View stickyHeader;
	View titleBar;
	TextView totalView;
	TextView countView;
	View submitView;
	ConfirmDialog clearCartDialog;
	ConfirmDialog deleteDialog;
	/**
	 * Display strings built from cartListView.records; the ArrayAdapter draws this very list, so
	 * it is refilled in place.
	 */
	final List<String> lines = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_order_cart);
		if (getIntent().getBooleanExtra("isSeniorVisit", false)) {
			// A senior visit keeps its cart under its own key, apart from the plain order cart.
			functionKey = "dms_order_sv_cache";
		}
		titleBar = findViewById(R.id.doc_rl_title);
		stickyHeader = findViewById(R.id.doc_tv_sticky);
		customerSelectView = (CustomerSelectView_Vertical) findViewById(R.id.doc_csv_customer);
		cartListView = (DMSOrderCartListView) findViewById(R.id.doc_lv_products);
		totalView = (TextView) findViewById(R.id.doc_tv_total);
		countView = (TextView) findViewById(R.id.doc_tv_count);
		submitView = findViewById(R.id.doc_tv_submit);
		headerView = new View(this);
		// An empty header view sits at position 0, which is why long-click positions are shifted
		// by getHeaderViewsCount.
		cartListView.addHeaderView(headerView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		cartListView.setAdapter(adapter);
		cartListView.setOnScrollListener(new DMSOrderCartScrollListener(this));
		cartListView.functionKey = functionKey;
		// The list view runs this after a change. The order matters: the total and the bottom bar
		// read the records that refreshProducts has just reloaded.
		cartListView.onChange = new Runnable() {
			@Override
			public void run() {
				refreshProducts();
				refreshTotal();
				refreshBottom();
			}
		};
		cartListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Converts a list position to a records index; e.g. with one header, the third row
				// (position 3) selects index 2.
				cartListView.selectedPosition = position - cartListView.getHeaderViewsCount();
				deleteDialog.show();
				// Returning true consumes the long press.
				return true;
			}
		});
		clearCartDialog = new ConfirmDialog(this, getString(R.string.dms_cart_clear_tip), ConfirmDialog.TYPE_TWO_BUTTONS,
				new DMSOrderCartConfirmDialogClickListener(this));
		deleteDialog = new ConfirmDialog(this, getString(R.string.dms_cart_delete_tip), ConfirmDialog.TYPE_TWO_BUTTONS,
				new DMSOrderCartDialogClickListener(this));
		customerSelectView.setOnCustomerSelectListener(new DMSOrderCartCustomerViewListener(this));
		customerSelectView.setClearListener(new DMSOrderCartCustomerClearListener(this));
		findViewById(R.id.doc_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.doc_tv_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearCartDialog.show();
			}
		});
		findViewById(R.id.doc_tv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductSelectActivityNew.class);
				ProductSearchConfig config = new ProductSearchConfig();
				config.filterType = ProductSelectManager.SceneType.DMS_ORDER;
				// The picker receives the current customer id through label and the current cart
				// lines through jsonCache.
				config.label = customerId;
				config.usePriceData = true;
				config.editable = true;
				config.multiSelect = true;
				config.entityClass = DMSOrderCartActivity.class;
				config.jsonCache.addAll(cartListView.records);
				intent.putExtra("param", config);
				startActivity(intent);
			}
		});
		View gift = findViewById(R.id.doc_tv_gift);
		// The gift button shows only when the order configuration allows gift changes.
		gift.setVisibility(PurchaseOrderConfig.getInstance().isCanModifyGift() ? View.VISIBLE : View.GONE);
		gift.setOnClickListener(new DMSOrderCartGiftModifyClickListener(this));
		submitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		loadCustomer();
		// Registers with EventBus so that hasData receives the picker's lines.
		EventBus.getInstance().addObserver(this);
	}

	/** The lines the product picker hands back (product id, count, price) replace the cart's (the picker names them). */
	@SuppressWarnings("unchecked")
	@Override
	public void hasData(EventBus.DataEvent event) {
		JxcCache.getInstance(mContext).deletePdCachesByU(functionKey);
		for (JxcCacheRecord r : (List<JxcCacheRecord>) event.data) {
			// Stamping functionKey as the order number files each line under this cart's key,
			// where loadPdCaches finds it.
			r.setOrderNo(functionKey);
			JxcCache.getInstance(mContext).savePdCache(r);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshProducts();
		refreshTotal();
		refreshBottom();
	}

	/** The customer of the intent, else the cached one, else the only customer of the offline data. */
	void loadCustomer() {
		String cmId = getIntent().getStringExtra("cmId");
		ArrayList<CustomerInfo> found = new ArrayList<CustomerInfo>();
		// A cmId from the intent is looked up offline. If it is not found, a bare customer is
		// built from cmId and cmName, so an unknown id still yields one customer.
		if (!CommonUtils.isBlank(cmId)) {
			ArrayList<CustomerInfo> byId = OfflineDataCache.getInstance(mContext).getCustomersByIds(cmId);
			if (byId != null) {
				found.addAll(byId);
			}
			if (found.isEmpty()) {
				CustomerInfo c = new CustomerInfo();
				c.id = cmId;
				c.name = getIntent().getStringExtra("cmName");
				found.add(c);
			}
			autoSelectFirst = true;
			new DMSOrderCartCustomerCallback(this).onCustomersLoaded(0, found);
		} else if (JxcCache.getInstance(mContext).loadCmCache(functionKey) != null) {
			CustomerInfo c = JxcCache.getInstance(mContext).fromCmCache(JxcCache.getInstance(mContext).loadCmCache(functionKey));
			found.add(c);
			new DMSOrderCartCustomerFallbackCallback(this).onCustomersLoaded(1, found);
			if (c != null) {
				// customerId is set here directly, so submit's customer check passes before any
				// selection event.
				customerId = c.id;
			}
		}
	}

	/** A new customer: its id and type are kept for the order. */
	void onCustomerChanged(String cmId, String type) {
		customerId = cmId;
		customerType = type;
		// The cart is then redrawn in the same order as in onResume.
		refreshProducts();
		refreshTotal();
		refreshBottom();
	}

	void refreshProducts() {
		// records is rebuilt from the cache each time; a null load leaves the cart empty.
		cartListView.records.clear();
		List<JxcCacheRecord> cached = JxcCache.getInstance(mContext).loadPdCaches(functionKey);
		if (cached != null) {
			cartListView.records.addAll(cached);
		}
		lines.clear();
		for (JxcCacheRecord r : cartListView.records) {
			// e.g. a line of 2 at 3.5 shows as "name  x2  ¥3.50".
			lines.add(r.name + "  x" + fmt(r.getQuantity()) + "  ¥" + fmt(r.getPrice()));
		}
		adapter.notifyDataSetChanged();
	}

	static String fmt(Double d) {
		// A null amount reads as "0".
		if (d == null) {
			return "0";
		}
		// Whole numbers drop the decimals and others get two: 4.0 gives "4" and 4.256 gives
		// "4.26". Locale.US keeps a dot as the separator.
		return d == Math.rint(d) ? String.valueOf(d.longValue()) : String.format(java.util.Locale.US, "%.2f", d);
	}

	double total() {
		double sum = 0;
		for (JxcCacheRecord r : cartListView.records) {
			// A null quantity or price counts as 0, so that line adds nothing; e.g. 2 x 3.5 plus 1
			// x null sums to 7.
			double q = r.getQuantity() == null ? 0 : r.getQuantity();
			double p = r.getPrice() == null ? 0 : r.getPrice();
			sum += q * p;
		}
		return sum;
	}

	void refreshTotal() {
		totalView.setText("¥" + fmt(total()));
	}

	void refreshBottom() {
		countView.setText(String.valueOf(cartListView.records.size()));
		// An empty cart disables the submit button, matching the product check in submit.
		submitView.setEnabled(!cartListView.records.isEmpty());
	}

	void submit() {
		// Either the view's selected customer or the remembered customerId is enough; if both are
		// blank, a toast stops the submit.
		if (CommonUtils.isBlank(customerSelectView.getCustomerId()) && CommonUtils.isBlank(customerId)) {
			showToast(getString(R.string.dms_select_customer));
			return;
		}
		if (cartListView.records.isEmpty()) {
			showToast(getString(R.string.dms_select_product));
			return;
		}
		Intent intent = new Intent(mContext, DMSOrderInfoActivity.class);
		intent.putExtra("functionKey", functionKey);
		// customerId takes precedence over the view's selection when both are set.
		intent.putExtra("cmId", CommonUtils.isBlank(customerId) ? customerSelectView.getCustomerId() : customerId);
		intent.putExtra("customerType", customerType);
		// Passed through unchanged; it is null when the cart was opened without an orderId.
		intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
		intent.putExtra("menuId", getIntent().getStringExtra("menuId"));
		// The senior-visit flag travels on under the name isFromOtherModule.
		intent.putExtra("isFromOtherModule", getIntent().getBooleanExtra("isSeniorVisit", false));
		intent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
		startActivity(intent);
	}
}
