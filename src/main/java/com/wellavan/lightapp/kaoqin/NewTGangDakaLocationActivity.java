/*
 * Shows one day of flexible-hours punch places, each as a map marker and as a page of a ViewPager.
 * The base class is given the "dakainfo" key and supplies items, viewPager and baiduMap; bindViews
 * attaches the pager adapter and the page, touch, marker, map-click and map-loaded listeners.
 * showItem centres the map on a punch and showInfoWindow shows its place, both by list position.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.wellavan.lightapp.kaoqin.adapter.AttendancePagerAdapter;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord2;

import java.util.ArrayList;

/**
 * 弹性打卡位置: the places of one day of flexible-hours punches on the map, one page each.
 */
public class NewTGangDakaLocationActivity extends DakaLocationBaseActivity<AttendanceRecord2> {

	View pagerContainer;
	/** z-index of the first list marker; 600 is the selected marker's. */
	int markerIndexOffset = 1;
	/**
	 * Refers to the list object held in items when this instance is constructed.
	 */
	ArrayList<AttendanceRecord2> dakaPoints = items;

	public NewTGangDakaLocationActivity() {
		super("dakainfo");
	}

	@Override
	void bindViews(View container) {
		pagerContainer = container;
		viewPager.setAdapter(new AttendancePagerAdapter(this, dakaPoints));
		viewPager.addOnPageChangeListener(new LocationPageListener(this));
		pagerContainer.setOnTouchListener(new MapTouchListener2(this));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener2(this));
		baiduMap.setOnMapClickListener(new MapClickListener2(this));
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
	}

	void showItem(int position) {
		// Positions outside the list are ignored.
		if (position >= 0 && position < dakaPoints.size()) {
			centreOn(position, dakaPoints.get(position).location);
		}
	}

	void showInfoWindow(Marker marker, int position) {
		// Positions outside the list are ignored, so the marker's window is not shown.
		if (position >= 0 && position < dakaPoints.size()) {
			showPlace(marker, dakaPoints.get(position).dakaPlace);
		}
	}
}
