/*
 * Draws the customers matching the filter as map markers and frames them. onCreate wires the map
 * and a location tracker and at once calls fetchCustomers, which sends the filter with page 1 and
 * 500 rows. The answer reaches MapSketchHandler, and showCustomers rebuilds the markers,
 * shownCustomers, the bounds and the count together. Location fixes are handed to
 * MapLocateRunnable on the main thread, and failures are ignored.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;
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
import com.wellavan.lightapp.kehu.adapter.CustomerInfo2;
import com.wellavan.lightapp.kehu.api.CustomerListRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.view.CustomerRouteSelectView_vertical;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户地图概览 (startCmMapSketch): the customers of the filter (visitor, route, type, asset) as
 * markers on the map, framed together with the user's position.
 */
public class CustomerMapSketchActivity extends WqBaseActivity implements View.OnClickListener {

	class MapSketchController implements com.wellavan.compons.location.LocationCallback {
		final CustomerMapSketchActivity activity = CustomerMapSketchActivity.this;

		@Override
		public void onLocationReceived(LocationInfo location) {
			runOnUiThread(new MapLocateRunnable(this, location));
		}

		@Override
		public void onLocationFailed() {
		}
	}

	/**
	 * Its visitor, route, type and asset fields are sent unchanged with every fetch.
	 */
	public MapFilterParams filterParams = new MapFilterParams();
	public View popupLayout;
	public View mapButton;
	public PopupWindow popup;
	public Animation outAnim;
	public CustomerRouteSelectView_vertical visitorView;
	/**
	 * Replaced at the start of each showCustomers, so points from an earlier result never widen
	 * the new frame.
	 */
	public LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	public BaiduMap baiduMap;
	/** The customers shown as markers, each marker titled with the customer's id. */
	public final ArrayList<CustomerInfo2> shownCustomers = new ArrayList<CustomerInfo2>();
	Handler handler;
	MapView mapView;
	BitmapDescriptor markerIcon;
	LocationTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_map_sketch);
		handler = new MapSketchHandler(this);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.cms_tv_title)).setText(title);
		}
		findViewById(R.id.cms_tv_back).setOnClickListener(this);
		mapButton = findViewById(R.id.cms_tv_refresh);
		mapButton.setOnClickListener(this);
		popupLayout = findViewById(R.id.cms_ll_filter);
		visitorView = (CustomerRouteSelectView_vertical) findViewById(R.id.cms_route);
		visitorView.setLabel(getString(R.string.select_line));
		mapView = (MapView) findViewById(R.id.cms_mv_map);
		baiduMap = mapView.getMap();
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.cm_locationlist_icon);
		tracker = new LocationTracker(new MapSketchController());
		tracker.loadProviderSetting(this);
		tracker.start(this);
		tracker.startLocating();
		// Unlike the customer map screen, customers are requested right away, without waiting for
		// the map to load.
		fetchCustomers();
	}

	public void fetchCustomers() {
		showProgressDialog(getString(R.string.searching));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("visitorId", filterParams.visitorId);
		params.put("routeId", filterParams.routeId);
		params.put("typeId", filterParams.typeId);
		params.put("assetId", filterParams.assetId);
		params.put("page", "1");
		params.put("rows", "500");
		new CustomerRequestTask(handler, new CustomerListRequest(auth_code, params)).start();
	}

	/**
	 * One marker a customer with a position ("lng,lat").
	 */
	public void showCustomers(ArrayList<CustomerInfo2> customers) {
		baiduMap.clear();
		shownCustomers.clear();
		boundsBuilder = new LatLngBounds.Builder();
		// A null list skips the loop, so the map is cleared and the count shows zero.
		for (int i = 0; customers != null && i < customers.size(); i++) {
			CustomerInfo2 c = customers.get(i);
			String[] xy = c.location == null ? new String[0] : c.location.split(",");
			if (xy.length != 2) {
				continue;
			}
			try {
				// The position text is longitude then latitude, and LatLng takes latitude first,
				// so "121.5,31.2" gives latitude 31.2.
				LatLng point = new LatLng(Double.parseDouble(xy[1]), Double.parseDouble(xy[0]));
				baiduMap.addOverlay(new MarkerOptions().position(point).icon(markerIcon).title(c.id));
				// Only points that parsed and got a marker join the bounds and shownCustomers,
				// which keeps them in step.
				boundsBuilder.include(point);
				shownCustomers.add(c);
			} catch (NumberFormatException e) {
			}
		}
		((TextView) findViewById(R.id.cms_tv_count)).setText(String.format(getString(R.string.cm_search_result),
				String.valueOf(shownCustomers.size())));
		updateMapBounds();
	}

	public void updateMapBounds() {
		// With no marker, the bounds are left unbuilt and the camera stays where it was.
		if (!shownCustomers.isEmpty()) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build()));
		}
	}

	@Override
	protected void onDestroy() {
		// Each release is guarded by a null check and done before super.onDestroy(): the tracker
		// is stopped, the map view destroyed and the marker bitmap recycled.
		if (tracker != null) {
			tracker.stop();
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (markerIcon != null) {
			markerIcon.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cms_tv_back) {
			back();
		} else if (v.getId() == R.id.cms_tv_refresh) {
			// Refresh fetches again with the current filterParams.
			fetchCustomers();
		}
	}
}
