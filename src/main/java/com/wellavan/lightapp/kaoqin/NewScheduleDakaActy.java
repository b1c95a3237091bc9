/*
 * Shows today's shifts in a single-choice list, marks the attendance places on a Baidu map and
 * punches the picked shift in or out. onCreate binds the views, then loadScheduleInfo sends the
 * day's schedule request and starts location tracking at the same time. applyScheduleInfo copies a
 * response into scheduleData and labelList, and refreshView redraws the list and the map markers
 * from them. Location results go through onLocationResult, which drops mock fixes, and submitPunch
 * grades the latest fix against the nearest place through ScheduleRequestHelper. The static
 * currentIndex is set by row clicks in ScheduleView and is the shift that punches, remarks and
 * success updates act on.
 */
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.location.LocationUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleInfoRequest;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleInfoResponse;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleTxRequest;
import com.wellavan.lightapp.kaoqin.api.response.SupplementRequest;
import com.wellavan.lightapp.kaoqin.model.AttendanceConfig;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kaoqin.model.AttendanceStatus;
import com.wellavan.lightapp.view.NoNetView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 排班打卡: today's shifts; a shift is picked, then signed in or out at the nearest attendance
 * place. My shifts and the team's schedule open from the top bar.
 */
public class NewScheduleDakaActy extends WqBaseActivity implements View.OnClickListener {

	/** The shift being punched, an index into scheduleData.items. */
	static int currentIndex = 0;

	/**
	 * Refilled in place by applyScheduleInfo, so ScheduleView, the punch helper and the supplement
	 * request all read the same list objects.
	 */
	ScheduleData scheduleData = new ScheduleData();
	/**
	 * Punch labels per shift type; submitPunch looks one up by the shift's typeId.
	 */
	ArrayList<AttendanceRecord> labelList = new ArrayList<AttendanceRecord>();
	ScheduleView scheduleView;
	NoNetView noNetView;
	View tipLayout;
	Button dakaButton;
	BaiduMap baiduMap;
	MapView mapView;
	ConfirmDialog confirmDialog;
	PopupWindow remarkPopup;
	EditText remarkEdit;
	/**
	 * Extra fields for a supplement request; showRemarkPopup replaces it with an empty map on
	 * every opening, and submitSupplyData adds the shift fields before sending.
	 */
	HashMap<String, String> params = new HashMap<String, String>();
	LocationInfo currentLocation;
	/**
	 * Snapshot of currentLocation taken when the punch button is tapped, so a fix that arrives
	 * later does not change the punch being sent.
	 */
	LocationInfo punchLocation;
	/**
	 * Passed to every punch unchanged; nothing in this class assigns it.
	 */
	String photoNames = "";
	/**
	 * Generated once per activity instance, so every punch sent from this screen carries the same
	 * id.
	 */
	String requestId = UUID.randomUUID().toString();
	String scheduleId = "";
	/**
	 * 1 shows the team schedule entry in refreshView; any other value hides it.
	 */
	int switchFlag = 1;
	/**
	 * 0 shows scheduleView in switchTab; any other value hides it.
	 */
	int tabIndex = 0;
	ScheduleRequestHelper requestHelper = new ScheduleRequestHelper();
	Handler handler = new ScheduleDakaHandler(this);
	/**
	 * Created on the first startLocating call and reused; stopped in onDestroy.
	 */
	LocationTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newschedule_daka);
		// A missing or empty "title" extra falls back to the default title string.
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title))
				.setText(TextUtils.isEmpty(title) ? getString(R.string.wq_newschedule_title) : title);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		findViewById(R.id.wq_newschedule_tv_my).setOnClickListener(this);
		findViewById(R.id.wq_newschedule_tv_team).setOnClickListener(this);
		findViewById(R.id.wq_newschedule_tv_tixing).setOnClickListener(this);
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		scheduleView = (ScheduleView) findViewById(R.id.wq_newschedule_view);
		tipLayout = findViewById(R.id.wq_newschedule_tip);
		dakaButton = (Button) findViewById(R.id.wq_newkaoqin_btn_submit);
		dakaButton.setOnClickListener(this);
		// Starts disabled and nothing in onCreate enables it; a tap with no shifts loaded would
		// reach submitPunch, which returns without sending.
		dakaButton.setEnabled(false);
		mapView = (MapView) findViewById(R.id.wq_newkaoqin_mapview);
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(new ScheduleMarkerClickListener(this));
		// bind must run before any refresh or showLocation call, because it sets the activity,
		// list and adapter those methods use.
		scheduleView.bind(this);
		// The dialog only warns; loading and locating still start, and mock fixes are refused
		// later in onLocationResult.
		if (LocationUtils.isMockLocationEnabled(this)) {
			LocationUtils.showMockLocationDialog(this);
		}
		loadScheduleInfo();
		// The shift reminder data is requested at every opening, the same request the reminder
		// screen sends.
		new RequestTask(handler, new ScheduleTxRequest(LoginSettings.getInstance().getToken(this))).start();
	}

	@Override
	protected void onDestroy() {
		if (tracker != null) {
			// Tracking is stopped before the map is destroyed so no location callback reaches a
			// finished screen.
			tracker.stop();
		}
		// MapView needs the lifecycle call forwarded by its host activity.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (id == R.id.wq_newschedule_tv_my) {
			startActivity(new Intent(this, NewScheduleMyListActy.class));
		} else if (id == R.id.wq_newschedule_tv_team) {
			startActivity(new Intent(this, NewScheduleListActy.class));
		} else if (id == R.id.wq_newschedule_tv_tixing) {
			startActivity(new Intent(this, NewScheduleTiXingActivity.class));
		} else if (id == R.id.wq_newkaoqin_btn_submit) {
			submitPunch();
		}
	}

	void loadScheduleInfo() {
		// The schedule request and the location search run at the same time; the date is today's
		// in the device's default time zone, formatted yyyy-MM-dd.
		showProgressDialog("");
		new RequestTask(handler, new ScheduleInfoRequest(LoginSettings.getInstance().getToken(this),
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()))).start();
		startLocating();
	}

	void startLocating() {
		// The tracker is built and configured once; later calls only restart it.
		if (tracker == null) {
			tracker = new LocationTracker(new DakaCallback());
			tracker.loadProviderSetting(this);
			tracker.setAttendanceMode(true);
		}
		tracker.start(this);
		tracker.startLocating();
	}

	void applyScheduleInfo(ScheduleInfoResponse response) {
		// clear and addAll keep the list instances ScheduleView iterates instead of swapping in
		// the response's lists.
		scheduleData.items.clear();
		scheduleData.items.addAll(response.items);
		scheduleData.locations.clear();
		scheduleData.locations.addAll(response.locations);
		// ranges is a separate copy of the places and is the list the nearest-place search in
		// punchCard reads.
		scheduleData.ranges = new ArrayList<AttendanceRange>(response.locations);
		scheduleData.uploadDir = response.uploadDir;
		scheduleData.lateLimit = response.lateLimit;
		scheduleData.earlyLimit = response.earlyLimit;
		// The time check flag is always "1" on this screen, whatever the response holds.
		scheduleData.timeCheckFlag = "1";
		scheduleData.punches.clear();
		scheduleData.punches.addAll(response.punches);
		labelList.clear();
		labelList.addAll(response.labels);
		// currentIndex is static and outlives this instance, so it is reset when the new list is
		// shorter; index 3 with two shifts becomes 0.
		if (currentIndex >= scheduleData.items.size()) {
			currentIndex = 0;
		}
	}

	void refreshView() {
		scheduleView.refresh();
		// switchFlag decides whether the team schedule entry is shown.
		findViewById(R.id.wq_newschedule_tv_team).setVisibility(switchFlag == 1 ? View.VISIBLE : View.GONE);
		// Old markers are removed first, otherwise every refresh would stack another set on the
		// map.
		baiduMap.clear();
		for (int i = 0; i < scheduleData.locations.size(); i++) {
			LatLng point = NewKaoQinActy.toLatLng(scheduleData.locations.get(i).location);
			if (point != null) {
				// Each marker's zIndex is the place's position in locations; places whose location
				// does not convert are skipped without changing the numbering.
				baiduMap.addOverlay(new MarkerOptions().position(point)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.newkaoqin_icon_location)).zIndex(i));
			}
		}
	}

	void switchTab() {
		scheduleView.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Signs the current shift in (no sign-in yet) or out; the punch label is the one of the shift's
	 * type.
	 */
	void submitPunch() {
		if (scheduleData.items.size() == 0) {
			return;
		}
		// currentIndex is within range here: applyScheduleInfo resets it when the list shrinks and
		// the list is not empty.
		AttendanceItem item = scheduleData.items.get(currentIndex);
		scheduleId = item.id;
		punchLocation = currentLocation;
		String labelId = "";
		// The loop never breaks, so the last label with a matching typeId wins and no match leaves
		// ""; labels of types 1, 2, 1 give the third label for a type 1 shift.
		for (int i = 0; i < labelList.size(); i++) {
			labelId = item.typeId.equals(labelList.get(i).typeId) ? labelList.get(i).labelId : labelId;
		}
		showProgressDialog("");
		// The helper reads the shift's punch record to decide between sign-in and sign-out.
		requestHelper.punchCard(this, handler, scheduleId, punchLocation, photoNames, requestId, labelId, item,
				scheduleData);
	}

	/**
	 * Remark popup for the current shift's punch; OK sends it as an explanation.
	 */
	void showRemarkPopup() {
		// The popup is built once and reused on later openings.
		if (remarkPopup == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.wq_newkaoqin_pop_explain, null);
			remarkEdit = (EditText) view.findViewById(R.id.id_newkaoqin_et_explain);
			view.findViewById(R.id.id_newkaoqin_btn_ok).setOnClickListener(new ScheduleRemarkClickListener(this));
			view.findViewById(R.id.id_newkaoqin_btn_cancle).setOnClickListener(new SchedulePopupHideListener(this));
			// -1 is MATCH_PARENT for both width and height, and true makes the popup focusable so
			// the EditText can take input.
			remarkPopup = new PopupWindow(view, -1, -1, true);
			remarkPopup.setOutsideTouchable(true);
			// PopupWindow needs a background drawable for outside touches and the back key to
			// dismiss it on older Android releases.
			remarkPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		// Text and params are emptied on every opening so a previous remark is not sent again.
		remarkEdit.setText("");
		params = new HashMap<String, String>();
		remarkPopup.showAtLocation(dakaButton, Gravity.BOTTOM, 0, 0);
	}

	void submitSupplyData() {
		if (scheduleData.items.size() == 0) {
			return;
		}
		// punchOf never returns null: a shift with no punch gets a new empty record, which is also
		// stored.
		AttendanceRecord punch = scheduleData.punchOf(scheduleData.items.get(currentIndex).id);
		// schedule_id and id both carry the shift's id.
		params.put("data.schedule_id", scheduleData.items.get(currentIndex).id);
		params.put("data.id", scheduleData.items.get(currentIndex).id);
		// "1" when the shift is signed in but not out, otherwise "2"; a sign-in with no sign-out
		// gives "1", while both times set or neither set gives "2".
		params.put("data.rg_type", TextUtils.isEmpty(punch.signOutTime) && !TextUtils.isEmpty(punch.signInTime) ? "1" : "2");
		params.put("data.date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		showProgressDialog("");
		new RequestTask(handler, new SupplementRequest(LoginSettings.getInstance().getToken(this), params)).start();
	}

	void finishVisit() {
		finish();
	}

	void onLocationReceived(LocationInfo info) {
		scheduleView.showLocation(info);
	}

	void onLocateFinished() {
		scheduleView.showLocation(currentLocation);
	}

	void onLocationResult(LocationInfo info) {
		// A mock fix shows the warning dialog and is then handled exactly like a failed fix.
		if (info != null && info.mockLocation) {
			LocationUtils.showMockLocationDialog(this);
			info = null;
		}
		DakaCallback callback = new DakaCallback();
		if (info != null) {
			// run is called directly, so the update happens on the thread that delivered the
			// location.
			new LocationUpdateTask(callback, info).run();
		} else {
			callback.onLocationEmpty();
		}
	}

	/**
	 * Location callbacks of this screen; activity is the screen.
	 */
	class DakaCallback implements com.wellavan.compons.location.LocationCallback {
		/**
		 * The enclosing screen, reachable from helper classes that receive this callback.
		 */
		final NewScheduleDakaActy activity = NewScheduleDakaActy.this;

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			onLocationResult(locationInfo);
		}

		@Override
		public void onLocationFailed() {
			// A failure takes the same route as a null fix.
			onLocationResult(null);
		}

		void onLocationEmpty() {
			// After a failed fix currentLocation is null, so a punch sent now carries no location
			// and punchCard picks no place.
			currentLocation = null;
			new EnableButtonTask(this).run();
		}
	}

	/**
	 * Today's shifts and their data: the shift items, the places and each shift's punches.
	 */
	static class ScheduleData extends AttendanceConfig {
		/**
		 * The places as shown on the map; ranges holds a separate copy used for grading.
		 */
		ArrayList<AttendanceRange> locations = new ArrayList<AttendanceRange>();
		ArrayList<AttendanceRecord> punches = new ArrayList<AttendanceRecord>();

		/**
		 * Linear search by itemId; a missing record is created and appended, so a null itemId
		 * never matches and adds a new empty record on every call.
		 */
		AttendanceRecord punchOf(String itemId) {
			for (AttendanceRecord record : punches) {
				if (itemId != null && itemId.equals(record.itemId)) {
					return record;
				}
			}
			AttendanceRecord record = new AttendanceRecord();
			record.itemId = itemId;
			punches.add(record);
			return record;
		}
	}

	/**
	 * Sends a shift punch through KaoQinSubmitter (graded by place and time).
	 */
	class ScheduleRequestHelper {
		/**
		 * One submitter for the helper's lifetime, used for both the nearest-place search and the
		 * upload.
		 */
		final KaoQinSubmitter submitter = new KaoQinSubmitter();

		void punchCard(Context context, Handler h, String sId, LocationInfo info, String photos, String reqId,
				String labelId, AttendanceItem item, AttendanceConfig config) {
			AttendanceRecord punch = scheduleData.punchOf(item.id);
			// 1 signs in when the shift has no sign-in time yet; 2 signs out otherwise, including
			// a second sign-out.
			int type = TextUtils.isEmpty(punch.signInTime) ? 1 : 2;
			AttendanceRange range = null;
			// The place is looked up only with a fix and at least one range; otherwise range stays
			// null.
			if (info != null && config.ranges != null && config.ranges.size() > 0) {
				// Two-slot array handed to findNearestRange; its contents are not read here.
				double[] distance = new double[2];
				int index = submitter.findNearestRange(info.latitude, info.longitude, info.locType, config.ranges,
						distance);
				// A negative index falls back to the first place, so any fix gets a range while
				// ranges is not empty.
				range = config.ranges.get(index < 0 ? 0 : index);
			}
			// A null handler falls back to the activity's handler.
			submitter.submitCheckInWithPhoto(context, range, type, info, h == null ? handler : h, photos,
					"", "", LoginSettings.getInstance().getToken(context), reqId, item, config);
		}
	}

	/**
	 * The shift list: a row per shift with its times and punches; the picked one is punched.
	 */
	public static class ScheduleView extends LinearLayout {
		private NewScheduleDakaActy activity;
		private ListView listView;
		private TextView locationText;
		/**
		 * Backing list of the adapter; refresh rebuilds it in the same order as
		 * scheduleData.items.
		 */
		private final List<String> rows = new ArrayList<String>();
		private ArrayAdapter<String> adapter;

		public ScheduleView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		void bind(NewScheduleDakaActy acty) {
			activity = acty;
			// These look-ups search this view's children, so bind must run after the activity's
			// layout has been inflated.
			listView = (ListView) findViewById(R.id.wq_newschedule_list);
			locationText = (TextView) findViewById(R.id.wq_newkaoqin_tv_location);
			adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, rows);
			listView.setAdapter(adapter);
			// Single-choice mode with the single-choice row layout shows a mark on the picked
			// shift.
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row position is used directly as the shift index, since rows are built
					// in items order.
					currentIndex = position;
				}
			});
			findViewById(R.id.wq_newschedule_btn_remark).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.showRemarkPopup();
				}
			});
		}

		void refresh() {
			rows.clear();
			for (AttendanceItem item : activity.scheduleData.items) {
				// punchOf stores an empty record for every shift that has none yet.
				AttendanceRecord punch = activity.scheduleData.punchOf(item.id);
				StringBuilder sb = new StringBuilder();
				// A row reads "name HH:mm-HH:mm", followed by the sign-in and sign-out marks with
				// their times when present.
				sb.append(item.name).append(" ").append(shortTime(item.startTime)).append("-")
						.append(shortTime(item.endTime));
				if (!TextUtils.isEmpty(punch.signInTime)) {
					sb.append("  ").append(getContext().getString(R.string.kaoqin_has_sign)).append(" ")
							.append(shortTime(punch.signInTime));
				}
				if (!TextUtils.isEmpty(punch.signOutTime)) {
					sb.append("  ").append(getContext().getString(R.string.kaoqin_has_signout)).append(" ")
							.append(shortTime(punch.signOutTime));
				}
				rows.add(sb.toString());
			}
			// The adapter is notified because rows was changed in place.
			adapter.notifyDataSetChanged();
			if (rows.size() > 0) {
				// The check mark is set again after the rebuild, at currentIndex.
				listView.setItemChecked(currentIndex, true);
			}
		}

		void showLocation(LocationInfo info) {
			if (info == null) {
				locationText.setText(R.string.kaoqin_locating_fail_refresh);
			} else {
				// The address is shown when present, otherwise the raw "latitude,longitude".
				locationText.setText(TextUtils.isEmpty(info.address) ? info.latitude + "," + info.longitude
						: info.address);
			}
		}

		void onPunchSuccess(AttendanceStatus status, LocationInfo info, String sId, int index) {
			// Out-of-range indexes are ignored, leaving the records unchanged.
			if (index < 0 || index >= activity.scheduleData.items.size()) {
				return;
			}
			AttendanceRecord punch = activity.scheduleData.punchOf(activity.scheduleData.items.get(index).id);
			// The server's time is used when given; otherwise the device's current time.
			String time = status == null || TextUtils.isEmpty(status.rgTime)
					? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : status.rgTime;
			// The first success fills the sign-in fields; every later one overwrites the sign-out
			// fields.
			if (TextUtils.isEmpty(punch.signInTime)) {
				punch.signInTime = time;
				punch.signInStatus = status == null ? "" : status.timeStatus;
			} else {
				punch.signOutTime = time;
				punch.signOutStatus = status == null ? "" : status.timeStatus;
			}
			refresh();
		}

		void onSupplySuccess(String sId, int index) {
			refresh();
		}

		private static String shortTime(String time) {
			if (time == null) {
				return "";
			}
			// Strings of 16 characters or more are cut to characters 11-15, the HH:mm of
			// "yyyy-MM-dd HH:mm:ss"; a shorter value such as "08:30" is returned unchanged.
			return time.length() >= 16 ? time.substring(11, 16) : time;
		}
	}
}
