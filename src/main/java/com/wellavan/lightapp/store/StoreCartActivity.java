/*
 * Builds a stock report for one customer from cached cart rows and submits it. The customer and
 * product rows live in JxcCache under cacheKey, so leaving and reopening the screen restores them;
 * updateCartView reloads the rows into cartItems after each change. Product selection returns
 * through hasData, and the latest-data (what 1023) and save (what 1008) replies arrive in
 * handleMessage. A successful save clears the cache, posts reinit_activity to StoreListActivity
 * and opens StoreDetailActivity for the new report.
 */
package com.wellavan.lightapp.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.report.ReportThread;
import com.wellavan.lightapp.store.report.request.LatestDataRequest;
import com.wellavan.lightapp.store.report.request.SaveStoreRequest;
import com.wellavan.lightapp.store.report.request.StoreDataResult;
import com.wellavan.lightapp.store.report.request.UploadInfoResponse;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 库存上报购物车：选客户、加商品填库存数量（缓存在本地，退出可恢复）、备注，保存后上报，成功后打开上报详情。
 */
public class StoreCartActivity extends WqBaseActivity implements View.OnClickListener {

	/** 上报内容：客户、位置、备注和商品行 */
	class CartContext {
		/**
		 * Lets helper tasks that receive this context reach the activity.
		 */
		final StoreCartActivity activity = StoreCartActivity.this;
		String address = "";
		String coords = "";
		String customerCode = "";
		String customerName = "";
		String customerLocation = "";
		String remark = "";
		/**
		 * Product rows for the report. refreshCartList copies them into the order, so they must be
		 * filled before it runs.
		 */
		final List<ProductDetail> items = new ArrayList<ProductDetail>();
	}

	/** 购物车头部：客户与客户位置 */
	class CartHeader {
		final CustomerSelectView_Vertical customerView;
		final TextView locationView;
		/**
		 * Never null, because setCmLocation stores null as an empty string.
		 */
		String cmLocation = "";

		CartHeader(View header) {
			customerView = (CustomerSelectView_Vertical) header.findViewById(R.id.store_cart_customer);
			locationView = (TextView) header.findViewById(R.id.store_cart_location);
		}

		void setCustomerName(String name) {
			customerView.setDisplayValue(name);
		}

		void setCmLocation(String location) {
			cmLocation = location == null ? "" : location;
			locationView.setText(cmLocation);
		}

		String getCmLocation() {
			return cmLocation;
		}

		void clearHeader() {
			// Clears the customer view and the shown location, but not the cached customer record.
			customerView.clearSelection();
			setCmLocation("");
		}
	}

	/** 购物车商品行：名称、数量 */
	class StoreCartAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cartItems.size();
		}

		@Override
		public Object getItem(int position) {
			return cartItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated without a parent, so layout params on the row's root are not
				// applied.
				convertView = View.inflate(mContext, R.layout.store_cart_item, null);
			}
			JxcCacheRecord item = cartItems.get(position);
			((TextView) convertView.findViewById(R.id.store_cart_item_name)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.store_cart_item_count)).setText(
					CommonUtils.toDoubleOr(item.getQuantity(), 0.0) + (item.getUnit() == null ? "" : item.getUnit()));
			return convertView;
		}

		/** 清空购物车：删除缓存的商品 */
		void clearAll() {
			// The cached rows are deleted first because updateCartView reloads from the cache. The
			// cached customer stays.
			JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
			cartItems.clear();
			updateCartView();
		}

		void resetAdapter() {
			notifyDataSetChanged();
		}
	}

	/**
	 * Shared by every cart outside a visit, so a plain stock report resumes whatever was left last
	 * time. In a visit, onCreate switches to one key per visit id.
	 */
	String cacheKey = "store_cache";
	/**
	 * Always a reload of the cache under cacheKey, refilled in place because the adapter reads
	 * this list.
	 */
	final List<JxcCacheRecord> cartItems = new ArrayList<JxcCacheRecord>();
	final CartContext cartContext = new CartContext();
	StoreCartAdapter cartAdapter;
	CartHeader cartHeader;
	ConfirmDialog clearDialog;
	ConfirmDialog exitDialog;
	ConfirmDialog saveDialog;
	EditText remarkInput;
	Button saveButton;
	View headerLayout;
	ListView listView;
	View scrollTopButton;
	LocationInfo locationInfo;
	private View emptyView;
	private TextView countView;
	private boolean isSeniorVisit;
	private LocationTracker locationTracker;
	/**
	 * Created once per screen instance, so every save attempt from this screen sends the same
	 * value.
	 */
	private final String requestId = UUID.randomUUID().toString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_layout_cart);
		initializeHandler();
		isSeniorVisit = getIntent().getBooleanExtra("isSeniorVisit", false);
		if (isSeniorVisit) {
			// A visit with seniorVisitId V1 uses store_cache_V1, keeping its cart apart from the
			// shared store_cache.
			cacheKey = "store_cache_" + getIntent().getStringExtra("seniorVisitId");
		}
		((TextView) findViewById(R.id.store_cart_title)).setText(getIntent().hasExtra("title")
				? getIntent().getStringExtra("title") : getString(R.string.store_cart_title));
		findViewById(R.id.store_cart_back).setOnClickListener(this);
		findViewById(R.id.store_cart_clear).setOnClickListener(this);
		findViewById(R.id.store_cart_records).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.store_cart_lv);
		headerLayout = View.inflate(mContext, R.layout.store_cart_header, null);
		cartHeader = new CartHeader(headerLayout);
		emptyView = headerLayout.findViewById(R.id.store_cart_empty);
		countView = (TextView) headerLayout.findViewById(R.id.store_cart_count);
		headerLayout.findViewById(R.id.store_cart_add).setOnClickListener(this);
		// The header holds the customer, empty hint, count and add button. It is added before
		// setAdapter, which older Android versions require, so it scrolls with the rows.
		listView.addHeaderView(headerLayout);
		cartAdapter = new StoreCartAdapter();
		listView.setAdapter(cartAdapter);
		scrollTopButton = findViewById(R.id.store_cart_top);
		listView.setOnScrollListener(new CartScrollListener(this));
		scrollTopButton.setOnClickListener(this);
		remarkInput = (EditText) findViewById(R.id.store_cart_remark);
		remarkInput.addTextChangedListener(new CartInputFormatWatcher(this));
		saveButton = (Button) findViewById(R.id.store_cart_save);
		saveButton.setOnClickListener(this);

		cartHeader.customerView.setLabel(getString(R.string.customer));
		cartHeader.customerView.setHint(getString(R.string.select_customer_tips));
		cartHeader.customerView.setOnCustomerSelectListener(new CartCustomerListener(this));

		clearDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.store_cart_clear_ask),
				ConfirmDialog.DEFAULT_STYLE, new CartClearDialogListener(this));
		exitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.store_cart_exit_ask),
				ConfirmDialog.DEFAULT_STYLE, new CartExitDialogListener(this));
		saveDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.store_cart_save_ask),
				ConfirmDialog.DEFAULT_STYLE, new CartSaveDialogListener(this));

		if (isSeniorVisit) {
			// In a visit the customer comes from the intent, the id doubling as the code, and the
			// picker is locked.
			CustomerInfo customer = new CustomerInfo();
			customer.id = getIntent().getStringExtra("cmId");
			customer.code = customer.id;
			customer.name = getIntent().getStringExtra("cmName");
			customer.location = getIntent().getStringExtra("cmLocation");
			cartHeader.customerView.setCmCustomerInfo(customer);
			cartHeader.customerView.setEditable(false);
			// The cached customer for this key is replaced, so openProductSelect and the save
			// check find a customer even on a fresh visit.
			JxcCache.getInstance(mContext).deleteCmCache(cacheKey);
			JxcCache.getInstance(mContext).saveCmCache(JxcCache.getInstance(mContext).toCmCache(customer, cacheKey));
			cartHeader.setCmLocation(customer.location);
		} else {
			// Outside a visit, the customer left in the cache is restored, with its address as the
			// shown location.
			CartRecord record = JxcCache.getInstance(mContext).loadCmCache(cacheKey);
			if (record != null) {
				cartHeader.customerView.setCmCustomerInfo(JxcCache.getInstance(mContext).fromCmCache(record));
				cartHeader.setCmLocation(record.getAddress());
			}
		}
		EventBus.getInstance().addObserver(this);
		// Rows are shown before locating starts, so the cart appears without waiting for a fix.
		updateCartView();
		startLocation();
	}

	private void startLocation() {
		locationTracker = new LocationTracker(new LocationCallback() {
			@Override
			public void onLocationReceived(LocationInfo location) {
				// The tracker stops on the first fix or failure, so only one position is taken.
				// The outcome is handed, with cartContext, to a task run on the UI thread.
				locationTracker.stop();
				runOnUiThread(new CartLocationTask(cartContext, location));
			}

			@Override
			public void onLocationFailed() {
				locationTracker.stop();
				runOnUiThread(new CartLocationResetTask(cartContext));
			}
		});
		locationTracker.loadProviderSetting(this);
		locationTracker.setTimeout(10000);
		locationTracker.start(this);
		locationTracker.startLocating();
	}

	/** 重新读购物车缓存并刷新界面 */
	void updateCartView() {
		cartItems.clear();
		List<JxcCacheRecord> cached = JxcCache.getInstance(mContext).loadPdCaches(cacheKey);
		if (cached != null) {
			cartItems.addAll(cached);
		}
		cartAdapter.notifyDataSetChanged();
		emptyView.setVisibility(cartItems.isEmpty() ? View.VISIBLE : View.GONE);
		// The count is the number of rows, not the sum of quantities.
		countView.setText(getString(R.string.store_cart_count, cartItems.size()));
		saveButton.setEnabled(!cartItems.isEmpty());
		// 购物车有商品时换客户先询问，同 SalesCartActivity.updateSummary
		cartHeader.customerView.setOnSelectClickDialog(cartItems.isEmpty() ? null
				: getString(R.string.store_cart_change_customer_ask), new CartCustomerChangeListener(this));
	}

	/** 选中客户后带出该客户最近一次上报的商品 */
	static void loadCartForCustomer(StoreCartActivity activity, String cmId) {
		LatestDataRequest request = new LatestDataRequest(LoginSettings.getInstance().getToken(activity), cmId, false);
		// Runs on a ReportThread that posts its reply to the activity's mHandler.
		new ReportThread(activity.mHandler, request).start();
	}

	/** 按保存确认时整理好的 cartContext 上报 */
	void refreshCartList() {
		OrderEntity order = new OrderEntity();
		order.cmId = cartContext.customerCode;
		order.cmName = cartContext.customerName;
		// Outside a visit, visitImplementId is sent empty.
		order.visitImplementId = isSeniorVisit ? getIntent().getStringExtra("seniorVisitId") : "";
		order.locationC = cartContext.coords;
		order.locationA = cartContext.address;
		order.remarks = cartContext.remark;
		order.products.addAll(cartContext.items);
		showProgressDialog(getString(R.string.store_cart_submitting));
		// The literal "1" and the per-screen requestId go with the order.
		new ReportThread(mHandler, new SaveStoreRequest(LoginSettings.getInstance().getToken(this), order, "1", requestId)).start();
	}

	private void openProductSelect() {
		// Products cannot be added before a customer is cached under cacheKey.
		if (JxcCache.getInstance(mContext).loadCmCache(cacheKey) == null) {
			showToast(getString(R.string.rg_first_cm_than_product));
			return;
		}
		Intent intent = new Intent(mContext, ProductSelectActivityNew.class);
		ProductSearchConfig searchConfig = new ProductSearchConfig();
		searchConfig.filterType = ProductSelectManager.SceneType.STORE;
		// The label passed is cacheKey itself, so selection works on this cart's key.
		searchConfig.label = cacheKey;
		searchConfig.showSearch = true;
		searchConfig.clickable = true;
		searchConfig.editable = true;
		searchConfig.multiSelect = true;
		searchConfig.entityClass = getClass();
		searchConfig.jsonCache.addAll(cartItems);
		intent.putExtra("param", searchConfig);
		startActivityForResult(intent, 1111);
	}

	/** 商品选择带回的商品行存入购物车缓存 */
	@SuppressWarnings("unchecked")
	@Override
	public void hasData(EventBus.DataEvent dataEvent) {
		// A payload that is not a List is ignored; a List replaces the whole cart.
		if (!(dataEvent.data instanceof List)) {
			return;
		}
		JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
		for (JxcCacheRecord rec : (List<JxcCacheRecord>) dataEvent.data) {
			rec.setOrderNo(cacheKey);
			// Each row gets the current time in milliseconds as parentId, read anew for every row.
			rec.setParentId(Long.valueOf(System.currentTimeMillis()));
			JxcCache.getInstance(mContext).savePdCache(rec);
		}
		updateCartView();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1008: {
			dismissProgressDialog();
			UploadInfoResponse resp = (UploadInfoResponse) msg.obj;
			// Success needs a parsed reply with code "1". Both the product rows and the customer
			// for this key are then deleted, so the next report starts empty.
			if (resp != null && resp.isSuccess() && "1".equals(resp.code)) {
				JxcCache.getInstance(mContext).deletePdCachesByU(cacheKey);
				JxcCache.getInstance(mContext).deleteCmCache(cacheKey);
				EventBus.getInstance().post("reinit_activity", null, StoreListActivity.class);
				Intent intent = new Intent(mContext, StoreDetailActivity.class);
				intent.putExtra("storeNo", resp.orderNo);
				startActivity(intent);
				finish(false);
			} else {
				// A null reply or an empty server message falls back to the timeout text.
				String message = resp == null ? null : resp.message;
				CustomerToast.showToastWithDuration(mContext, TextUtils.isEmpty(message) ? getString(R.string.connect_timeout) : message, Toast.LENGTH_SHORT);
			}
			break;
		}
		case 1023: {
			StoreDataResult result = (StoreDataResult) msg.obj;
			// Only an empty cart is filled, so rows already in the cart are never overwritten by
			// the latest report.
			if (result != null && result.isSuccess() && "1".equals(result.code) && cartItems.isEmpty()
					&& result.storeOrder != null && result.storeOrder.products != null) {
				for (ProductDetail item : result.storeOrder.products) {
					// the reply keeps the name in id and the unit id in inputUnit
					item.setName(item.id);
					// The unit id is moved into remark, empty when absent, before the row is
					// cached under this cart's key.
					item.setRemark(item.getInputUnit() == null ? "" : item.getInputUnit());
					item.setOrderNo(cacheKey);
					JxcCache.getInstance(mContext).savePdCache(item);
				}
				updateCartView();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void back() {
		// The exit prompt appears only outside a visit, with rows both in memory and in the cache,
		// and not while it is already showing. In every other case back proceeds at once.
		if (!cartItems.isEmpty() && !isSeniorVisit && !exitDialog.isShowing()
				&& JxcCache.getInstance(mContext).loadPdCaches(cacheKey).size() > 0) {
			exitDialog.show();
			return;
		}
		super.back();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_cart_back:
			back();
			break;
		case R.id.store_cart_clear:
			// No clear prompt for an empty cart.
			if (!cartItems.isEmpty()) {
				clearDialog.show();
			}
			break;
		case R.id.store_cart_add:
			openProductSelect();
			break;
		case R.id.store_cart_records:
			startActivity(new Intent(mContext, StoreListActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.store_cart_top:
			// Position 0 is the header view, so this scrolls to the very top.
			listView.setSelection(0);
			break;
		case R.id.store_cart_save:
			if (JxcCache.getInstance(mContext).loadCmCache(cacheKey) == null) {
				showToast(getString(R.string.select_customer_tips));
				return;
			}
			for (JxcCacheRecord item : cartItems) {
				// Zero is accepted. A missing or negative quantity, such as -1, stops the save and
				// names the product.
				if (item.getQuantity() == null || item.getQuantity() < 0) {
					showToast(getString(R.string.store_cart_count_invalid, item.getName()));
					return;
				}
			}
			// Disabled before the confirmation so another tap cannot open a second dialog.
			saveButton.setEnabled(false);
			saveDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the EventBus observer added in onCreate, and releases the tracker if
		// startLocation created one.
		EventBus.getInstance().deleteObserver(this);
		if (locationTracker != null) {
			locationTracker.destroy();
		}
		super.onDestroy();
	}
}
