/*
 * Map screen for attendance. onCreate marks every range from the intent, then starts locating. The
 * LocationTracker is created once and reports to a MapActivityCallback, which moves each result
 * onto the main thread and into onLocationResult; that stores a fix in myLocation and runs the
 * update or failure task. moveToMyLocation converts the stored fix for the map before panning.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;

import java.util.ArrayList;

/**
 * 考勤地图: the attendance places (extra "ranges") and where the phone is.
 */
public class KaoQinMapActivity extends WqBaseActivity implements View.OnClickListener {

	BaiduMap baiduMap;
	MapView mapView;
	TextView addressText;
	TextView locationView;
	ArrayList<AttendanceRange> rangeList = new ArrayList<AttendanceRange>();
	LocationInfo myLocation;
	LocationInfo lastLocation;
	/**
	 * Both flags are set true by every requestLocation call.
	 */
	boolean locating = false;
	boolean needCenter = true;
	LocationTracker tracker;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_map);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.kaoqin_daka_location);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.wq_newkaoqin_tv_location);
		// locationView and addressText are the same TextView under two names.
		locationView = addressText;
		addressText.setOnClickListener(new MapLocatingClickListener(this));
		findViewById(R.id.wq_newkaoqin_btn_mylocation).setOnClickListener(new MapButtonClickListener(this));
		mapView = (MapView) findViewById(R.id.wq_newkaoqin_mapview);
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(new KaoQinMarkerClickListener(this));
		// A missing "ranges" extra leaves rangeList empty and the map without range markers.
		ArrayList<AttendanceRange> ranges = (ArrayList<AttendanceRange>) getIntent().getSerializableExtra("ranges");
		if (ranges != null) {
			rangeList.addAll(ranges);
		}
		for (int i = 0; i < rangeList.size(); i++) {
			LatLng point = NewKaoQinActy.toLatLng(rangeList.get(i).location);
			// A range whose location gives no point is skipped, and each remaining marker keeps
			// its list position as its z-index.
			if (point != null) {
				baiduMap.addOverlay(new MarkerOptions().position(point)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.newkaoqin_icon_location)).zIndex(i));
			}
		}
		startLocate();
	}

	@Override
	protected void onDestroy() {
		// Stops the tracker before the map is destroyed, so no further locating runs for a closed
		// screen.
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
		}
	}

	void startLocate() {
		requestLocation(new MapActivityCallback());
	}

	void requestLocation(MapActivityCallback callback) {
		locating = true;
		needCenter = true;
		// The callback matters only on the first call. Later calls reuse the existing tracker,
		// which keeps its first callback.
		if (tracker == null) {
			tracker = new LocationTracker(callback == null ? new MapActivityCallback() : callback);
			tracker.loadProviderSetting(this);
		}
		// start and startLocating run on every call, so a repeat request restarts locating on the
		// same tracker.
		tracker.start(this);
		tracker.startLocating();
	}

	void moveToMyLocation() {
		// Needs myLocation set, so it only works after a successful fix. The fix is converted by
		// its loc type, and coords[0] and coords[1] become the latitude and longitude of the
		// LatLng.
		double[] coords = MapUtils.convertCoord(myLocation.getLatitude(), myLocation.getLongitude(),
				myLocation.getLocType());
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(coords[0], coords[1])));
	}

	void onLocationResult(LocationInfo info) {
		if (info != null) {
			// Only a non-null fix replaces myLocation; a failure keeps the previous fix.
			myLocation = info;
			// run() is called directly, so the task runs now on the main thread this result was
			// posted to.
			new LocationUpdateTask2(new MapActivityCallback(), info).run();
		} else {
			new LocationFailTask(new MapActivityCallback()).run();
		}
	}

	/**
	 * Location callbacks of this screen; activity is the screen.
	 */
	class MapActivityCallback implements com.wellavan.compons.location.LocationCallback {
		/**
		 * Refers to the outer screen, so code given this callback can reach the activity's fields.
		 */
		final KaoQinMapActivity activity = KaoQinMapActivity.this;

		@Override
		public void onLocationReceived(final LocationInfo locationInfo) {
			// Posting to the main looper keeps all map and view work on the UI thread, whatever
			// thread the tracker reports from.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onLocationResult(locationInfo);
				}
			});
		}

		@Override
		public void onLocationFailed() {
			// Failure goes through the null path of onLocationReceived, so onLocationResult
			// handles both cases.
			onLocationReceived(null);
		}
	}
}
