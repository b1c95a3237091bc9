package com.wellavan.lightapp.kaoqin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.location.LocationUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.adapter.AttendanceAdapter;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.clockin.ClockInListFragment;
import com.wellavan.lightapp.kaoqin.model.AttendanceConfig;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kaoqin.model.AttendanceStatus;
import com.wellavan.lightapp.kaoqin.response.AttendanceSettingRequest;
import com.wellavan.lightapp.kaoqin.response.AttendanceSettingResponse;
import com.wellavan.lightapp.view.NoNetView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 考勤打卡: the day's sign-in and sign-out rows of the attendance setting, the attendance places on
 * the map, and the remark popup that sends a punch. Tab 0 punches, tab 1 shows the records.
 */
public class NewKaoQinActy extends WqBaseActivity implements AttendanceAdapter.ItemActionListener,
		View.OnClickListener {

	/** Key of settings.scheduleMap naming the shift item being punched. */
	static String TYPE_KEY = "current";

	AttendanceConfig settings = new AttendanceConfig();
	List<AttendanceRecord> records = new ArrayList<AttendanceRecord>();
	AttendanceContentView contentView;
	NoNetView noNetView;
	Button submitButton;
	BaiduMap baiduMap;
	MapView mapView;
	ConfirmDialog dialog;
	PopupWindow popup;
	EditText remarkInput;
	HashMap<String, String> params = new HashMap<String, String>();
	LocationInfo location;
	boolean locating = false;
	String selectedDate;
	String requestId = UUID.randomUUID().toString();
	int locType = 1;
	int tabIndex = 0;
	/** rg_type of the punch being sent: 1, 3, 5 sign-in, 2, 4, 6 sign-out. */
	int punchType = 1;
	KaoQinRequestHelper submitter = new KaoQinRequestHelper();
	Handler handler = new KaoQinHandler(this);
	LocationTracker tracker;
	AttendanceAdapter adapter;
	TextView titleText;
	ClockInListFragment recordsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_main);
		selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		titleText = (TextView) findViewById(R.id.wq_newkaoqin_tv_title);
		String title = getIntent().getStringExtra("title");
		titleText.setText(TextUtils.isEmpty(title) ? getString(R.string.wq_newkaoqin_title) : title);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		findViewById(R.id.wq_newkaoqin_tv_records).setOnClickListener(this);
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		contentView = (AttendanceContentView) findViewById(R.id.wq_newkaoqin_content);
		submitButton = (Button) findViewById(R.id.wq_newkaoqin_btn_submit);
		submitButton.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.wq_newkaoqin_mapview);
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(new MarkerClickListener3(this));
		adapter = new AttendanceAdapter(this, settings, records);
		adapter.setItemActionListener(this);
		((ListView) findViewById(R.id.wq_newkaoqin_list)).setAdapter(adapter);
		// Mock locations and rooted phones are refused before anything is punched.
		if (LocationUtils.isMockLocationEnabled(this)) {
			LocationUtils.showMockLocationDialog(this);
		}
		refreshData();
	}

	@Override
	protected void onDestroy() {
		if (tracker != null) {
			tracker.stop();
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (v.getId() == R.id.wq_newkaoqin_tv_records) {
			new KaoQinPageChangeListener(this).onPageSelected(tabIndex == 0 ? 1 : 0);
		} else if (v.getId() == R.id.wq_newkaoqin_btn_submit) {
			// The button punches the next open sign-in or sign-out of the day.
			settings.scheduleMap.remove(TYPE_KEY);
			showRemarkPopup();
		}
	}

	/**
	 * Reloads the attendance setting of the day and locates again.
	 */
	void refreshData() {
		showProgressDialog("");
		new RequestTask(handler, new AttendanceSettingRequest(LoginSettings.getInstance().getToken(this), selectedDate))
				.start();
		startLocating();
	}

	void retrySubmit() {
		refreshData();
	}

	/**
	 * Tab 0 punches, tab 1 lists the attendance records by day (ClockInListFragment).
	 */
	void loadTab() {
		contentView.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.wq_newkaoqin_records).setVisibility(tabIndex == 1 ? View.VISIBLE : View.GONE);
		if (tabIndex == 1 && recordsFragment == null) {
			recordsFragment = new ClockInListFragment();
			getFragmentManager().beginTransaction().add(R.id.wq_newkaoqin_records, recordsFragment).commit();
		}
	}

	/**
	 * Asks for a fix; a fix from a mock provider is refused.
	 */
	void startLocating() {
		locating = true;
		contentView.setData(location, TYPE_KEY);
		if (tracker == null) {
			tracker = new LocationTracker(new KaoQinLocationCallback(this));
			tracker.loadProviderSetting(this);
			tracker.setAttendanceMode(true);
		}
		tracker.start(this);
		tracker.startLocating();
	}

	void onLocated(LocationInfo info) {
		locating = false;
		if (info != null && info.mockLocation) {
			LocationUtils.showMockLocationDialog(this);
			location = null;
		} else {
			location = info;
		}
		contentView.setData(location, TYPE_KEY);
	}

	/**
	 * Copies the reply's setting into the screen: the shift rows, the places (with their allowed
	 * deviation) and the punches already made today.
	 */
	static void applySettings(NewKaoQinActy activity, AttendanceSettingResponse response) {
		AttendanceConfig config = response.getConfig();
		if (config == null) {
			config = new AttendanceConfig();
		}
		AttendanceConfig settings = activity.settings;
		settings.isSchedule = config.isSchedule;
		settings.mode = "1".equals(response.isSchedule) ? "1" : "0";
		settings.isWorkDay = config.isWorkDay;
		settings.isPhoto = config.isPhoto;
		settings.cameraFlag = config.isPhoto;
		settings.maxPhoto = config.maxPhoto;
		settings.lateLimit = config.onAbsenteeismOffset;
		settings.earlyLimit = config.offAbsenteeismOffset;
		settings.timeCheckFlag = "1";
		settings.uploadDir = config.uploadDir;
		settings.ranges = new ArrayList<AttendanceRange>();
		settings.markers.clear();
		if (config.ranges != null) {
			for (AttendanceRange range : config.ranges) {
				if (TextUtils.isEmpty(range.distanceLimit)) {
					range.distanceLimit = TextUtils.isEmpty(range.deviation) ? "0" : range.deviation;
				}
				range.pointName = range.name;
				settings.ranges.add(range);
				settings.markers.add(range);
			}
		}
		settings.items.clear();
		if (config.timeItems != null) {
			for (AttendanceItem item : config.timeItems) {
				item.title = item.name;
				item.onWorkTime = item.onTime;
				item.offWorkTime = item.offTime;
				item.startTime = item.onTime;
				item.endTime = item.offTime;
				item.itemId = item.id;
				settings.items.add(item);
			}
		}
		activity.records.clear();
		for (int i = 0; i < response.rgInfoList.size(); i++) {
			AttendanceRecord record = response.rgInfoList.get(i);
			record.itemId = i < settings.items.size() ? settings.items.get(i).id : record.scheduleId;
			record.signInTime = record.onRg;
			record.signInStatus = record.onStatus;
			record.signInOffsite = record.onLcStatus;
			record.signInExplained = record.onIsFill;
			record.signOutTime = record.offRg;
			record.signOutStatus = record.offStatus;
			record.signOutOffsite = record.offLcStatus;
			record.signOutExplained = record.offIsFill;
			activity.records.add(record);
		}
	}

	void updateViews() {
		adapter.notifyDataSetChanged();
		baiduMap.clear();
		for (int i = 0; i < settings.markers.size(); i++) {
			LatLng point = toLatLng(settings.markers.get(i).location);
			if (point != null) {
				// The z-index is the marker's index, read back by MarkerClickListener3.
				baiduMap.addOverlay(new MarkerOptions().position(point)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.newkaoqin_icon_location)).zIndex(i));
			}
		}
		submitButton.setVisibility(settings.items.size() > 0 ? View.VISIBLE : View.GONE);
		contentView.setData(location, TYPE_KEY);
	}

	/**
	 * "lat,lng" as a map point, null when it does not read.
	 */
	static LatLng toLatLng(String location) {
		if (location == null || !location.contains(",")) {
			return null;
		}
		try {
			String[] parts = location.split(",", -1);
			return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public void onClockInChanged(int position, boolean device) {
		onDakaClick(position, true);
	}

	@Override
	public void onClockOutChanged(int position, boolean device) {
		onDakaClick(position, false);
	}

	@Override
	public void onExplainChanged(int position, boolean device) {
		onApplyClick(position, true);
	}

	@Override
	public void onApplyClick(int position, boolean isSignIn) {
		onDakaClick(position, isSignIn);
	}

	@Override
	public void onOffsiteClick(int position, boolean isSignIn) {
		onDakaClick(position, isSignIn);
	}

	/**
	 * Picks the row and side to punch and opens the remark popup.
	 */
	@Override
	public void onDakaClick(int position, boolean isSignIn) {
		if (position < 0 || position >= settings.items.size()) {
			return;
		}
		settings.scheduleMap.put(TYPE_KEY, settings.items.get(position));
		punchType = position * 2 + (isSignIn ? 1 : 2);
		showRemarkPopup();
	}

	/**
	 * Remark popup; its OK button (SubmitClickListener) sends the punch.
	 */
	void showRemarkPopup() {
		if (settings.items.size() == 0) {
			return;
		}
		if (settings.scheduleMap.get(TYPE_KEY) == null) {
			settings.scheduleMap.put(TYPE_KEY, settings.items.get(0));
			punchType = nextPunchType();
		}
		if (popup == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.wq_newkaoqin_pop_explain, null);
			remarkInput = (EditText) view.findViewById(R.id.id_newkaoqin_et_explain);
			view.findViewById(R.id.id_newkaoqin_btn_ok).setOnClickListener(new SubmitClickListener(this));
			view.findViewById(R.id.id_newkaoqin_btn_cancle).setOnClickListener(new DismissPopupClickListener(this));
			popup = new PopupWindow(view, -1, -1, true);
			popup.setOutsideTouchable(true);
			popup.setBackgroundDrawable(new BitmapDrawable());
		}
		remarkInput.setText("");
		params = new HashMap<String, String>();
		popup.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Sign-in of the first row without one, else its sign-out.
	 */
	private int nextPunchType() {
		for (int i = 0; i < settings.items.size(); i++) {
			String id = settings.items.get(i).id;
			AttendanceRecord record = findRecord(id);
			if (record == null || TextUtils.isEmpty(record.signInTime)) {
				return i * 2 + 1;
			}
			if (TextUtils.isEmpty(record.signOutTime)) {
				return i * 2 + 2;
			}
		}
		return 1;
	}

	private AttendanceRecord findRecord(String itemId) {
		for (AttendanceRecord record : records) {
			if (itemId != null && itemId.equals(record.itemId)) {
				return record;
			}
		}
		return null;
	}

	/**
	 * Shift mode: the shift item being punched is sent with its schedule id.
	 */
	void submitWithLocation() {
		showProgressDialog("");
		submitter.submit(this, handler, location, selectedDate, locating, requestId, params.get("data.remark"),
				settings.scheduleMap.get(TYPE_KEY), settings);
	}

	/**
	 * Fixed-hours mode: the punch is sent by its rg_type.
	 */
	void submitWithoutLocation() {
		showProgressDialog("");
		submitter.submit(this, handler, location, settings, selectedDate, locating, true, requestId,
				params.get("data.remark"));
	}

	void submitAgain() {
		if (!TextUtils.isEmpty(settings.mode) && "1".equals(settings.mode)) {
			submitWithLocation();
		} else {
			submitWithoutLocation();
		}
	}

	/**
	 * Sends punches through KaoQinSubmitter, which grades place and time.
	 */
	class KaoQinRequestHelper {
		final KaoQinSubmitter kaoQinSubmitter = new KaoQinSubmitter();

		void submit(NewKaoQinActy activity, Handler h, LocationInfo info, String date, boolean isLocating,
				String reqId, String remark, AttendanceItem item, AttendanceConfig config) {
			int type = punchType % 2 == 1 ? 1 : 2;
			AttendanceRange range = nearestRange(info, config);
			kaoQinSubmitter.submitCheckInWithPhoto(activity, range, type, info, h == null ? handler : h, "",
					remark == null ? "" : remark, "", LoginSettings.getInstance().getToken(activity), reqId, item, config);
		}

		void submit(NewKaoQinActy activity, Handler h, LocationInfo info, AttendanceConfig config, String date,
				boolean isLocating, boolean fromSubmitCheckin, String reqId, String remark) {
			AttendanceRange range = nearestRange(info, config);
			kaoQinSubmitter.submitCheckInRecord(activity, range, punchType, config, info, h == null ? handler : h, "",
					remark == null ? "" : remark, "", fromSubmitCheckin, LoginSettings.getInstance().getToken(activity),
					reqId);
		}

		private AttendanceRange nearestRange(LocationInfo info, AttendanceConfig config) {
			if (info == null || config.ranges == null || config.ranges.size() == 0) {
				return null;
			}
			double[] distance = new double[2];
			int index = kaoQinSubmitter.findNearestRange(info.latitude, info.longitude, info.locType, config.ranges,
					distance);
			return index < 0 ? config.ranges.get(0) : config.ranges.get(index);
		}
	}

	/**
	 * Status area under the map: where the phone is and the result of the last punch.
	 */
	public static class AttendanceContentView extends LinearLayout {
		private TextView locationText;
		private TextView statusText;

		public AttendanceContentView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		private void bind() {
			if (locationText == null) {
				locationText = (TextView) findViewById(R.id.wq_newkaoqin_tv_location);
				statusText = (TextView) findViewById(R.id.wq_newkaoqin_tv_status);
			}
		}

		void setData(LocationInfo info, String key) {
			bind();
			if (info == null) {
				locationText.setText(R.string.kaoqin_locating);
			} else {
				locationText.setText(TextUtils.isEmpty(info.address)
						? info.latitude + "," + info.longitude : info.address);
			}
		}

		void setData(AttendanceStatus status, String date, LocationInfo info) {
			setData(info, "");
			StringBuilder sb = new StringBuilder();
			sb.append(date).append(" ").append(status == null ? "" : status.rgTime);
			if (status != null && "1".equals(status.lcStatus)) {
				sb.append(" ").append(getContext().getString(R.string.kaoqin_offsite));
			}
			if (status != null && ("1".equals(status.timeStatus) || "2".equals(status.timeStatus))) {
				sb.append(" ").append(getContext().getString(((NewKaoQinActy) getContext()).punchType % 2 == 1
						? R.string.kaoqin_late : R.string.kaoqin_leave_early));
			}
			statusText.setText(sb.toString());
		}

		void setData(AttendanceStatus status, String date, LocationInfo info, String key) {
			setData(status, date, info);
		}
	}

	static class KaoQinLocationCallback implements LocationCallback {
		final NewKaoQinActy activity;

		KaoQinLocationCallback(NewKaoQinActy activity) {
			this.activity = activity;
		}

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			activity.onLocated(locationInfo);
		}

		@Override
		public void onLocationFailed() {
			activity.onLocated(null);
		}
	}
}
