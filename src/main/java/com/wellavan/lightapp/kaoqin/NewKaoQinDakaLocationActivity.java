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
import com.wellavan.lightapp.kaoqin.adapter.DakaLocationPagerAdapter;
import com.wellavan.lightapp.kaoqin.model.LocationPagerInfo;

import java.util.ArrayList;

/**
 * 打卡位置: the places of the punches of a day on the map, one page each.
 */
public class NewKaoQinDakaLocationActivity extends WqBaseActivity implements View.OnClickListener {

	BaiduMap baiduMap;
	MapView mapView;
	ViewPager viewPager;
	View pagerLayout;
	InfoWindow infoWindow;
	/** z-index of the first list marker; 600 is the selected marker's. */
	int zIndexBase = 1;
	ArrayList<LocationPagerInfo> locationList = new ArrayList<LocationPagerInfo>();
	int selected = 0;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_location_pager);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.kaoqin_daka_location);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		ArrayList<LocationPagerInfo> list = (ArrayList<LocationPagerInfo>) getIntent().getSerializableExtra("dakaLocPagerInfoList");
		if (list != null) {
			locationList.addAll(list);
		}
		mapView = (MapView) findViewById(R.id.wq_newkaoqin_mapview);
		baiduMap = mapView.getMap();
		pagerLayout = findViewById(R.id.wq_newkaoqin_pager_container);
		viewPager = (ViewPager) findViewById(R.id.wq_newkaoqin_viewpager);
		viewPager.setAdapter(new DakaLocationPagerAdapter(this, locationList));
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		pagerLayout.setOnTouchListener(new MapTouchListener(this));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		baiduMap.setOnMapLoadedCallback(new MapLoadedOverlayCallback(this));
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
	void selectItem(int position) {
		if (position < 0 || position >= locationList.size()) {
			return;
		}
		selected = position;
		LatLng point = NewKaoQinActy.toLatLng(locationList.get(position).location);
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
		Button button = new Button(getApplicationContext());
		button.setBackgroundResource(R.drawable.progress_bg);
		button.setText(locationList.get(position).address);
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
