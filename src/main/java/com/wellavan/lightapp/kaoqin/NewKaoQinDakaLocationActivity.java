/*
 * Fills DakaLocationBaseActivity's hooks for a pager of LocationPagerInfo punches over the map.
 * bindViews gives the pager its adapter and hooks the page, touch, marker, map-click and
 * map-loaded listeners to this activity. Those listeners call selectItem to centre on a page's
 * location and showMarkerInfo to show its address over a marker. Both go through the base's
 * centreOn and showPlace.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.wellavan.lightapp.kaoqin.adapter.DakaLocationPagerAdapter;
import com.wellavan.lightapp.kaoqin.model.LocationPagerInfo;

import java.util.ArrayList;

/**
 * 打卡位置: the places of the punches of a day on the map, one page each.
 */
public class NewKaoQinDakaLocationActivity extends DakaLocationBaseActivity<LocationPagerInfo> {

	View pagerLayout;
	/** z-index of the first list marker; 600 is the selected marker's. */
	int zIndexBase = 1;
	/**
	 * A field initializer runs after the base constructor, so this holds the list object that
	 * items referred to at that moment. The adapter and both bounds checks use this reference.
	 */
	ArrayList<LocationPagerInfo> locationList = items;

	public NewKaoQinDakaLocationActivity() {
		// The base constructor receives this screen's string key.
		super("dakaLocPagerInfoList");
	}

	@Override
	void bindViews(View container) {
		// The container is kept so the touch listener is set on the same view the base passed in.
		pagerLayout = container;
		viewPager.setAdapter(new DakaLocationPagerAdapter(this, locationList));
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		pagerLayout.setOnTouchListener(new MapTouchListener(this));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		baiduMap.setOnMapLoadedCallback(new MapLoadedOverlayCallback(this));
	}

	void selectItem(int position) {
		// Positions outside the list, including any position when it is empty, are ignored.
		if (position >= 0 && position < locationList.size()) {
			centreOn(position, locationList.get(position).location);
		}
	}

	void showMarkerInfo(Marker marker, int position) {
		if (position >= 0 && position < locationList.size()) {
			// The bubble shows the entry's address text, not its coordinates.
			showPlace(marker, locationList.get(position).address);
		}
	}
}
