/*
 * Builds and submits a van-store sale. The cart lines live in JxcCache under functionId, so they
 * survive leaving the screen. DMSCPCartManager reads them, and refreshLines redraws the list and
 * the total on every resume. The product picker opens with the current lines, and its result comes
 * back through the EventBus callback hasData, which replaces the cached lines; the next
 * refreshLines then shows them. A location is requested once at start. submit builds a ChepuOrder
 * from the store, the lines, the remark and the location, and saves it on a RequestThread whose
 * reply reaches SaveHandler.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.chepuxiaoshou.manager.SalesPermissionManager;
import com.wellavan.lightapp.dms.chepuxiaoshou.model.ChepuOrder;
import com.wellavan.lightapp.dms.chepuxiaoshou.request.RequestThread;
import com.wellavan.lightapp.dms.chepuxiaoshou.task.request.OrderSaveRequest;
import com.wellavan.lightapp.dms.chepuxiaoshou.task.request.SimpleResponse;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

import java.util.ArrayList;
import java.util.List;

/**
 * 车铺销售购物车: the store ("cmId" from a visit, or chosen), the cached product lines of the sale
 * and its location; "提交" saves the sale.
 */
public class DMSCPCartActivity extends WqBaseActivity {

	/**
	 * The cache key of this cart; a sale started from a visit uses its own key, so its cart stays
	 * apart from a standalone sale's cart.
	 */
	String functionId = "dms_cp";
	String customerCode;
	String customerType = "2";
	CustomerSelectView_Vertical customerView;
	DMSCPCartManager cartManager;
	ConfirmDialog dialog;
	ListView listView;
	View bottomBar;
	View backTopButton;
	EditText remarkEdit;
	TextView totalView;
	/**
	 * Not a view: it holds the address and coordinates that submit copies into the order.
	 */
	CartLocation locationView = new CartLocation();
	LocationInfo locationInfo;
	LocationTracker locationTracker;
	/**
	 * Display strings for the adapter; refreshLines refills this same list in place.
	 */
	final List<String> lines = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	final Handler handler = new SaveHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_cp_cart);
		if (getIntent().getBooleanExtra("isSeniorVisit", false)) {
			functionId = "dms_cp_visit";
		}
		customerView = (CustomerSelectView_Vertical) findViewById(R.id.dcc_csv_customer);
		listView = (ListView) findViewById(R.id.dcc_lv_products);
		bottomBar = findViewById(R.id.dcc_ll_bottom);
		backTopButton = findViewById(R.id.dcc_tv_top);
		remarkEdit = (EditText) findViewById(R.id.dcc_et_remark);
		totalView = (TextView) findViewById(R.id.dcc_tv_total);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new CartScrollListener(this));
		// The manager runs this callback when it changes the cart, such as after clear, so the
		// list and total are redrawn.
		cartManager = new DMSCPCartManager(this, functionId, new Runnable() {
			@Override
			public void run() {
				refreshLines();
			}
		});
		dialog = new ConfirmDialog(this, getString(R.string.dms_cart_clear_tip), ConfirmDialog.TYPE_TWO_BUTTONS,
				new CartDialogClickListener(this));
		customerView.setOnCustomerSelectListener(new CartCustomerChangeListener(this));
		findViewById(R.id.dcc_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dcc_tv_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		findViewById(R.id.dcc_tv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductSelectActivityNew.class);
				ProductSearchConfig config = new ProductSearchConfig();
				config.filterType = ProductSelectManager.SceneType.DMS_CP;
				// label carries the chosen store code, which is still null if no store has been
				// chosen.
				config.label = customerCode;
				config.usePriceData = true;
				config.editable = true;
				config.multiSelect = true;
				config.entityClass = DMSCPCartActivity.class;
				// Filled with the current lines, so the picker starts from what the cart already
				// holds.
				config.jsonCache.addAll(cartManager.lines());
				intent.putExtra("param", config);
				startActivity(intent);
			}
		});
		View gift = findViewById(R.id.dcc_tv_gift);
		// The gift button is shown only when the permission manager allows gifts to be modified.
		gift.setVisibility(SalesPermissionManager.getInstance().canModifyGift() ? View.VISIBLE : View.GONE);
		gift.setOnClickListener(new CartGiftModifyClickListener(this));
		findViewById(R.id.dcc_tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		String cmId = getIntent().getStringExtra("cmId");
		// A store passed in from a visit is preselected, with its id also used as its code, and
		// the select listener runs as if the user had chosen it.
		if (!CommonUtils.isBlank(cmId)) {
			CustomerInfo c = new CustomerInfo();
			c.id = cmId;
			c.code = cmId;
			c.name = getIntent().getStringExtra("cmName");
			customerView.setCmCustomerInfo(c);
			new CartCustomerSelectListener(this).onCustomerSelected(c);
		}
		// One location request per screen; the callback stops the tracker on the first result, and
		// onDestroy stops it again.
		locationTracker = new LocationTracker(new LocationCallback());
		locationTracker.loadProviderSetting(this);
		locationTracker.start(this);
		locationTracker.startLocating();
		// Registers the activity for the picker's data event, which arrives in hasData.
		EventBus.getInstance().addObserver(this);
	}

	/** The lines the product picker hands back (product id, count, price) replace the cart's (the picker names them). */
	@SuppressWarnings("unchecked")
	@Override
	public void hasData(EventBus.DataEvent event) {
		// The cached lines are deleted first, so the picker's list replaces the cart instead of
		// merging into it; an empty list empties the cart.
		JxcCache.getInstance(mContext).deletePdCachesByU(functionId);
		for (JxcCacheRecord r : (List<JxcCacheRecord>) event.data) {
			// Each record is stamped with functionId, so lines() finds it under this cart's key.
			r.setOrderNo(functionId);
			JxcCache.getInstance(mContext).savePdCache(r);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshLines();
	}

	@Override
	protected void onDestroy() {
		// The tracker is always created in onCreate, so it needs no null check here.
		locationTracker.stop();
		super.onDestroy();
	}

	/** The store chosen (or cleared with null). */
	void applyCustomerCode(String code) {
		// Clearing with null keeps the permissions already loaded; only a non-null code loads new
		// ones.
		customerCode = code;
		if (code != null) {
			SalesPermissionManager.getInstance().loadPermissions(code);
		}
	}

	void refreshCustomer(String code, String type) {
		customerCode = code;
		customerType = type;
		refreshLines();
	}

	void refreshLines() {
		lines.clear();
		double sum = 0;
		for (JxcCacheRecord r : cartManager.lines()) {
			// A null quantity or price counts as 0, so that line adds nothing to the total.
			double q = r.getQuantity() == null ? 0 : r.getQuantity();
			double p = r.getPrice() == null ? 0 : r.getPrice();
			// For example, quantity 3 at price 2.5 adds 7.5.
			sum += q * p;
			lines.add(r.name + "  x" + q + "  ¥" + p);
		}
		adapter.notifyDataSetChanged();
		// Locale.US fixes a dot as the decimal separator, so a total of 7.5 shows as "¥7.50".
		totalView.setText("¥" + String.format(java.util.Locale.US, "%.2f", sum));
	}

	void submit() {
		// The checks run in order, store first and then at least one line; a failed check only
		// shows a toast.
		if (CommonUtils.isBlank(customerCode)) {
			showToast(getString(R.string.dms_select_customer));
			return;
		}
		List<JxcCacheRecord> records = cartManager.lines();
		if (records.isEmpty()) {
			showToast(getString(R.string.dms_select_product));
			return;
		}
		ChepuOrder order = new ChepuOrder();
		order.cmId = customerCode;
		// Null when the sale was not started from a visit.
		order.visitImplementId = getIntent().getStringExtra("seniorVisitId");
		order.remark = remarkEdit.getText().toString();
		order.locationA = locationView.address;
		order.locationC = locationView.coordinates;
		// The receiver fields are sent as empty strings rather than null.
		order.receiveName = "";
		order.receivePhone = "";
		order.receiveTel = "";
		order.receiveAddr = "";
		for (JxcCacheRecord r : records) {
			ProductDetail d = new ProductDetail();
			// The cached record's code becomes the product id.
			d.setId(r.code);
			d.setOrderCount(r.getQuantity());
			d.setOrderPrice(r.getPrice());
			d.setInputUnit(r.getUnit());
			order.products.add(d);
		}
		showProgressDialog("");
		// The reply comes back to SaveHandler as message 1008.
		new RequestThread(handler, new OrderSaveRequest(auth_code, order, "", getIntent().getStringExtra("menuId"),
				String.valueOf(System.currentTimeMillis()))).start();
	}

	class SaveHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// Only message 1008 is handled; any other message just closes the dialog.
			if (msg.what == 1008) {
				SimpleResponse response = (SimpleResponse) msg.obj;
				// Success needs a non-null response, isSuccess and responseCode "1". Both the
				// cached lines and the cached store for this key are then removed, so the next
				// sale starts empty.
				if (response != null && response.isSuccess() && "1".equals(response.responseCode)) {
					JxcCache.getInstance(mContext).deletePdCachesByU(functionId);
					JxcCache.getInstance(mContext).deleteCmCache(functionId);
					showToast(getString(R.string.save_success));
					finish();
				} else {
					// Shows the server's message, or the timeout text when there is no message.
					showToast(response == null || CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
				}
			}
		}
	}

	class LocationCallback implements com.wellavan.compons.location.LocationCallback {

		/**
		 * Gives the enclosing activity to the location tasks, which are handed this callback.
		 */
		final DMSCPCartActivity cartActivity = DMSCPCartActivity.this;

		@Override
		public void onLocationFailed() {
			// Stops after the first result either way, so the screen takes at most one location.
			locationTracker.stop();
			runOnUiThread(new LocationClearTask(this));
		}

		@Override
		public void onLocationReceived(LocationInfo location) {
			locationTracker.stop();
			runOnUiThread(new LocationUpdateTask(this, location));
		}
	}
}
