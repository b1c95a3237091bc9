package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.ItemTextView;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.TextLineAdapter;
import com.wellavan.lightapp.visit.model.VisitFlowSet;
import com.wellavan.lightapp.visit.model.VisitFunctionList;
import com.wellavan.lightapp.visit.model.VisitLineItem;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * A structured visit of one customer: check in at the customer (located, and within the distance
 * limit or with a remark), walk the steps of the visit line, check out. Extras: "customerInfo"
 * (CustomerInfo), "visitId", "routeId", "visitStatus", "visitType", "ischexiao".
 */
public class SeniorVisitProcessSelectActivity extends WqBaseActivity {

	// customer
	CustomerInfo customer;
	String customerId = "";
	String customerName = "";
	String customerCode = "";
	String customerLocation = "";
	String customerAddress = "";
	String tradeType = "";
	String cmId = "";
	String cmName = "";
	String cmCode = "";
	String cmLocation = "";
	// visit
	String visitId = "";
	String routeId = "";
	String requestId = UUID.randomUUID().toString();
	String requestContext;
	boolean isChexiao;
	boolean isCheXiao;
	boolean isCache;
	boolean isNeedPosition = true;
	boolean needCheckIn = true;
	boolean needCheckOut = true;
	boolean checkedIn;
	boolean checkedOut;
	boolean hasArrive = true;
	boolean hasLeave = true;
	boolean allowLeaveUnfinished = true;
	boolean needSelectVisitLine;
	boolean loadFormsOnInit = true;
	double distanceLimit = 500;
	double currentDistance = -1;
	String distanceFreeMode = "";
	HashMap<String, String> configMap = new HashMap<String, String>();
	VisitFlowSet flowSet;
	SeniorVisitInfo visitRecord = new SeniorVisitInfo();
	ArrayList<VisitLineItem> visitLines = new ArrayList<VisitLineItem>();
	VisitLineItem selectedVisitLine;
	TextLineAdapter visitLineAdapter;
	// check in and out
	String checkAction = "";
	String actionType = "";
	LocationInfo location;
	long locateTime;
	String markLocation = "";
	String arriveTime = "", arriveAddress = "", arriveDistance = "", arriveAccuracy = "", arriveRemark = "",
			arriveLocation = "", arrivePhotos = "";
	String leaveTime = "", leaveAddress = "", leaveDistance = "", leaveAccuracy = "", leaveRemark = "",
			leaveLocation = "", leavePhotos = "";
	String remarkText = "";
	// views
	TextView addressView;
	TextView statusView;
	TextView arriveButton;
	TextView leaveButton;
	TextView arriveTimeView;
	TextView leaveTimeView;
	View arriveRemarkView;
	View leaveRemarkView;
	LinearLayout itemContainer;
	ListView visitLineList;
	View checkInPanel;
	View locationHelpPanel;
	TextView locationInfoText;
	TextView locationAddressText;
	View refreshButton;
	View zoomInButton;
	View zoomOutButton;
	View timelineLayout;
	View dividerLine;
	MapView mapView;
	BaiduMap baiduMap;
	PopupWindow remarkPopup;
	EditText remarkEdit;
	ConfirmDialog confirmDialog;
	ConfirmDialog errorDialog;
	ConfirmDialog promptDialog;
	ConfirmDialog noVisitLineDialog;
	ConfirmDialog retryDialog;
	SeniorVisitProcessHandler handler;
	LocationTracker tracker;

	/**
	 * Takes the fixes of the location tracker to the main thread.
	 */
	class LocationHandler implements LocationCallback {
		final SeniorVisitProcessSelectActivity activity = SeniorVisitProcessSelectActivity.this;
		private final Handler mainHandler = new Handler(Looper.getMainLooper());

		@Override
		public void onLocationReceived(LocationInfo info) {
			mainHandler.post(new LocationResultRunnable(this, info));
		}

		@Override
		public void onLocationFailed() {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					handleLocationFailure();
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_senior_process);
		requestContext = auth_code;
		customer = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
		if (customer == null) {
			customer = new CustomerInfo();
		}
		customerId = cmId = nonNull(customer.cmId != null ? customer.cmId : customer.id);
		customerName = cmName = nonNull(customer.cmName != null ? customer.cmName : customer.name);
		customerCode = cmCode = nonNull(customer.code);
		customerLocation = cmLocation = nonNull(customer.location);
		customerAddress = nonNull(customer.address);
		tradeType = nonNull(customer.tradeType);
		visitId = nonNull(getIntent().getStringExtra("visitId"));
		routeId = nonNull(getIntent().getStringExtra("routeId"));
		isChexiao = isCheXiao = getIntent().getBooleanExtra("ischexiao", false);
		handler = new SeniorVisitProcessHandler(this);

		ProcessSelectClickListener clickListener = new ProcessSelectClickListener(this);
		((TextView) findViewById(R.id.visit_topbar_tv_title)).setText(customerName);
		findViewById(R.id.visit_topbar_img_left).setOnClickListener(clickListener);
		findViewById(R.id.visit_topbar_tv_right).setOnClickListener(clickListener);
		findViewById(R.id.visit_topbar_tv_right_second).setOnClickListener(clickListener);
		addressView = (TextView) findViewById(R.id.visit_mission_address);
		addressView.setText(TextUtils.isEmpty(customerAddress) ? getString(R.string.no_address) : customerAddress);
		statusView = (TextView) findViewById(R.id.visit_mission_status);
		findViewById(R.id.visit_mission_customer).setOnClickListener(new OpenCustomerDetailClickListener(this));
		arriveButton = (TextView) findViewById(R.id.visit_mission_arrive);
		leaveButton = (TextView) findViewById(R.id.visit_mission_leave);
		arriveTimeView = (TextView) findViewById(R.id.visit_mission_arrive_time);
		leaveTimeView = (TextView) findViewById(R.id.visit_mission_leaved_time);
		arriveRemarkView = findViewById(R.id.visit_mission_arrivedexplain);
		leaveRemarkView = findViewById(R.id.visit_mission_leavedexplain);
		for (View v : new View[] { arriveButton, leaveButton, arriveTimeView, leaveTimeView, arriveRemarkView,
				leaveRemarkView }) {
			v.setOnClickListener(clickListener);
		}
		itemContainer = (LinearLayout) findViewById(R.id.visit_mission_items);
		visitLineList = (ListView) findViewById(R.id.visit_mission_lines);
		visitLineAdapter = new TextLineAdapter(this, visitLines);
		visitLineList.setAdapter(visitLineAdapter);
		visitLineList.setOnItemClickListener(new VisitItemClickListener(this));
		checkInPanel = findViewById(R.id.visit_mission_checkin_panel);
		locationHelpPanel = findViewById(R.id.visit_mission_help_panel);
		locationInfoText = (TextView) findViewById(R.id.visit_mission_loc_info);
		locationAddressText = (TextView) findViewById(R.id.visit_mission_loc_address);
		refreshButton = findViewById(R.id.id_newkaoqin_loc_refresh_new);
		zoomInButton = findViewById(R.id.id_newkaoqin_zoomin);
		zoomOutButton = findViewById(R.id.id_newkaoqin_zoomout);
		for (int id : new int[] { R.id.id_newkaoqin_loc_refresh_new, R.id.id_newkaoqin_loc_helper,
				R.id.id_newkaoqin_zoomin, R.id.id_newkaoqin_zoomout, R.id.id_newkaoqin_daka_submit,
				R.id.id_newkaoqin_daka_cancel, R.id.id_newkaoqin_daka_addsubmit, R.id.wnlh_tv_ok }) {
			findViewById(id).setOnClickListener(clickListener);
		}
		timelineLayout = findViewById(R.id.visit_mission_timeline);
		dividerLine = findViewById(R.id.visit_mission_divider);
		mapView = (MapView) findViewById(R.id.visit_mission_map);
		baiduMap = mapView.getMap();

		errorDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.STYLE_ONE_BUTTON,
				new DismissDialogClickListener(this));
		noVisitLineDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
				getString(R.string.svp_no_line), ConfirmDialog.STYLE_ONE_BUTTON, new FinishDialogClickListener(this));
		refreshTimeline();
		startVisitInit();
	}

	/**
	 * A time kept as milliseconds shows as HH:mm; other text shows as it is.
	 */
	static String formatTime(String time) {
		try {
			return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new java.util.Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Asks the server for the visit: its id, its check-in state and its visit lines (705).
	 */
	void startVisitInit() {
		showProgressDialog(getString(R.string.cfsa_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cmId", customerId);
		params.put("visitId", visitId);
		params.put("routeId", routeId);
		new RequestThread(handler, new VisitRequest(705, "/app/customer_visit/client/v1/startVisit.action",
				requestContext, params)).start();
	}

	void showVisitLineList() {
		visitLineList.setVisibility(View.VISIBLE);
		itemContainer.setVisibility(View.GONE);
	}

	/**
	 * Shows the steps of the chosen line, each as an ItemTextView that opens the step.
	 */
	void selectVisitLine(VisitLineItem line) {
		selectedVisitLine = line;
		visitLineList.setVisibility(View.GONE);
		itemContainer.setVisibility(View.VISIBLE);
		itemContainer.removeAllViews();
		for (VisitLineItem.VisitFunctionItem item : line.functionItems) {
			ItemTextView itemView = new ItemTextView(this);
			itemView.setItem(item, item.functionName);
			itemView.setRequired("1".equals(item.isMust));
			itemView.setFinished("1".equals(item.executed));
			itemView.setItemClickListener(new SeniorVisitProcessSelectClickListener(this));
			itemContainer.addView(itemView);
		}
		new Handler().post(new SetChildrenEditableRunnable(this, !checkedOut));
	}

	/** A step the dispatcher hands back to the screen (it opens nothing): it counts as done. */
	void openFunctionItem(VisitFunctionList.VisitFunctionItem item) {
		item.executed = "1";
		selectVisitLine(selectedVisitLine);
	}

	void startLocation() {
		if (tracker == null) {
			tracker = new LocationTracker(new LocationHandler());
			tracker.loadProviderSetting(this);
			tracker.setTimeout(20000);
		}
		tracker.start(this);
		tracker.startLocating();
	}

	void stopLocation() {
		if (tracker != null) {
			tracker.stop();
		}
	}

	void handleLocationFailure() {
		dismissProgressDialog();
		stopLocation();
		refreshButton.setEnabled(true);
		locationInfoText.setText(getString("arrive".equals(checkAction) ? R.string.locate_failure_arrive
				: R.string.locate_failure_left));
		enableActionButton();
	}

	/**
	 * Shows the distance panel (distance -1: unknown) before a check-in out of range.
	 */
	void showCheckInPanel(double distance) {
		dismissProgressDialog();
		refreshButton.setEnabled(true);
		checkInPanel.setVisibility(View.VISIBLE);
		if (location != null) {
			locationAddressText.setText(location.getAddress());
		}
		VisitHelper.setDistanceTip(locationInfoText, distance < 0 ? "" : String.valueOf((int) distance));
	}

	/**
	 * Posts the check-in or check-out at the located place (708).
	 */
	void submitCheckIn(boolean mark) {
		stopLocation();
		submitVisit(mark);
	}

	void submitLocationCheck() {
		submitVisit(false);
	}

	void submitVisit(boolean mark) {
		actionType = checkAction;
		locateTime = System.currentTimeMillis();
		showProgressDialog("");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("visitId", visitId);
		params.put("cmId", customerId);
		params.put("requestId", requestId);
		params.put("type", actionType);
		if (location != null) {
			params.put("location", location.getLongitude() + "," + location.getLatitude());
			params.put("address", nonNull(location.getAddress()));
			params.put("accuracy", String.valueOf(location.getRadius()));
		}
		params.put("distance", currentDistance < 0 ? "" : String.valueOf((int) currentDistance));
		params.put("markLocation", mark ? markLocation : "");
		params.put("remark", remarkText);
		remarkText = "";
		new RequestThread(handler, new VisitRequest(708, "/app/customer_visit/client/v1/saveVisitAction.action",
				requestContext, params)).start();
	}

	/**
	 * The check-in or check-out is saved: the steps open after a check-in, close after a check-out.
	 */
	void onVisitSaved(String data, String savedVisitId) {
		if (!TextUtils.isEmpty(savedVisitId)) {
			visitId = savedVisitId;
		}
		if ("arrive".equals(actionType)) {
			checkedIn = true;
			arriveButton.setEnabled(false);
			leaveButton.setEnabled(true);
		} else if ("leave".equals(actionType)) {
			checkedOut = true;
			leaveButton.setEnabled(false);
			new Handler().post(new SetChildrenEditableRunnable(this, false));
			setResult(RESULT_OK);
		}
		refreshTimeline();
	}

	void refreshTimeline() {
		arriveTimeView.setText(TextUtils.isEmpty(arriveTime) ? getString(R.string.visit_str_notarrive)
				: getString(R.string.arrived) + formatTime(arriveTime));
		leaveTimeView.setText(TextUtils.isEmpty(leaveTime) ? getString(R.string.visit_str_notleave)
				: getString(R.string.leave) + formatTime(leaveTime));
		arriveButton.setEnabled(!checkedIn);
		leaveButton.setEnabled(checkedIn && !checkedOut);
		if (timelineLayout != null && dividerLine != null) {
			timelineLayout.post(new UpdateDividerLayoutRunnable(this));
		}
	}

	void enableActionButton() {
		if ("arrive".equals(checkAction)) {
			arriveButton.setEnabled(true);
		} else if ("leave".equals(checkAction)) {
			leaveButton.setEnabled(true);
		}
	}

	/**
	 * Out of range with a free mode: a remark explains the place and the visit is posted with it.
	 */
	void openRemarkSubmit() {
		remarkEdit = new EditText(this);
		promptDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.svp_remark_ask),
				ConfirmDialog.STYLE_TWO_BUTTONS, new SubmitDialogClickListener(this));
		((LinearLayout) promptDialog.findViewById(R.id.confirm_dialog_message).getParent()).addView(remarkEdit, 2);
		promptDialog.show();
	}

	/**
	 * Shows the remark of the check-in (arrive) or check-out.
	 */
	void showExplain(View v, boolean arrive) {
		String text = arrive ? arriveRemark : leaveRemark;
		errorDialog.setMessage(TextUtils.isEmpty(text) ? getString(R.string.svp_no_remark) : text);
		errorDialog.show();
	}

	void releaseResources() {
		stopLocation();
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
	}

	@Override
	protected void onDestroy() {
		releaseResources();
		super.onDestroy();
	}

	@Override
	public void back() {
		if (checkedIn && !checkedOut && needCheckOut) {
			promptDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.svp_exit_ask),
					ConfirmDialog.STYLE_TWO_BUTTONS, new ExitDialogClickListener(this));
			promptDialog.show();
			return;
		}
		releaseResources();
		super.back();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 222 && resultCode == RESULT_OK && data != null && selectedVisitLine != null) {
			String funcId = data.getStringExtra("funcid");
			for (int i = 0; i < selectedVisitLine.functionItems.size(); i++) {
				VisitLineItem.VisitFunctionItem item = selectedVisitLine.functionItems.get(i);
				if (TextUtils.equals(funcId, item.functionId)) {
					item.executed = "1";
					((ItemTextView) itemContainer.getChildAt(i)).setFinished(true);
				}
			}
		} else if (requestCode == 208 && data != null && data.getBooleanExtra("isModify", false)) {
			setResult(RESULT_OK);
			finish(true);
		}
	}
}
