/*
 * Shared screen for punch locations. onCreate copies the serialized list from the intent into
 * items, finds the map and pager, then hands the pager container to bindViews so the subclass can
 * attach its adapter and listeners. Subclass listeners call centreOn when a page is chosen and
 * showPlace when a marker is tapped.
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

import java.util.ArrayList;

/**
 * 打卡位置 screens: the places of a day's punches on the map, one page each. The subclasses give the intent extra and bind
 * the pager adapter and the map listeners; their item-position methods check the position and pass on the item's place.
 */
abstract class DakaLocationBaseActivity<T> extends WqBaseActivity implements View.OnClickListener {

	BaiduMap baiduMap;
	MapView mapView;
	ViewPager viewPager;
	InfoWindow infoWindow;
	/**
	 * Index last passed to centreOn; it starts at the first item.
	 */
	int selected = 0;
	/** The punches the pages and markers show; the subclasses hold it under the names their listeners read. */
	final ArrayList<T> items = new ArrayList<T>();
	private final String listExtra;

	DakaLocationBaseActivity(String listExtra) {
		this.listExtra = listExtra;
	}

	/** Sets the pager adapter and the listeners of the pager, its container and the map. */
	abstract void bindViews(View container);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_location_pager);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.kaoqin_daka_location);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		// A missing extra leaves items empty instead of failing. The cast is unchecked because the
		// extra comes back as a Serializable.
		ArrayList<T> list = (ArrayList<T>) getIntent().getSerializableExtra(listExtra);
		if (list != null) {
			items.addAll(list);
		}
		mapView = (MapView) findViewById(R.id.wq_newkaoqin_mapview);
		baiduMap = mapView.getMap();
		viewPager = (ViewPager) findViewById(R.id.wq_newkaoqin_viewpager);
		// Called last, after items, map and pager are set, because the subclass bindings use them.
		bindViews(findViewById(R.id.wq_newkaoqin_pager_container));
	}

	@Override
	protected void onDestroy() {
		// Forwards destruction to the MapView before the activity's own teardown.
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
	 * Centres the map on the list item at position, placed at location.
	 */
	void centreOn(int position, String location) {
		// selected changes even when location gives no point, so the page choice is kept while the
		// map stays where it was.
		selected = position;
		LatLng point = NewKaoQinActy.toLatLng(location);
		if (point != null) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
		}
	}

	/**
	 * Bubble over the marker with the item's place; a tap on it closes it.
	 */
	void showPlace(Marker marker, String address) {
		Button button = new Button(getApplicationContext());
		// The Button is only drawn into a bitmap and never added to a layout, so the application
		// context is enough.
		button.setBackgroundResource(R.drawable.progress_bg);
		button.setText(address);
		// -50 is passed as the y offset from the marker's position; infoWindow keeps the newest
		// bubble.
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
