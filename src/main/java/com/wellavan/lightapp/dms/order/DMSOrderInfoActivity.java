/*
 * The last step of the dealer-order cart collects the receiver address, a remark and a location
 * fix. After a confirm dialog it saves the order built from the cart's cached lines. The amount is
 * summed from JxcCache once when the screen opens. The location tracker starts in onCreate and is
 * stopped after its first result or in onDestroy. The save reply goes to DMSOrderInfoHandler
 * through mHandler.
 */
package com.wellavan.lightapp.dms.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.order.model.OrderDraft;
import com.wellavan.lightapp.dms.order.net.OrderTask;
import com.wellavan.lightapp.dms.order.net.response.OrderSubmitRequest;
import com.wellavan.lightapp.view.CustomerAddressSelectView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 订单信息: receiver, remark and location of the dealer order in the cart (cache key
 * "functionKey"); "提交" saves it and DMSOrderInfoHandler opens the saved order.
 */
public class DMSOrderInfoActivity extends WqBaseActivity {

	String functionKey;
	String cmId;
	boolean isFromOtherModule;
	String picPaths = "";
	String addressId = "";
	String receiverName = "";
	String receiverPhone = "";
	String receiverAddress = "";
	OrderDraft orderData = new OrderDraft();
	LocationInfo currentLocation;
	EditText remarkEdit;
	View submitButton;
	CustomerAddressSelectView addressView;
	ConfirmDialog confirmDialog;
	LocationTracker locationTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_order_info);
		initializeHandler();
		// mHandler is set after initializeHandler(), so the DMSOrderInfoHandler is the handler
		// submitOrder hands to OrderTask.
		mHandler = new DMSOrderInfoHandler(this);
		functionKey = getIntent().getStringExtra("functionKey");
		cmId = getIntent().getStringExtra("cmId");
		isFromOtherModule = getIntent().getBooleanExtra("isFromOtherModule", false);
		orderData.menuId = getIntent().getStringExtra("menuId");
		orderData.cmId = cmId;
		remarkEdit = (EditText) findViewById(R.id.doi_et_remark);
		submitButton = findViewById(R.id.doi_tv_submit);
		addressView = (CustomerAddressSelectView) findViewById(R.id.doi_asv_address);
		addressView.setCustomerId(cmId);
		addressView.setAddressSelectListener(new DMSOrderInfoAddressSelectCallback(this));
		remarkEdit.addTextChangedListener(new DMSOrderInfoRemarkWatcher(this));
		((TextView) findViewById(R.id.doi_tv_amount)).setText("¥" + DMSOrderCartActivity.fmt(total()));
		findViewById(R.id.doi_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		confirmDialog = new ConfirmDialog(this, getString(R.string.dms_order_submit_tip), ConfirmDialog.TYPE_TWO_BUTTONS,
				new ConfirmDialog.ButtonClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
						// Only button1 submits; the other button just dismisses.
						if (v.getId() == R.id.button1) {
							submitOrder();
						}
					}
				});
		confirmDialog.setOnDismissListener(new DMSOrderInfoFirstDismissListener(this));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before the dialog opens, so a double tap cannot open two dialogs. What
				// re-enables it after a cancel is left to DMSOrderInfoFirstDismissListener.
				submitButton.setEnabled(false);
				confirmDialog.show();
			}
		});
		// The callbacks stop the tracker after the first fix or failure, so only one location
		// result is applied.
		locationTracker = new LocationTracker(new LocationCallback());
		locationTracker.loadProviderSetting(this);
		locationTracker.start(this);
		locationTracker.startLocating();
	}

	@Override
	protected void onDestroy() {
		if (locationTracker != null) {
			locationTracker.stop();
		}
		super.onDestroy();
	}

	double total() {
		double sum = 0;
		List<JxcCacheRecord> records = JxcCache.getInstance(this).loadPdCaches(functionKey);
		for (int i = 0; records != null && i < records.size(); i++) {
			JxcCacheRecord r = records.get(i);
			sum += (r.getQuantity() == null ? 0 : r.getQuantity()) * (r.getPrice() == null ? 0 : r.getPrice());
		}
		return sum;
	}

	/** The order as the save path takes it: head, receiver, location and the cart's lines. */
	String orderJson() {
		try {
			JSONObject o = new JSONObject();
			// A blank or missing "orderId" extra is sent as an empty id; modifyOrder in the detail
			// screen is the path that passes a real one.
			o.put("id", CommonUtils.isBlank(getIntent().getStringExtra("orderId")) ? "" : getIntent().getStringExtra("orderId"));
			o.put("menu_id", orderData.menuId == null ? "" : orderData.menuId);
			o.put("cm_id", cmId == null ? "" : cmId);
			o.put("receive_name", receiverName);
			o.put("receive_phone", receiverPhone);
			o.put("receive_addr", receiverAddress);
			o.put("address_id", addressId);
			o.put("remark", remarkEdit.getText().toString());
			// These fields start as "" in OrderDraft and change only when a location runnable
			// writes them.
			o.put("location_a", orderData.locationAddress);
			o.put("location_c", orderData.locationXY);
			o.put("visit_id", getIntent().getStringExtra("seniorVisitId") == null ? "" : getIntent().getStringExtra("seniorVisitId"));
			JSONArray lines = new JSONArray();
			List<JxcCacheRecord> records = JxcCache.getInstance(this).loadPdCaches(functionKey);
			for (int i = 0; records != null && i < records.size(); i++) {
				JxcCacheRecord r = records.get(i);
				JSONObject l = new JSONObject();
				l.put("code", r.code);
				l.put("name", r.name);
				// Null quantities, prices and units are sent as 0, 0 and "", the same defaults
				// total() uses.
				l.put("order_count", r.getQuantity() == null ? 0 : r.getQuantity());
				l.put("order_price", r.getPrice() == null ? 0 : r.getPrice());
				l.put("order_input_unit", r.getUnit() == null ? "" : r.getUnit());
				lines.put(l);
			}
			o.put("products", lines);
			return o.toString();
		} catch (Exception e) {
			return "{}";
		}
	}

	void submitOrder() {
		// Disabled again here for the duration of the request; this method does not turn it back
		// on.
		submitButton.setEnabled(false);
		showProgressDialog("");
		new OrderTask(mHandler, OrderSubmitRequest.save(auth_code, orderJson())).start();
	}

	/**
	 * The UI changes are posted with runOnUiThread so the runnables touch views on the UI thread,
	 * whichever thread delivers the callback. activity gives those runnables the outer screen.
	 */
	class LocationCallback implements com.wellavan.compons.location.LocationCallback {

		final DMSOrderInfoActivity activity = DMSOrderInfoActivity.this;

		@Override
		public void onLocationFailed() {
			// Stopped before posting, so no further fixes arrive after a failure or the first
			// success.
			locationTracker.stop();
			runOnUiThread(new DMSOrderInfoClearLocationRunnable(this));
		}

		@Override
		public void onLocationReceived(LocationInfo location) {
			locationTracker.stop();
			runOnUiThread(new DMSOrderInfoLocationRunnable(this, location));
		}
	}
}
