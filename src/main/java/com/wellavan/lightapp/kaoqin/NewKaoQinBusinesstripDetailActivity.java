/*
 * Shows the ApproveLog entries passed in the logs extra as a pager over a Baidu map. The pager,
 * the marker taps and the map taps are wired to listener classes that get this activity. Those
 * listeners call selectTripItem to centre the map on a page's coordinate and showMarkerInfo to
 * open a bubble with the entry's place. The MapView lifecycle is forwarded from the activity's own
 * callbacks.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.adapter.BusinessTripPagerAdapter;
import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;

import java.util.ArrayList;

/**
 * 出差详情: the check-ins of a business trip on the map, one page each.
 */
public class NewKaoQinBusinesstripDetailActivity extends WqBaseActivity implements View.OnClickListener {

	BaiduMap baiduMap;
	MapView mapView;
	ViewPager viewPager;
	View pagerContainer;
	InfoWindow infoWindow;
	/** z-index of the first list marker; 600 is the selected marker's. */
	int markerZIndexOffset = 1;
	/**
	 * Filled once in onCreate. The pager adapter holds this same list, and both public methods
	 * bounds-check against it.
	 */
	ArrayList<ApproveLog> locationList = new ArrayList<ApproveLog>();
	/**
	 * Index of the last page centred by selectTripItem. It is updated even when that entry's
	 * coordinate can't be read.
	 */
	int selected = 0;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_location_pager);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.wq_newkaoqin_businesstrip_detail);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		// A missing or absent logs extra gives null, which leaves locationList empty and the pager
		// with no pages.
		ArrayList<ApproveLog> list = (ArrayList<ApproveLog>) getIntent().getSerializableExtra("logs");
		if (list != null) {
			locationList.addAll(list);
		}
		mapView = (MapView) findViewById(R.id.wq_newkaoqin_mapview);
		baiduMap = mapView.getMap();
		pagerContainer = findViewById(R.id.wq_newkaoqin_pager_container);
		viewPager = (ViewPager) findViewById(R.id.wq_newkaoqin_viewpager);
		viewPager.setAdapter(new BusinessTripPagerAdapter(this, locationList));
		viewPager.addOnPageChangeListener(new BusinessTripPageChangeListener(this));
		pagerContainer.setOnTouchListener(new BusinessTripTouchListener(this));
		baiduMap.setOnMarkerClickListener(new BusinessTripMarkerClickListener(this));
		baiduMap.setOnMapClickListener(new BusinessTripMapClickListener(this));
		// Map-ready work is handed to BusinessTripMapLoadedListener rather than done in onCreate.
		baiduMap.setOnMapLoadedCallback(new BusinessTripMapLoadedListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView has to be resumed, paused and destroyed along with the activity. Pause and
		// destroy reach the map before super.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wq_newkaoqin_img_back) {
			back();
		}
	}

	/**
	 * Centres the map on the list item at position.
	 */
	void selectTripItem(int position) {
		// A position outside the list, such as -1 or size, is ignored. An empty list therefore
		// never reaches get().
		if (position < 0 || position >= locationList.size()) {
			return;
		}
		selected = position;
		LatLng point = NewKaoQinActy.toLatLng(locationList.get(position).coordinate);
		// toLatLng can return null for a coordinate it can't read. The map then stays where it is,
		// while selected still moves.
		if (point != null) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
		}
	}

	/**
	 * Bubble over the marker with the item's place; a tap on it closes it.
	 */
	void showMarkerInfo(Marker marker, int position) {
		if (position < 0 || position >= locationList.size()) {
			return;
		}
		// The Button is never placed in a layout. fromView turns it into a bitmap, so the whole
		// bubble reacts to a tap as one unit.
		Button button = new Button(getApplicationContext());
		button.setBackgroundResource(R.drawable.progress_bg);
		button.setText(locationList.get(position).location);
		// The -50 y offset lifts the bubble 50 pixels above the marker's point, clear of the
		// marker icon.
		infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), marker.getPosition(), -50,
				new InfoWindow.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick() {
						// A tap on the bubble only hides it; the selected page stays as it is.
						baiduMap.hideInfoWindow();
					}
				});
		baiduMap.showInfoWindow(infoWindow);
	}
}
