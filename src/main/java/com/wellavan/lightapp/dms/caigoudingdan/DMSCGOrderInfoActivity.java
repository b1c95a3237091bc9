/*
 * Collects the delivery address, prepaid amount, remark and device location for the cached
 * purchase request, then sends it. The cache key and dealer id come from the cart screen. On
 * submit, orderJson() joins these fields with the cached product lines and PurchaseTask sends
 * them, and SaveHandler receives the reply. On success it clears the cart's caches, tells the list
 * to reload and the cart to close, and finishes.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.caigoudingdan.response.OrderCheckResponse;
import com.wellavan.lightapp.dms.caigoudingdan.response.SavePurchaseRequest;
import com.wellavan.lightapp.dms.caigoudingdan.task.PurchaseTask;
import com.wellavan.lightapp.view.CustomerAddressSelectView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 采购申请信息: delivery address, prepaid amount, remark and location of the purchase request in
 * the cart ("function"); "提交" saves it and goes back to the list.
 */
public class DMSCGOrderInfoActivity extends WqBaseActivity {

	String function;
	String cmId;
	String contactName = "";
	String phone = "";
	String address = "";
	String region = "";
	/**
	 * Holds the location text and coordinates. Both start as "" so a request sent before a fix
	 * still has the keys.
	 */
	PurchaseOrderInfo orderInfo = new PurchaseOrderInfo();
	LocationInfo currentLocation;
	EditText amountEdit;
	EditText remarkEdit;
	View submitButton;
	ConfirmDialog confirmDialog;
	ConfirmDialog tipDialog;
	LocationTracker locationTracker;
	/**
	 * Created with the field, so it exists before any task can post to it.
	 */
	final Handler handler = new SaveHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_cg_order_info);
		function = getIntent().getStringExtra("function");
		cmId = getIntent().getStringExtra("cmId");
		amountEdit = (EditText) findViewById(R.id.dgi_et_amount);
		remarkEdit = (EditText) findViewById(R.id.dgi_et_remark);
		submitButton = findViewById(R.id.dgi_tv_submit);
		amountEdit.addTextChangedListener(new DecimalInputWatcher(this));
		CustomerAddressSelectView addressView = (CustomerAddressSelectView) findViewById(R.id.dgi_asv_address);
		addressView.setCustomerId(cmId);
		addressView.setAddressSelectListener(new OrderInfoAddressCallback(this));
		findViewById(R.id.dgi_tv_back).setOnClickListener(new View.OnClickListener() {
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
						if (v.getId() == R.id.button1) {
							// Only the first button submits; any other button just closes the
							// dialog.
							submit();
						}
					}
				});
		confirmDialog.setOnDismissListener(new OrderInfoPrimaryDismissListener(this));
		tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), ConfirmDialog.STYLE_ONE_BUTTON,
				new ConfirmDialog.ButtonClickListener() {
					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});
		tipDialog.setOnDismissListener(new OrderInfoSecondaryDismissListener(this));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled while the confirm dialog is open, so a second tap cannot
				// open it again.
				submitButton.setEnabled(false);
				confirmDialog.show();
			}
		});
		// Order matters: settings are loaded before start, and locating begins only after the
		// tracker has started.
		locationTracker = new LocationTracker(new LocationHandler());
		locationTracker.loadProviderSetting(this);
		locationTracker.start(this);
		locationTracker.startLocating();
	}

	@Override
	protected void onDestroy() {
		// The tracker is stopped before super.onDestroy() so it does not keep running after the
		// activity is gone.
		locationTracker.stop();
		super.onDestroy();
	}

	String orderJson() {
		try {
			JSONObject o = new JSONObject();
			// A missing intent extra is sent as "" rather than omitted.
			o.put("menu_id", getIntent().getStringExtra("menuId") == null ? "" : getIntent().getStringExtra("menuId"));
			o.put("cm_id", cmId == null ? "" : cmId);
			o.put("receive_name", contactName);
			o.put("receive_phone", phone);
			// Region and address are joined with no separator.
			o.put("receive_addr", region + address);
			o.put("prepaid_amount", amountEdit.getText().toString());
			o.put("remark", remarkEdit.getText().toString());
			o.put("location_a", orderInfo.locationAddress);
			o.put("location_c", orderInfo.coordinates);
			o.put("visit_id", getIntent().getStringExtra("seniorVisitId") == null ? "" : getIntent().getStringExtra("seniorVisitId"));
			JSONArray lines = new JSONArray();
			List<JxcCacheRecord> records = JxcCache.getInstance(this).loadPdCaches(function);
			// A null cache result leaves products as an empty array.
			for (int i = 0; records != null && i < records.size(); i++) {
				JxcCacheRecord r = records.get(i);
				JSONObject l = new JSONObject();
				l.put("code", r.code);
				l.put("name", r.name);
				// A null quantity or price is sent as 0.
				l.put("order_count", r.getQuantity() == null ? 0 : r.getQuantity());
				l.put("order_price", r.getPrice() == null ? 0 : r.getPrice());
				lines.put(l);
			}
			o.put("products", lines);
			return o.toString();
		} catch (Exception e) {
			// Any JSON failure sends "{}" instead of throwing back into submit().
			return "{}";
		}
	}

	void submit() {
		submitButton.setEnabled(false);
		showProgressDialog("");
		// The save runs off the UI thread, and its reply comes back through handler.
		new PurchaseTask(handler, new SavePurchaseRequest(auth_code, orderJson())).start();
	}

	class SaveHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			OrderCheckResponse response = (OrderCheckResponse) msg.obj;
			// Success needs both the transport result and code "1". Anything else shows the reply
			// message, or the timeout text when the message is blank.
			if (response.isSuccess() && "1".equals(response.code)) {
				// The lines, the dealer and any unmarked lines are all cleared under function, so
				// the cart starts empty next time.
				JxcCache.getInstance(mContext).deletePdCachesByU(function);
				JxcCache.getInstance(mContext).deleteCmCache(function);
				JxcCache.getInstance(mContext).deleteUnmarkedPdCaches(function);
				showToast(getString(R.string.save_success));
				// The list is told to reload and the cart to close before this screen finishes, so
				// the user lands on the refreshed list.
				EventBus.getInstance().post("reinit_activity", null, DMSCGOrderListActivity.class);
				EventBus.getInstance().post("close_activity", null, DMSCGOrderCartActivity.class);
				finish();
			} else {
				tipDialog.setMessage(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
				tipDialog.show();
			}
		}
	}

	class LocationHandler implements LocationCallback {

		/**
		 * Lets the posted tasks reach the outer activity.
		 */
		final DMSCGOrderInfoActivity activity = DMSCGOrderInfoActivity.this;

		@Override
		public void onLocationFailed() {
			// Tracking stops after the first result, whether it is a fix or a failure, so each
			// open takes one location at most.
			locationTracker.stop();
			// The callback may arrive off the main thread, so the view update is posted with
			// runOnUiThread.
			runOnUiThread(new LocationClearTask(this));
		}

		@Override
		public void onLocationReceived(LocationInfo location) {
			locationTracker.stop();
			runOnUiThread(new LocationUpdateTask(this, location));
		}
	}
}
