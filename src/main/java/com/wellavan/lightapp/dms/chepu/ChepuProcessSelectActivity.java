/*
 * Runs one store visit. It loads the visit's state and visit lines from the server, shows the
 * steps of the first line, and sends the check-in and check-out signs together with the device
 * location. Every server call goes through post, which runs on a worker thread and reports back to
 * VisitHandler with what 1 for the visit load and 2 for a sign. hasArrived and hasLeft decide
 * which buttons are enabled and whether the steps can be opened. They come from the load reply and
 * are set locally after a successful sign of the matching signType. Location results arrive
 * through ChepuActivityHolder, which stops the tracker and posts a ChepuLocationCheckTask to the
 * UI thread.
 */
package com.wellavan.lightapp.dms.chepu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.ItemTextView;
import com.wellavan.lightapp.visit.model.VisitLineItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车铺拜访: one van-route store visit ("visitId", "cmId", "cmName", "cmLocation", "tradeType").
 * 到店 and 离店 locate and sign (checking the distance to the store); between them the visit line's
 * steps are shown, the required ones to be done before leaving.
 */
public class ChepuProcessSelectActivity extends WqBaseActivity {

	String visitId;
	String customerId;
	String customerName;
	String customerLocation;
	String tradeType;
	String approvalStatus;
	/**
	 * Its orderApprovalStatus is filled from the visit load's order_approval_status.
	 */
	ChepuVisitSettings visitSettings = new ChepuVisitSettings();
	/**
	 * The arrive button is enabled only while this holds and the user has not yet arrived.
	 */
	boolean needArrive = true;
	boolean needLeave = true;
	/**
	 * Set from the server on each load and locally after a successful sign. Together with hasLeft
	 * they give three states: before arrival, in the store (steps editable, leave enabled) and
	 * left.
	 */
	boolean hasArrived;
	boolean hasLeft;
	boolean allowUnfinishedLeave;
	boolean checkDistance = true;
	double distanceLimit = 500;
	/**
	 * The handler compares this to "arrive" and "leave". startLocation copies it into actionType
	 * and submitSign sends it, so it must be set before either of them runs.
	 */
	String signType = "";
	String actionType = "";
	/**
	 * Sent only when submitSign is called with mark true.
	 */
	String markLocation = "";
	LocationInfo currentLocation;
	List<VisitLineItem> visitLines = new ArrayList<VisitLineItem>();
	VisitLineItem currentVisitLine;
	View arriveButton;
	View leaveButton;
	LinearLayout functionContainer;
	View processLayout;
	View timelineLine;
	ConfirmDialog confirmDialog;
	ConfirmDialog exitDialog;
	ConfirmDialog tipDialog;
	LocationTracker locationTracker;
	final Handler handler = new VisitHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_chepu_process);
		visitId = getIntent().getStringExtra("visitId");
		customerId = getIntent().getStringExtra("cmId");
		customerName = getIntent().getStringExtra("cmName");
		customerLocation = getIntent().getStringExtra("cmLocation");
		tradeType = getIntent().getStringExtra("tradeType");
		approvalStatus = getIntent().getStringExtra("approvalStatus");
		((TextView) findViewById(R.id.dcp_tv_customer)).setText(customerName);
		arriveButton = findViewById(R.id.visit_mission_arrive);
		leaveButton = findViewById(R.id.visit_mission_leave);
		functionContainer = (LinearLayout) findViewById(R.id.dcp_ll_functions);
		processLayout = findViewById(R.id.dcp_rl_process);
		timelineLine = findViewById(R.id.dcp_iv_timeline);
		ChepuCheckInListener checkInListener = new ChepuCheckInListener(this);
		arriveButton.setOnClickListener(checkInListener);
		leaveButton.setOnClickListener(checkInListener);
		// The top-bar back icon shares the check-in listener with the two sign buttons.
		findViewById(R.id.visit_topbar_img_left).setOnClickListener(checkInListener);
		ItemTextView customerItem = (ItemTextView) findViewById(R.id.dcp_itv_customer);
		customerItem.setItem(customerId, customerName);
		customerItem.setItemClickListener(new ChepuCustomerDetailListener(this));
		ListView lineList = (ListView) findViewById(R.id.dcp_lv_lines);
		lineList.setOnItemClickListener(new ChepuItemClickListener(this));
		// The adapter of line names is kept as the list's tag, so the handler can get it back
		// after it looks the list up again by id.
		lineList.setTag(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1));
		lineList.setAdapter((ArrayAdapter<?>) lineList.getTag());
		exitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.dms_chepu_exit_tip),
				ConfirmDialog.STYLE_ONE_BUTTON, new ChepuCloseListener(this));
		// One dialog is reused for every error and location message; its text is set before each
		// show.
		tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.STYLE_ONE_BUTTON,
				new ChepuDismissListener(this));
		loadVisit();
	}

	@Override
	protected void onDestroy() {
		if (locationTracker != null) {
			// The tracker is created lazily by startLocation, so it is still null if no sign was
			// ever started.
			locationTracker.stop();
		}
		super.onDestroy();
	}

	void loadVisit() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("visit_id", visitId == null ? "" : visitId);
		// what 1 marks this as a visit-load reply in VisitHandler.
		post("/app/dms/client/v1/queryChepuVisit.action", params, 1);
	}

	void post(final String path, final HashMap<String, String> params, final int what) {
		// VisitHandler dismisses this for every reply, failures included, because the worker sends
		// a message even when result is null.
		showProgressDialog("");
		final HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("auth-code", auth_code == null ? "" : auth_code);
		new Thread() {
			@Override
			public void run() {
				String result;
				try {
					result = HttpHelper.postForm(AppConfig.getServerUrl() + path, headers, params);
				} catch (Exception e) {
					result = null;
				}
				// obj is the reply text, or null when the request threw.
				handler.sendMessage(handler.obtainMessage(what, result));
			}
		}.start();
	}

	/** Shows the steps of a visit line; each step is required when the line says so. */
	void showVisitLine(VisitLineItem line) {
		// Remembered so that executeFunction and a sign reply can redraw the same line.
		currentVisitLine = line;
		// The step views are rebuilt from scratch each time, so their finished and editable flags
		// always follow the current item and visit state.
		functionContainer.removeAllViews();
		if (line == null) {
			refreshButtons();
			return;
		}
		for (VisitLineItem.VisitFunctionItem item : line.functionItems) {
			ItemTextView view = new ItemTextView(this);
			view.setItem(item, item.functionName);
			// Only the exact string "1" marks a step as required or executed; the "" that
			// optString gives for a missing key means no.
			view.setRequired("1".equals(item.isMust));
			view.setFinished("1".equals(item.executed));
			// Steps can be opened only between check-in and check-out.
			view.setEditable(hasArrived && !hasLeft);
			view.setItemClickListener(new ChepuItemActionListener(this));
			functionContainer.addView(view);
		}
		refreshButtons();
	}

	void refreshButtons() {
		arriveButton.setEnabled(needArrive && !hasArrived);
		leaveButton.setEnabled(hasArrived && !hasLeft);
		// Posted, so ChepuLayoutUpdater runs on a later turn of the main loop rather than inside
		// this call.
		processLayout.post(new ChepuLayoutUpdater(this));
	}

	/** A step done by the dispatcher itself: it counts as executed. */
	void executeFunction(VisitLineItem.VisitFunctionItem item) {
		// The change is local only; the next loadVisit rebuilds every item from the server reply.
		item.executed = "1";
		showVisitLine(currentVisitLine);
	}

	void startLocation() {
		// actionType keeps the sign kind that this location request was started for.
		actionType = signType;
		// The tracker is created once and reused; later calls only restart it.
		if (locationTracker == null) {
			locationTracker = new LocationTracker(new ChepuActivityHolder());
			locationTracker.loadProviderSetting(this);
		}
		locationTracker.setTimeout(10 * 1000);
		locationTracker.start(this);
		locationTracker.startLocating();
	}

	void onLocationFailed() {
		dismissProgressDialog();
		// Restores the button states by the same rules as refreshButtons, without rebuilding the
		// steps.
		arriveButton.setEnabled(needArrive && !hasArrived);
		leaveButton.setEnabled(hasArrived && !hasLeft);
		tipDialog.setMessage(getString(R.string.dms_chepu_location_failed));
		tipDialog.show();
	}

	/** Sends the check-in or check-out; mark also stores the location as the store's. */
	void submitSign(boolean mark) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("visit_id", visitId == null ? "" : visitId);
		params.put("cm_id", customerId == null ? "" : customerId);
		params.put("type", signType);
		// Sent as "lat,lng": latitude 31.2 and longitude 121.5 give "31.2,121.5". Without a
		// location, both the location and the address are sent empty.
		params.put("location", currentLocation == null ? "" : currentLocation.getLatitude() + "," + currentLocation.getLongitude());
		params.put("address", currentLocation == null ? "" : currentLocation.getAddress());
		params.put("mark_location", mark ? markLocation : "");
		// what 2 marks this as a sign reply.
		post("/app/dms/client/v1/chepuSign.action", params, 2);
	}

	/** 重新定位 of the distance dialog. */
	void handleConfirm() {
		startLocation();
	}

	/** 直接提交 of the distance dialog. */
	void handleRetry(boolean mark) {
		submitSign(mark);
	}

	void performDelayedAction() {
		refreshButtons();
	}

	@Override
	public void onBackPressed() {
		// While the user is checked in but not yet checked out, back shows exitDialog instead of
		// closing the screen.
		if (hasArrived && !hasLeft) {
			exitDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	class VisitHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			JSONObject root = null;
			try {
				// A null reply and text that is not JSON both end with root null and take the
				// failure path.
				root = msg.obj == null ? null : new JSONObject((String) msg.obj);
			} catch (Exception e) {
				root = null;
			}
			// On failure the server's message is shown if it has one, otherwise the timeout text.
			if (root == null || !"1".equals(root.optString("code"))) {
				arriveButton.setEnabled(needArrive && !hasArrived);
				leaveButton.setEnabled(hasArrived && !hasLeft);
				String message = root == null ? "" : root.optString("message");
				tipDialog.setMessage(CommonUtils.isBlank(message) ? getString(R.string.connect_timeout) : message);
				tipDialog.show();
				return;
			}
			if (msg.what == 1) {
				// The server's flags replace the local ones, so a reload after a sign reflects
				// what the server recorded.
				hasArrived = "1".equals(root.optString("arrived"));
				hasLeft = "1".equals(root.optString("left"));
				allowUnfinishedLeave = "1".equals(root.optString("allow_unfinished_leave"));
				visitSettings.orderApprovalStatus = root.optString("order_approval_status");
				// The lines are rebuilt from scratch; old items, including any marked executed
				// locally, are dropped.
				visitLines.clear();
				JSONArray lines = root.optJSONArray("lines");
				for (int i = 0; lines != null && i < lines.length(); i++) {
					JSONObject l = lines.optJSONObject(i);
					VisitLineItem line = new VisitLineItem();
					line.id = l.optString("id");
					line.name = l.optString("name");
					JSONArray fs = l.optJSONArray("functions");
					for (int j = 0; fs != null && j < fs.length(); j++) {
						JSONObject f = fs.optJSONObject(j);
						VisitLineItem.VisitFunctionItem item = new VisitLineItem.VisitFunctionItem();
						item.functionId = f.optString("id");
						item.functionName = f.optString("name");
						item.type = f.optString("type");
						item.isMust = f.optString("is_must");
						item.executed = f.optString("executed");
						item.url = f.optString("url");
						line.functionItems.add(item);
					}
					visitLines.add(line);
				}
				ListView lineList = (ListView) findViewById(R.id.dcp_lv_lines);
				@SuppressWarnings("unchecked")
				ArrayAdapter<String> names = (ArrayAdapter<String>) lineList.getTag();
				names.clear();
				for (VisitLineItem line : visitLines) {
					names.add(line.name);
				}
				// The first line is shown by default; with no lines the step area is emptied.
				showVisitLine(visitLines.isEmpty() ? null : visitLines.get(0));
				refreshButtons();
			} else {
				// Every reply other than what 1 is treated as a sign reply. Its kind is read from
				// signType when the reply arrives, so signType must not change while a sign
				// request is in flight.
				if ("arrive".equals(signType)) {
					hasArrived = true;
				} else if ("leave".equals(signType)) {
					hasLeft = true;
				}
				showToast(getString(R.string.dms_chepu_signed));
				// Redraws the current line so the steps become editable after arriving and locked
				// after leaving.
				showVisitLine(currentVisitLine);
			}
		}
	}

	class ChepuActivityHolder implements LocationCallback {

		/**
		 * Gives the enclosing activity to the holder that ChepuLocationCheckTask is given.
		 */
		final ChepuProcessSelectActivity activity = ChepuProcessSelectActivity.this;

		@Override
		public void onLocationReceived(LocationInfo location) {
			// The tracker stops on the first result, so each startLocation gives one location or
			// one failure. The check is moved to the UI thread with runOnUiThread.
			locationTracker.stop();
			runOnUiThread(new ChepuLocationCheckTask(this, location));
		}

		@Override
		public void onLocationFailed() {
			locationTracker.stop();
			// A failure passes a null location to the same task.
			runOnUiThread(new ChepuLocationCheckTask(this, null));
		}
	}
}
