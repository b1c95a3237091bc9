/*
 * Collects delivery, discount, order type and remark for one customer's cart, locates the device,
 * then submits the order. onCreate reads the customer from the intent, falling back to an empty
 * CustomerInfo, and looks up a cached draft in ProductSelectManager's orderCache. It builds the
 * form with several parts hidden, starts the LocationTracker and requests the order config (1025)
 * for the customer. Location callbacks are posted to the main looper, where runnables update
 * orderInfo. submitOrder puts the form fields, the location and the JxcCache product records for
 * the customer into one request (1008) handled by OrderInfoHandler. The tracker runs from onCreate
 * until onDestroy.
 */
package com.wellavan.lightapp.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.order.model.OrderPickerItem;
import com.wellavan.lightapp.order.net.OrderCommand;
import com.wellavan.lightapp.order.net.OrderReportThread;
import com.wellavan.lightapp.order.view.OrderInputView;
import com.wellavan.lightapp.order.view.OrderSelectView;
import com.wellavan.lightapp.product.NumberInputPopup;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.view.CustomerAddressSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单信息：收货地址、优惠金额（或折扣）、应付、订单类型、附加录入、备注与扩展字段，定位后提交。
 * 提交结果由 OrderInfoHandler 处理（1008）；rescd 2 时确认后以 forceOrderFlag 1 重新提交。
 */
public class OrderInfoActivity extends WqBaseActivity {

	/** 提交的位置与设备信息 */
	static class OrderLocation {
		/**
		 * Every field starts as an empty string, so the ones submitOrder sends are never null; of
		 * these, submitOrder reads only address, lonLat and mockLocation.
		 */
		String address = "";
		String lonLat = "";
		String cellId = "";
		String countryCode = "";
		String areaCode = "";
		String networkCode = "";
		String radioType = "";
		String osVersion = "";
		String deviceModel = "";
		String extraInfo = "";
		String province = "";
		String city = "";
		String district = "";
		String street = "";
		String streetNumber = "";
		String remarkInfo = "";
		/**
		 * Starts at "0" and is sent as order.mockLocation.
		 */
		String mockLocation = "0";
	}

	/** 定位结果交给主线程写进 orderInfo */
	class LocationCallback implements com.wellavan.compons.location.LocationCallback {
		final OrderInfoActivity activity = OrderInfoActivity.this;
		/**
		 * Bound to the main looper, so whatever thread the tracker calls back on, the runnables
		 * run on the UI thread.
		 */
		private final Handler mainHandler = new Handler(Looper.getMainLooper());

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			mainHandler.post(new OrderInfoLocationRunnable(this, locationInfo));
		}

		@Override
		public void onLocationFailed() {
			// A failed fix is also posted to the main thread, through
			// OrderInfoClearLocationRunnable.
			mainHandler.post(new OrderInfoClearLocationRunnable(this));
		}
	}

	/**
	 * Never null after onCreate, although its id and name may be null; submitOrder sends empty
	 * strings in that case.
	 */
	CustomerInfo customer;
	String customerId;
	OrderLocation orderInfo = new OrderLocation();
	LocationInfo currentLocation;
	/**
	 * Set to the cached draft only when an orderId extra is present; otherwise it stays null even
	 * if a draft exists.
	 */
	OrderBean editOrder;
	OrderBean cachedOrder;
	/**
	 * Sent as they are, empty, if no address is ever chosen.
	 */
	String contactName = "";
	String contactPhone = "";
	String addressDetail = "";
	String fullAddress = "";
	String forceOrderFlag = "0";
	/**
	 * Taken from the isSeniorVisit extra, false when absent.
	 */
	boolean notifyOrderChanged;
	ArrayList<String> picPaths = new ArrayList<String>();
	List<OrderPickerItem> orderTypes = new ArrayList<OrderPickerItem>();
	CustomerAddressSelectView addressSelectView;
	EditText discountAmountView;
	TextView payAmountView;
	OrderInputView extraInputView;
	OrderInputView remarkInputView;
	OrderSelectView typeSelectView;
	LinearLayout extraFieldsLayout;
	EditText noteEdit;
	Button submitButton;
	private LocationTracker tracker;
	private OrderInfoHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_layout_info);
		handler = new OrderInfoHandler(this);
		customer = (CustomerInfo) getIntent().getSerializableExtra("customer");
		if (customer == null) {
			customer = new CustomerInfo();
		}
		customerId = customer.id;
		notifyOrderChanged = getIntent().getBooleanExtra("isSeniorVisit", false);
		// Looks the draft up by customer id, the key OrderDetailActivity.modifyOrder stores it
		// under.
		cachedOrder = ProductSelectManager.getInstance().orderCache.get(customer.id);
		if (getIntent().getStringExtra("orderId") != null) {
			editOrder = cachedOrder;
		}
		((TextView) findViewById(R.id.order_topbar_tv_center)).setText(R.string.order_info_title);
		findViewById(R.id.order_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		((TextView) findViewById(R.id.order_info_customer)).setText(customer.name);
		addressSelectView = (CustomerAddressSelectView) findViewById(R.id.order_info_address);
		addressSelectView.setCustomerId(customer.id);
		addressSelectView.setAddressSelectListener(new OrderInfoAddressSelectListener(this));
		((TextView) findViewById(R.id.order_info_amount)).setText("¥" + PriceUtils.formatTotalPrice(customerId));
		discountAmountView = (EditText) findViewById(R.id.order_info_discount);
		payAmountView = (TextView) findViewById(R.id.order_info_pay);
		payAmountView.setText("¥" + PriceUtils.formatTotalPrice(customerId));
		double sum = PriceUtils.sumItemAmount(customerId);
		// The watcher gets 0 and the summed item amount together with the min and max messages;
		// for a sum of 120.5 those are the two ends handed to it.
		discountAmountView.addTextChangedListener(new OrderInfoPriceWatcher(this, 0, sum, discountAmountView,
				getString(R.string.order_discount_min), getString(R.string.order_discount_max)));
		findViewById(R.id.btnZK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a number popup whose result goes to OrderInfoDiscountListener.
				new NumberInputPopup(mContext, new OrderInfoDiscountListener(OrderInfoActivity.this)).show();
			}
		});
		extraInputView = (OrderInputView) findViewById(R.id.order_info_extra_input);
		extraInputView.editText.setKeyListener(new OrderInfoNumberKeyListener(this));
		// The extra input, the type selector and the submit button all start hidden.
		extraInputView.setVisibility(View.GONE);
		typeSelectView = (OrderSelectView) findViewById(R.id.order_info_type);
		typeSelectView.setOnClickViewListener(new OrderInfoSelectClickListener(this));
		typeSelectView.setVisibility(View.GONE);
		remarkInputView = (OrderInputView) findViewById(R.id.order_info_remark_view);
		noteEdit = remarkInputView.editText;
		noteEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		noteEdit.addTextChangedListener(new OrderInfoTextWatcher(this));
		// The remark is prefilled only when editing an existing order.
		if (editOrder != null) {
			noteEdit.setText(editOrder.remarks);
		}
		extraFieldsLayout = (LinearLayout) findViewById(R.id.order_info_extra_fields);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setVisibility(View.GONE);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only when the remark view reports it as required; text made only of spaces
				// counts as empty.
				if (remarkInputView.isMustInput() && noteEdit.getText().toString().trim().length() == 0) {
					showToast(getString(R.string.order_remark_required));
					return;
				}
				// Disabled before the request starts, so a second tap cannot send a second order
				// while this one runs.
				submitButton.setEnabled(false);
				// Every tap resets the flag, so a forced resubmit never carries over to a later
				// normal submit.
				forceOrderFlag = "0";
				submitOrder();
			}
		});
		tracker = new LocationTracker(new LocationCallback());
		tracker.loadProviderSetting(this);
		// Gives up locating after 20000 ms, that is 20 seconds.
		tracker.setTimeout(20000);
		tracker.start(this);
		tracker.startLocating();
		// The progress dialog covers the config request for this customer (1025).
		showProgressDialog(getString(R.string.compons_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cmId", customerId == null ? "" : customerId);
		new OrderReportThread(handler, new OrderCommand(1025, "/app/order/client/v1/getOrderConfig.action", auth_code,
				params)).start();
	}

	@Override
	protected void onDestroy() {
		// Stops the tracker before super.onDestroy so no location callback is posted after the
		// screen is gone.
		tracker.stop();
		super.onDestroy();
	}

	void loadOrderTypes() {
		// Order types are fetched once (1030); later taps reuse the cached list and open the
		// picker straight away.
		if (orderTypes.size() > 0) {
			typeSelectView.setValueItems(orderTypes);
			typeSelectView.showSelect();
			return;
		}
		showProgressDialog(getString(R.string.compons_loading));
		new OrderReportThread(handler, new OrderCommand(1030, "/app/order/client/v1/getOrderTypes.action", auth_code,
				null)).start();
	}

	void submitOrder() {
		showProgressDialog(getString(R.string.compons_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order.cmId", customerId == null ? "" : customerId);
		params.put("order.cmName", customer.name == null ? "" : customer.name);
		// Empty for a new order, otherwise the id of the order being edited from the intent.
		params.put("order.id", getIntent().getStringExtra("orderId") == null ? "" : getIntent().getStringExtra("orderId"));
		params.put("order.auditStatus", getIntent().getStringExtra("auditStatus") == null ? ""
				: getIntent().getStringExtra("auditStatus"));
		// The discount is sent as typed, with no parsing here.
		params.put("order.discountAmount", discountAmountView.getText().toString());
		params.put("order.remarks", noteEdit.getText().toString());
		params.put("order.extraInput", extraInputView.getValue());
		params.put("order.orderType", typeSelectView.getSelectedId() == null ? "" : typeSelectView.getSelectedId());
		params.put("order.receiveName", contactName);
		params.put("order.receivePhone", contactPhone);
		// receiveAddr is the chosen delivery address, while address and lonLat below come from the
		// device location.
		params.put("order.receiveAddr", fullAddress);
		params.put("order.address", orderInfo.address);
		params.put("order.lonLat", orderInfo.lonLat);
		params.put("order.mockLocation", orderInfo.mockLocation);
		params.put("order.forceOrderFlag", forceOrderFlag);
		params.put("order.seniorVisitId", getIntent().getStringExtra("seniorVisitId") == null ? ""
				: getIntent().getStringExtra("seniorVisitId"));
		List<JxcCacheRecord> items = JxcCache.getInstance(mContext).loadPdCaches(customerId);
		// A null result from the cache is replaced with an empty list, so productsJson always
		// receives a list.
		params.put("order.products", OrderCartActivity.productsJson(items == null ? new ArrayList<JxcCacheRecord>() : items));
		new OrderReportThread(handler, new OrderCommand(1008, "/app/order/client/v1/submitOrder.action", auth_code,
				params)).start();
	}
}
