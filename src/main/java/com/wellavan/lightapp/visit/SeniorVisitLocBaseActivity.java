/*
 * Builds a list of located points from the intent and shows it both on a map and in a timeline
 * pager. onCreate reads the customer position and address and the serialized map info. It adds an
 * arrive point and a leave point, each only when its time is set, and adds a customer point when a
 * position is present. It then builds the map and pager over that list before handing the overlay
 * to bindListeners. The map view follows the activity lifecycle, and showInfoWindow bounds-checks
 * the index it is given against visitPoints.
 */
package com.wellavan.lightapp.visit;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.visit.model.VisitLineItem;
import com.wellavan.lightapp.visit.model.VisitLocation;
import com.wellavan.lightapp.visit.model.TimelinePagerAdapter;

import java.util.ArrayList;

/**
 * The check-in and check-out of a visit ("mapinfo") and the customer ("cm_llc", "cm_lla"): on the
 * map and in a pager. The subclasses give the map, pager and overlay listeners.
 */
abstract class SeniorVisitLocBaseActivity extends WqBaseActivity {
	public static final String TYPE_ARRIVE = "arrive";
	public static final String TYPE_LEAVE = "leave";
	public static final String TYPE_LOST = "lost";
	public static final String TYPE_CM = "cm";

	MapView mapView;
	BaiduMap baiduMap;
	ViewPager viewPager;
	InfoWindow infoWindow;
	/**
	 * Filled in onCreate in the order arrive, leave, customer; the pager adapter is built over
	 * this same list.
	 */
	ArrayList<VisitLocation> visitPoints = new ArrayList<VisitLocation>();
	/**
	 * Set to 1 once a customer point is added; otherwise it stays 0.
	 */
	int markerIndexOffset;
	String customerLocation;
	String customerAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_location_map);
		((TextView) findViewById(R.id.vlm_tv_title)).setText(R.string.visit_arrive_location);
		findViewById(R.id.vlm_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		customerLocation = getIntent().getStringExtra("cm_llc");
		customerAddress = getIntent().getStringExtra("cm_lla");
		VisitLineItem.VisitMapInfo info = (VisitLineItem.VisitMapInfo) getIntent().getSerializableExtra("mapinfo");
		if (info != null) {
			addPoint(TYPE_ARRIVE, getString(R.string.label_visit_28), info.arriveTime, info.arriveAddress, info.arriveDistance, info.arriveLocation);
			addPoint(TYPE_LEAVE, getString(R.string.left_check_in), info.leaveTime, info.leaveAddress, info.leaveDistance, info.leaveLocation);
		}
		// The customer point needs a non-empty position; an empty or missing one adds no point and
		// leaves the offset at 0.
		if (customerLocation != null && customerLocation.length() > 0) {
			markerIndexOffset = 1;
			addPoint(TYPE_CM, getString(R.string.cm_location), "", customerAddress, "", customerLocation);
		}
		mapView = (MapView) findViewById(R.id.vlm_map);
		baiduMap = mapView.getMap();
		viewPager = (ViewPager) findViewById(R.id.vlm_pager);
		viewPager.setAdapter(new TimelinePagerAdapter(this, visitPoints));
		// Must come last, because bindListeners uses baiduMap and viewPager, which are still null
		// before the lines above.
		bindListeners(findViewById(R.id.vlm_overlay));
	}

	@Override
	protected void onDestroy() {
		// Guarded because mapView is only set partway through onCreate.
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	abstract void bindListeners(View overlay);

	void addPoint(String kind, String title, String time, String location, String offset, String position) {
		// Arrive and leave points with no time are dropped; for example, an empty leaveTime gives
		// only the arrive point. Customer points pass even with an empty time, since onCreate
		// gives them "".
		if ((time == null || time.length() == 0) && !TYPE_CM.equals(kind)) {
			return;
		}
		VisitLocation point = new VisitLocation();
		point.kind = kind;
		point.title = title;
		// Nulls become empty strings, so later readers of a point see "" rather than null.
		point.time = time == null ? "" : time;
		point.location = location == null ? "" : location;
		point.offset = offset == null ? "" : offset;
		point.position = position == null ? "" : position;
		visitPoints.add(point);
	}

	void selectItem(int index) {
		// Hides the window only once one has been shown and stored.
		if (baiduMap != null && infoWindow != null) {
			baiduMap.hideInfoWindow();
		}
	}

	/**
	 * Shows the place of the point under the marker.
	 */
	void showInfoWindow(Marker marker, int index) {
		// An out-of-range index shows nothing instead of throwing.
		if (index < 0 || index >= visitPoints.size()) {
			return;
		}
		Button text = new Button(this);
		text.setText(visitPoints.get(index).location);
		LatLng position = marker.getPosition();
		// -40 is the vertical offset from the marker's position. The field keeps the window so
		// selectItem can tell that one was shown.
		infoWindow = new InfoWindow(text, position, -40);
		baiduMap.showInfoWindow(infoWindow);
	}
}
