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
import com.wellavan.lightapp.kaoqin.adapter.AttendancePagerAdapter;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord2;

import java.util.ArrayList;

/**
 * 弹性打卡位置: the places of one day of flexible-hours punches on the map, one page each.
 */
public class NewTGangDakaLocationActivity extends WqBaseActivity implements View.OnClickListener {

	BaiduMap baiduMap;
	MapView mapView;
	ViewPager viewPager;
	View pagerContainer;
	InfoWindow infoWindow;
	/** z-index of the first list marker; 600 is the selected marker's. */
	int markerIndexOffset = 1;
	ArrayList<AttendanceRecord2> dakaPoints = new ArrayList<AttendanceRecord2>();
	int selected = 0;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_location_pager);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.kaoqin_daka_location);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		ArrayList<AttendanceRecord2> list = (ArrayList<AttendanceRecord2>) getIntent().getSerializableExtra("dakainfo");
		if (list != null) {
			dakaPoints.addAll(list);
		}
		mapView = (MapView) findViewById(R.id.wq_newkaoqin_mapview);
		baiduMap = mapView.getMap();
		pagerContainer = findViewById(R.id.wq_newkaoqin_pager_container);
		viewPager = (ViewPager) findViewById(R.id.wq_newkaoqin_viewpager);
		viewPager.setAdapter(new AttendancePagerAdapter(this, dakaPoints));
		viewPager.addOnPageChangeListener(new LocationPageListener(this));
		pagerContainer.setOnTouchListener(new MapTouchListener2(this));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener2(this));
		baiduMap.setOnMapClickListener(new MapClickListener2(this));
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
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
	void showItem(int position) {
		if (position < 0 || position >= dakaPoints.size()) {
			return;
		}
		selected = position;
		LatLng point = NewKaoQinActy.toLatLng(dakaPoints.get(position).location);
		if (point != null) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
		}
	}

	/**
	 * Bubble over the marker with the item's place; a tap on it closes it.
	 */
	void showInfoWindow(Marker marker, int position) {
		if (position < 0 || position >= dakaPoints.size()) {
			return;
		}
		Button button = new Button(getApplicationContext());
		button.setBackgroundResource(R.drawable.progress_bg);
		button.setText(dakaPoints.get(position).dakaPlace);
		infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), marker.getPosition(), -50,
				new InfoWindow.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick() {
						baiduMap.hideInfoWindow();
					}
				});
		baiduMap.showInfoWindow(infoWindow);
	}
}
