/*
 * Shows one location point on a map. onCreate reads latlon, username, time and address from the
 * Intent, then a MapLoadThread leads to loadMap, which parses the point and places the marker on
 * the main thread; the retry text starts the same thread again. The map view gets the activity's
 * resume, pause and destroy calls forwarded.
 */
package com.wellavan.lightwork.tracker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 单个定位点的地图
 */
public class TrackerDetailMapActivity extends WqBaseActivity implements View.OnClickListener {

	MapView mapView;
	BaiduMap baiduMap;
	String latlon;
	TextView retryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.tracker_detail_map);
		// A missing time or address extra appears as the word null in the address line, since
		// string concatenation prints null.
		latlon = getIntent().getStringExtra("latlon");
		((TextView) findViewById(R.id.tracker_detail_tv_title)).setText(getIntent().getStringExtra("username"));
		((TextView) findViewById(R.id.tracker_detail_tv_address)).setText(
				getIntent().getStringExtra("time") + " " + getIntent().getStringExtra("address"));
		findViewById(R.id.tracker_detail_iv_back).setOnClickListener(this);
		retryView = (TextView) findViewById(R.id.tracker_detail_tv_retry);
		retryView.setOnClickListener(new MapRetryClickListener(this));
		mapView = (MapView) findViewById(R.id.tracker_detail_mv);
		baiduMap = mapView.getMap();
		new MapLoadThread(this).start();
	}

	/**
	 * Marks the point on the main thread; a point that does not read shows the retry text.
	 */
	void loadMap() {
		// Parsing happens on the caller's thread; only view and map changes go through
		// runOnUiThread.
		final LatLng point = TrackerMapActivity.toLatLng(latlon);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (point == null) {
					retryView.setVisibility(View.VISIBLE);
					return;
				}
				retryView.setVisibility(View.GONE);
				// Clearing first keeps a retry from leaving a second marker.
				baiduMap.clear();
				baiduMap.addOverlay(new MarkerOptions().position(point)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_tracker_pos)));
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
			}
		});
	}

	void retry() {
		new MapLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tracker_detail_iv_back) {
			back();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		// The map view is paused before the activity, mirroring onResume where it resumes after.
		mapView.onPause();
		super.onPause();
	}
}
