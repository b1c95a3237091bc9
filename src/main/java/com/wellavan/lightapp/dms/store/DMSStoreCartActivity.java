/*
 * Lets the user pick a store, add counted products and send a store report. Product lines live in
 * JxcCache under cmId: the picker's result arrives through hasData, which rewrites that cache, and
 * onResume reloads it into cartItems and the adapter. Confirm needs a cached store before it opens
 * a dialog. submit builds an OrderEntity from order and sends it through ReportThread, whose reply
 * comes back to SubmitHandler. A location tracker starts in onCreate and stops after its first
 * result or in onDestroy.
 */
package com.wellavan.lightapp.dms.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.view.FloatScrollView;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.report.ReportThread;
import com.wellavan.lightapp.store.report.request.SaveStoreRequest;
import com.wellavan.lightapp.store.report.request.UploadInfoResponse;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * DMS门店上报购物车: the store and the counted products cached under cmId ("dms_store_cache",
 * the key DMSStoreInitActivity checks); "确认" takes the lines into the report, "提交" sends it.
 */
public class DMSStoreCartActivity extends WqBaseActivity {

	String cmId = "dms_store_cache";
	/**
	 * The same list object is cleared and refilled by reloadCart and is handed to both the adapter
	 * and the picker.
	 */
	final List<JxcCacheRecord> cartItems = new ArrayList<JxcCacheRecord>();
	DMSStoreCartAdapter cartAdapter;
	/**
	 * Its product list, not cartItems, drives the shown count, the submit button and what submit
	 * sends.
	 */
	DMSStoreOrder order = new DMSStoreOrder();
	LocationInfo currentLocation;
	CustomerSelectView_Vertical customerView;
	View headerView;
	View footerView;
	View floatingBar;
	View submitButton;
	ConfirmDialog confirmDialog;
	ConfirmDialog clearCartDialog;
	ConfirmDialog leaveCartDialog;
	LocationTracker locationTracker;
	/**
	 * Fixed for the life of this screen, so every submit from it sends the same id.
	 */
	final String requestId = UUID.randomUUID().toString();
	/**
	 * Created along with the activity on the main thread, so replies from ReportThread are handled
	 * there.
	 */
	final Handler handler = new SubmitHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_store_cart);
		// A blank or missing title falls back to the default store title.
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dsc_tv_title)).setText(CommonUtils.isBlank(title) ? getString(R.string.dms_store_title) : title);
		customerView = (CustomerSelectView_Vertical) findViewById(R.id.dsc_csv_customer);
		headerView = findViewById(R.id.dsc_tv_header);
		footerView = findViewById(R.id.dsc_ll_footer);
		floatingBar = findViewById(R.id.dsc_tv_floating);
		submitButton = findViewById(R.id.dsc_tv_submit);
		cartAdapter = new DMSStoreCartAdapter(this, this);
		((ListView) findViewById(R.id.dsc_lv_products)).setAdapter(cartAdapter);
		((FloatScrollView) findViewById(R.id.dsc_fsv_scroll)).scrollListener = new ScrollVisibilityListener(this);
		customerView.setOnCustomerSelectListener(new CustomerChangeListener(this));
		customerView.setClearListener(new CustomerSelectCallback(this));
		confirmDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.store_report_tip),
				ConfirmDialog.TYPE_CONFIRM, new CartConfirmDialogListener(this));
		clearCartDialog = new ConfirmDialog(this, getString(R.string.dms_cart_clear_tip), ConfirmDialog.TYPE_TWO_BUTTONS,
				new ClearCartDialogListener(this));
		leaveCartDialog = new ConfirmDialog(this, getString(R.string.dms_store_leave_tip), ConfirmDialog.TYPE_TWO_BUTTONS,
				new LeaveCartDialogListener(this));
		findViewById(R.id.dsc_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no lines cached the screen closes at once; otherwise the user must confirm
				// leaving.
				if (cartItems.isEmpty()) {
					back();
				} else {
					leaveCartDialog.show();
				}
			}
		});
		findViewById(R.id.dsc_tv_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearCartDialog.show();
			}
		});
		findViewById(R.id.dsc_tv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker gets the chosen store id as label and the current lines in jsonCache;
				// its result comes back through hasData.
				Intent intent = new Intent(mContext, ProductSelectActivityNew.class);
				ProductSearchConfig config = new ProductSearchConfig();
				config.filterType = ProductSelectManager.SceneType.DMS_STORE;
				config.label = customerView.getCustomerId();
				config.editable = true;
				config.multiSelect = true;
				config.entityClass = DMSStoreCartActivity.class;
				config.jsonCache.addAll(cartItems);
				intent.putExtra("param", config);
				startActivity(intent);
			}
		});
		findViewById(R.id.dsc_tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm is refused until a store has been cached under cmId.
				if (JxcCache.getInstance(mContext).loadCmCache(cmId) == null) {
					showToast(getString(R.string.dms_select_customer));
					return;
				}
				submitButton.setEnabled(false);
				confirmDialog.show();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// A store already cached under cmId is shown in the selector.
		if (JxcCache.getInstance(mContext).loadCmCache(cmId) != null) {
			customerView.setCmCustomerInfo(JxcCache.getInstance(mContext).fromCmCache(JxcCache.getInstance(mContext).loadCmCache(cmId)));
		}
		// Locating starts here, and ActivityHolder stops the tracker after the first fix or
		// failure.
		locationTracker = new LocationTracker(new ActivityHolder());
		locationTracker.loadProviderSetting(this);
		locationTracker.start(this);
		locationTracker.startLocating();
		// Registering is what lets the picker's result reach hasData.
		EventBus.getInstance().addObserver(this);
	}

	/** The lines the product picker hands back (product id, count) replace the cart's (the picker names them). */
	@SuppressWarnings("unchecked")
	@Override
	public void hasData(EventBus.DataEvent event) {
		// Old lines are deleted first, so the picker's list replaces the cart instead of adding to
		// it.
		JxcCache.getInstance(mContext).deletePdCachesByU(cmId);
		for (JxcCacheRecord r : (List<JxcCacheRecord>) event.data) {
			// Each line is tagged with cmId, the key that loadPdCaches and deletePdCachesByU use.
			r.setOrderNo(cmId);
			JxcCache.getInstance(mContext).savePdCache(r);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		reloadCart();
	}

	@Override
	protected void onDestroy() {
		// Stops locating if no result arrived before the screen closed.
		locationTracker.stop();
		super.onDestroy();
	}

	/** Reads the cached lines again. */
	void reloadCart() {
		cartItems.clear();
		// A null result is treated as an empty cart.
		List<JxcCacheRecord> cached = JxcCache.getInstance(mContext).loadPdCaches(cmId);
		if (cached != null) {
			cartItems.addAll(cached);
		}
		// The adapter rebuilds its rows from this list.
		cartAdapter.setItems(cartItems);
		refreshCart();
	}

	/** The number of lines taken into the report. */
	void refreshCart() {
		((TextView) findViewById(R.id.dsc_tv_count)).setText(String.valueOf(order.products.size()));
		// The submit button is shown only when the report holds products.
		submitButton.setVisibility(order.products.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** A new store with an empty cart. */
	void refreshCustomer(String customerId) {
		order.customerId = customerId;
		reloadCart();
	}

	void submit() {
		// Nothing is sent while the report has no products.
		if (order.products.isEmpty()) {
			showToast(getString(R.string.dms_select_product));
			return;
		}
		// Values are copied from order; its store name, address and location start as empty
		// strings in DMSStoreOrder.
		OrderEntity entity = new OrderEntity();
		entity.cmId = order.customerId;
		entity.cmName = order.customerName;
		entity.address = order.address;
		entity.coordinates = order.location;
		entity.products.addAll(order.products);
		showProgressDialog("");
		// The "1" and requestId go along with the entity, and the reply arrives at SubmitHandler.
		new ReportThread(handler, new SaveStoreRequest(auth_code, entity, "1", requestId)).start();
	}

	class SubmitHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog closes for every message, including the ones ignored below.
			dismissProgressDialog();
			if (msg.what != 1008) {
				return;
			}
			UploadInfoResponse resp = (UploadInfoResponse) msg.obj;
			// Success needs both a completed request and a server code of "1".
			if (resp.isSuccess() && "1".equals(resp.code)) {
				// Both the product lines and the store are removed, so the next report starts
				// empty.
				JxcCache.getInstance(mContext).deletePdCachesByU(cmId);
				JxcCache.getInstance(mContext).deleteCmCache(cmId);
				EventBus.getInstance().post(EventType.DMS_STORE);
				showToast(getString(R.string.save_success));
				finish();
			} else {
				// A completed request shows the server's message, and a failed one shows the local
				// error text.
				CustomerToast.showToast(mContext, resp.isSuccess() ? resp.message : resp.errorMessage);
			}
		}
	}

	class ActivityHolder implements LocationCallback {

		final DMSStoreCartActivity cartActivity = DMSStoreCartActivity.this;

		@Override
		public void onLocationReceived(LocationInfo location) {
			// Stopping on the first callback means the report keeps a single position.
			locationTracker.stop();
			// The result is handed to the UI thread; a failure passes null.
			runOnUiThread(new LocationResultTask(this, location));
		}

		@Override
		public void onLocationFailed() {
			locationTracker.stop();
			runOnUiThread(new LocationResultTask(this, null));
		}
	}
}
