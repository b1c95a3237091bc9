/*
 * Shows one person's track for a day on a map, with that day's distance, the last position, and
 * links to the day summary and the history. onCreate fills userId with the logged-in user and
 * qdate with today when the Intent has none, then loadDate sends a TrackDetailRequest whose result
 * goes to handler; drawing happens in showTrack and showLastLocation. locate() either relocates
 * the device for the user's own map, with results coming back through MapActivityHolder and
 * handler, or asks the server for another person's last position. The locating and loading flags
 * block a second locate until cleared.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightwork.tracker.model.DistanceStore;
import com.wellavan.lightwork.tracker.model.TrackerResponse;
import com.wellavan.lightwork.tracker.response.DetailRequest;
import com.wellavan.lightwork.tracker.response.LastLocationRequest;
import com.wellavan.lightwork.tracker.response.TrackDetailRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 某人的位置地图：当天（或历史某天）的轨迹、最后位置；本人时可重新定位并上报
 */
public class TrackerMapActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Hands the screen to the location callbacks.
	 */
	class MapActivityHolder implements LocationCallback {
		final TrackerMapActivity mapActivity;

		MapActivityHolder(TrackerMapActivity mapActivity) {
			this.mapActivity = mapActivity;
		}

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			// Location callbacks are not handled here; each result is posted through handler so
			// the screen work runs on the handler's thread, in arrival order.
			handler.post(new LocationReportRunnable(this, locationInfo));
		}

		@Override
		public void onLocationFailed() {
			handler.post(new LocationFailureRunnable(this));
		}
	}

	MapView mapView;
	BaiduMap baiduMap;
	Handler handler;
	String userId;
	String userName;
	String phone;
	boolean single;
	String serverUrl;
	/** 当前显示的日期 yyyy-MM-dd */
	String qdate;
	TrackerResponse trackDetail;
	boolean popupShown;
	/**
	 * locate sets one of these and returns early while either is true; whoever handles the result
	 * must clear it (setLoading does so for loading), or the locate button does nothing.
	 */
	boolean locating;
	boolean loading;
	String locationTime = "";
	String locationAddress = "";
	LocationInfo currentLocation;
	String locTime = "";
	String address = "";
	TextView dateText;
	TextView infoText;
	ImageView popupIndicator;
	TrackerHistoryPopup historyPopup;
	LocationTracker locationTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.tracker_map);
		userId = getIntent().getStringExtra("userid");
		userName = getIntent().getStringExtra("username");
		phone = getIntent().getStringExtra("phonenum");
		single = getIntent().getBooleanExtra("isSingle", true);
		// An empty userid means the map is the logged-in user's own, which also decides the branch
		// taken in locate.
		if (TextUtils.isEmpty(userId)) {
			userId = LoginSettings.getInstance().getUserId(this);
		}
		serverUrl = AppConfig.getServerUrl();
		qdate = getIntent().getStringExtra("qdate");
		if (TextUtils.isEmpty(qdate)) {
			// Locale.ENGLISH keeps the digits ASCII whatever the device language, so the date
			// reads the same in the request and in the label.
			qdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
		}
		((TextView) findViewById(R.id.tracker_map_tv_title)).setText(userName);
		findViewById(R.id.tracker_map_iv_back).setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.tracker_map_tv_date);
		dateText.setOnClickListener(this);
		infoText = (TextView) findViewById(R.id.tracker_map_tv_info);
		popupIndicator = (ImageView) findViewById(R.id.tracker_map_iv_indicator);
		findViewById(R.id.tracker_map_tv_locate).setOnClickListener(this);
		findViewById(R.id.tracker_map_tv_summary).setOnClickListener(this);
		findViewById(R.id.tracker_map_tv_history).setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.tracker_map_mv);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		handler = new MapMessageHandler(this);
		loadDate(qdate, userId);
	}

	/**
	 * 加载某人某天的轨迹
	 */
	void loadDate(String date, String uid) {
		// qdate and the label are updated before the request, so the popup and the summary use the
		// new day even while it loads.
		qdate = date;
		dateText.setText(date);
		showProgressDialog("");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("qdate", date);
		params.put("uid", uid);
		new DetailRequest(handler, new TrackDetailRequest(LoginSettings.getInstance().getToken(this), params)).start();
	}

	/**
	 * Puts a marker on every step of trackDetail and centres on the last one.
	 */
	void showTrack() {
		baiduMap.clear();
		LatLng last = null;
		if (trackDetail != null && trackDetail.steps != null) {
			for (TrackerResponse.StepInfo step : trackDetail.steps) {
				// Steps without a mark or with an unreadable latlon are skipped, so last is the
				// final drawable step, not always the final step.
				LatLng point = step.mark == null ? null : toLatLng(step.mark.latlon);
				if (point != null) {
					baiduMap.addOverlay(new MarkerOptions().position(point).title(step.desc)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_tracker_pos)));
					last = point;
				}
			}
			// The distance line is written only when steps exist; with no trackDetail the map is
			// just cleared and nothing is centred.
			infoText.setText(String.format(getString(R.string.tracker_distance_of_day), trackDetail.distance));
		}
		if (last != null) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(last));
		}
	}

	/**
	 * 显示最后位置
	 */
	void showLastLocation(String latlon) {
		LatLng point = toLatLng(latlon);
		if (point == null) {
			return;
		}
		// No clear here, so this marker is drawn on top of whatever track is already shown.
		baiduMap.addOverlay(new MarkerOptions().position(point).title(locationAddress)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_tracker_pos)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
		infoText.setText(locationTime + " " + locationAddress);
	}

	/** "lat,lon" to a point, null when it does not read. */
	static LatLng toLatLng(String latlon) {
		if (TextUtils.isEmpty(latlon) || !latlon.contains(",")) {
			return null;
		}
		try {
			// Limit -1 keeps trailing empties: "12.5," becomes ["12.5", ""] and parseDouble("")
			// throws, giving null; without it parts[1] would not exist. "1.5, 2.25" gives latitude
			// 1.5 and longitude 2.25, and anything after a second comma is ignored.
			String[] parts = latlon.split(",", -1);
			return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static void setLatLonText(TrackerMapActivity activity, String latlon) {
		// If the point does not read, infoText keeps locTime and address; otherwise
		// showLastLocation overwrites it with locationTime and locationAddress.
		activity.infoText.setText(activity.locTime + " " + activity.address);
		activity.showLastLocation(latlon);
	}

	void setLoading(boolean loading) {
		this.loading = loading;
	}

	void updatePopupIndicator(boolean shown) {
		popupIndicator.setSelected(shown);
	}

	void updatePopupState(boolean shown) {
		dateText.setSelected(shown);
	}

	/** The user's own map relocates on the device; another person's asks for the last position. */
	void locate() {
		if (locating || loading) {
			return;
		}
		// onCreate has already replaced an empty userId with the logged-in id, so this compares a
		// filled value.
		if (userId.equals(LoginSettings.getInstance().getUserId(this))) {
			loading = true;
			showProgressDialog(getString(R.string.tracker_locating));
			// A new tracker is made on each own relocation; onDestroy stops only the latest one.
			locationTracker = new LocationTracker(new MapActivityHolder(this));
			locationTracker.start(this);
		} else {
			locating = true;
			showProgressDialog("");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", userId);
			new DetailRequest(handler, new LastLocationRequest(LoginSettings.getInstance().getToken(this), params)).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tracker_map_iv_back:
			back();
			break;
		case R.id.tracker_map_tv_date:
			if (historyPopup == null) {
				// The popup is built once, with the date shown at that moment, and reused; refresh
				// runs after every show.
				historyPopup = new TrackerHistoryPopup(this, userId, qdate, true);
				historyPopup.getPopupWindow().setOnDismissListener(new MapDismissListener(this));
			}
			popupShown = true;
			updatePopupIndicator(true);
			updatePopupState(true);
			historyPopup.show(dateText);
			historyPopup.refresh();
			break;
		case R.id.tracker_map_tv_locate:
			locate();
			break;
		case R.id.tracker_map_tv_summary:
			// The summary needs a loaded day; before the first result arrives the tap does
			// nothing.
			if (trackDetail != null) {
				Intent summary = new Intent(this, TrackerSummaryDayActy.class);
				summary.putExtra("username", userName);
				summary.putExtra("userid", userId);
				summary.putExtra("userdate", qdate);
				summary.putExtra("titletv", qdate);
				summary.putExtra("locDayDetail", trackDetail);
				startActivity(summary);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		case R.id.tracker_map_tv_history:
			// The callback is stored before the history starts, because
			// TrackerHistoryActivity.back reads it from DistanceStore.
			DistanceStore.getInstance().setCallback(new TrackerHistoryBackListener(this));
			Intent history = new Intent(this, TrackerHistoryActivity.class);
			history.putExtra("userid", userId);
			history.putExtra("username", userName);
			startActivity(history);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (locationTracker != null) {
			// Stopping the tracker keeps location results from being posted to a destroyed screen.
			locationTracker.stop();
		}
		mapView.onDestroy();
		super.onDestroy();
	}
}
