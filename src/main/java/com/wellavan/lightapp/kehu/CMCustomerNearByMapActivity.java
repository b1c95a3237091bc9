/*
 * Plots the customers passed in by the caller as map markers, frames them, and shows a card pager
 * over the same list. onCreate copies the "select" customers and the "jsonHashMap" parameters from
 * the intent and hands both to the pager adapter. It then adds a marker for each customer with a
 * parsable position, opens the pager at "currentPage" and starts a LocationTracker. Location
 * results come back on the UI thread through runnables that reach this activity through
 * LocateCallback.outer. boundsBuilder collects every plotted point for updateMapView.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.NearbyMapPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附近客户地图: the nearby customers ("select", the page shown in the list) as markers around the
 * user's position, with a card pager opened at "currentPage".
 */
public class CMCustomerNearByMapActivity extends WqBaseActivity implements View.OnClickListener {

	class LocateCallback implements com.wellavan.compons.location.LocationCallback {
		final CMCustomerNearByMapActivity outer = CMCustomerNearByMapActivity.this;

		@Override
		public void onLocationReceived(LocationInfo location) {
			runOnUiThread(new MapLocateSuccessRunnable(this, location));
		}

		@Override
		public void onLocationFailed() {
			runOnUiThread(new MapLocateFailRunnable(this));
		}
	}

	public View mapView;
	public View listView;
	public Animation slideInAnimation;
	public View slideView;
	public LocationInfo currentLocation;
	public TextView addressText;
	/**
	 * Collects every point passed to include; nothing in this class clears it.
	 */
	public LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	public BaiduMap baiduMap;
	/** The customers shown as markers, each titled with its id. */
	public final ArrayList<CustomerInfo> customers = new ArrayList<CustomerInfo>();
	ViewPager cardPager;
	LocationTracker tracker;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_nearby_map);
		findViewById(R.id.cnm_tv_back).setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.cnm_tv_address);
		mapView = findViewById(R.id.cnm_mv_map);
		listView = findViewById(R.id.cnm_ll_list);
		slideView = findViewById(R.id.cnm_ll_cards);
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		baiduMap = ((MapView) mapView).getMap();
		Object select = getIntent().getSerializableExtra("select");
		// instanceof skips a missing or differently typed extra; the elements are taken to be
		// CustomerInfo, hence the unchecked suppression.
		if (select instanceof ArrayList) {
			customers.addAll((ArrayList<CustomerInfo>) select);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		Object jsonMap = getIntent().getSerializableExtra("jsonHashMap");
		if (jsonMap instanceof HashMap) {
			params.putAll((HashMap<String, String>) jsonMap);
		}
		cardPager = (ViewPager) findViewById(R.id.cnm_vp_cards);
		cardPager.setAdapter(new NearbyMapPagerAdapter(this, customers, params, new MapLocationSupplier(this)));
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.cm_locationlist_icon);
		for (CustomerInfo c : customers) {
			// A null locationC, or any value that does not split into exactly two parts at commas,
			// gets no marker.
			String[] xy = c.locationC == null ? new String[0] : c.locationC.split(",");
			if (xy.length != 2) {
				continue;
			}
			try {
				// LatLng takes latitude first, so the second part is the latitude and the first
				// the longitude; "116.40,39.90" plots at latitude 39.90, longitude 116.40.
				LatLng point = new LatLng(Double.parseDouble(xy[1]), Double.parseDouble(xy[0]));
				// The marker title is the customer id, so a marker can be matched back to its
				// customer.
				baiduMap.addOverlay(new MarkerOptions().position(point).icon(icon).title(c.id));
				boundsBuilder.include(point);
			} catch (NumberFormatException e) {
			}
		}
		int current = getIntent().getIntExtra("currentPage", 0);
		// A missing or out-of-range position leaves the pager on its first card; the default 0 is
		// used only when at least one customer exists.
		if (current >= 0 && current < customers.size()) {
			cardPager.setCurrentItem(current);
		}
		updateMapView();
		tracker = new LocationTracker(new LocateCallback());
		tracker.loadProviderSetting(this);
		tracker.start(this);
		tracker.startLocating();
	}

	/**
	 * Frames the markers and the user's position.
	 */
	public void updateMapView() {
		// Skipped while there are no customers and no location yet.
		if (!customers.isEmpty() || currentLocation != null) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build()));
		}
	}

	@Override
	protected void onDestroy() {
		if (tracker != null) {
			tracker.stop();
		}
		// The MapView gets its own destroy call so the map releases its resources with the
		// activity.
		if (mapView != null) {
			((MapView) mapView).onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cnm_tv_back) {
			back();
		}
	}
}
