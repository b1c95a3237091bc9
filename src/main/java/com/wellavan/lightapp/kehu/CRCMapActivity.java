/*
 * Shows the customers of the user's scope as map markers, with a swipeable card for each. onCreate
 * wires the map, the card pager, the route selector and a location tracker. requestMapCustomers
 * asks for up to 500 customers, the answer goes to CRCMapHandler, and drawCustomerMarkers turns
 * customerList into markers and pager cards. markerItems ties the two views together: a marker's
 * title is a customer id, and showCustomer finds that id's index in markerItems, which is also its
 * pager position.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.NearbyMapPagerAdapter;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.view.CustomerRouteSelectView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户地图: once the map is loaded and the offline data is up to date, the customers of the
 * user's scope as markers (CRCMapHandler, 43); a marker shows its customer in the card pager.
 */
public class CRCMapActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Moves each received fix onto the main thread through LocationMoveTask; a failed fix does
	 * nothing.
	 */
	class LocationCallback implements com.wellavan.compons.location.LocationCallback {
		final CRCMapActivity activity = CRCMapActivity.this;

		@Override
		public void onLocationReceived(LocationInfo location) {
			runOnUiThread(new LocationMoveTask(this, location));
		}

		@Override
		public void onLocationFailed() {
		}
	}

	public PopupWindow popup;
	public Animation outAnim;
	public View popupLayout;
	public ArrayList<CustomerInfo> firstLevelList;
	public ArrayList<CustomerInfo> secondLevelList;
	public ArrayList<CustomerInfo> thirdLevelList;
	public ArrayList<CustomerInfo> customerList = new ArrayList<CustomerInfo>();
	public NearbyMapPagerAdapter pagerAdapter;
	public View pagerLayout;
	public Marker selectedMarker;
	public boolean firstLevelShown;
	public boolean secondLevelShown;
	public boolean thirdLevelShown;
	public boolean customersShown;
	public BaiduMap baiduMap;
	public DataLoader.LoadCallback offlineCallback;
	public LocationInfo currentLocation;
	public BitmapDescriptor markerIcon;
	/**
	 * routeId and visitorId start empty and are sent as they are, so the first request carries
	 * empty strings for both.
	 */
	public String routeId = "";
	public String routeName = "";
	public float lastZoom;
	public Handler mapHandler;
	public LatLng lastCenter;
	public View topView;
	/**
	 * Holds only the customers that got a marker, in drawing order; the card pager shows this same
	 * list, so its indexes are pager positions.
	 */
	public ArrayList<CustomerInfo> markerItems = new ArrayList<CustomerInfo>();
	public ViewPager infoPager;
	public View mapButton;
	public View mapLayout;
	public String visitorId = "";
	public CustomerRouteSelectView_vertical visitorSelect;
	public CustomerRouteSelectView_vertical visitorView;
	MapView mapView;
	LocationTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_crc_map);
		mapHandler = new CRCMapHandler(this);
		findViewById(R.id.ccm_tv_back).setOnClickListener(this);
		mapButton = findViewById(R.id.ccm_tv_refresh);
		mapButton.setOnClickListener(this);
		topView = findViewById(R.id.ccm_ll_top);
		mapLayout = findViewById(R.id.ccm_fl_map);
		pagerLayout = findViewById(R.id.ccm_ll_pager);
		infoPager = (ViewPager) findViewById(R.id.ccm_vp_cards);
		visitorView = (CustomerRouteSelectView_vertical) findViewById(R.id.ccm_route);
		// Both fields point at the same view.
		visitorSelect = visitorView;
		visitorView.setLabel(getString(R.string.select_line));
		visitorView.setOnRouteSelectListener(new CRCMapRouteSelectListener(this));
		mapView = (MapView) findViewById(R.id.ccm_mv_map);
		baiduMap = mapView.getMap();
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.cm_locationlist_icon);
		// The adapter is built on the markerItems instance, and drawCustomerMarkers also passes
		// that list to setData after refilling it.
		pagerAdapter = new NearbyMapPagerAdapter(this, markerItems, new HashMap<String, String>(),
				new CRCMapLocationProvider(this));
		infoPager.setAdapter(pagerAdapter);
		infoPager.addOnPageChangeListener(new CRCMapPageChangeListener(this));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		baiduMap.setOnMapStatusChangeListener(new CRCMapStatusChangeListener(this));
		offlineCallback = new CRCMapOfflineCallback(this);
		baiduMap.setOnMapLoadedCallback(new CRCMapLoadedCallback(this));
		tracker = new LocationTracker(new LocationCallback());
		tracker.loadProviderSetting(this);
		tracker.start(this);
		tracker.startLocating();
	}

	public void loadMapData(boolean reload) {
		requestMapCustomers(reload);
	}

	/**
	 * The customers of the user's scope (and the picked route) with their positions.
	 */
	public void requestMapCustomers(boolean showProgress) {
		// The progress dialog is only shown when asked; drawCustomerMarkers and showLoadFailed
		// both dismiss it.
		if (showProgress) {
			showProgressDialog(getString(R.string.searching));
		}
		ApiRequest request = new ApiRequest(43);
		request.path = "/app/cm/client/v2/cm_getCustomerList.action";
		request.headers.put("auth-code", auth_code);
		request.params.put("routeId", routeId);
		request.params.put("visitorId", visitorId);
		// A single page of at most 500 rows is requested; customers past that are not fetched by
		// this call.
		request.params.put("page", "1");
		request.params.put("rows", "500");
		new CustomerRequestTask(mapHandler, request).start();
	}

	public void showLoadFailed() {
		dismissProgressDialog();
		CustomerToast.showToast(this, getString(R.string.getdata_fail));
	}

	/**
	 * One marker a customer with a position ("lng,lat"), titled with its id; runs on the main
	 * thread whoever asks.
	 */
	public void drawCustomerMarkers() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
				// Old markers and items are cleared first, so a redraw never stacks a second set.
				baiduMap.clear();
				markerItems.clear();
				for (CustomerInfo c : customerList) {
					// A position must split into exactly two parts. A null location becomes an
					// empty array, and an empty string or text with no comma gives one part, so
					// these customers are skipped.
					String[] xy = c.location == null ? new String[0] : c.location.split(",");
					if (xy.length != 2) {
						continue;
					}
					try {
						// The text holds longitude first while LatLng takes latitude first, so
						// "116.4,39.9" becomes latitude 39.9 and longitude 116.4.
						LatLng point = new LatLng(Double.parseDouble(xy[1]), Double.parseDouble(xy[0]));
						baiduMap.addOverlay(new MarkerOptions().position(point).icon(markerIcon).title(c.id));
						// The item is added only after both numbers parse and the marker is
						// placed, which keeps markers and markerItems in step; a
						// NumberFormatException skips the customer.
						markerItems.add(c);
					} catch (NumberFormatException e) {
					}
				}
				pagerAdapter.setData(markerItems);
				pagerAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * The card of the customer cmId.
	 */
	public void showCustomer(String cmId) {
		// Linear search by id; an id not in markerItems leaves the pager and its visibility
		// untouched.
		for (int i = 0; i < markerItems.size(); i++) {
			if (markerItems.get(i).id.equals(cmId)) {
				pagerLayout.setVisibility(View.VISIBLE);
				infoPager.setVisibility(View.VISIBLE);
				infoPager.setCurrentItem(i);
				return;
			}
		}
	}

	public void showLevelMarkers(ArrayList<CustomerInfo> list, int level) {
		drawCustomerMarkers();
	}

	@Override
	protected void onDestroy() {
		// Each release is guarded by a null check and done before super.onDestroy(): the tracker
		// stops, the map view is destroyed and the marker bitmap is recycled.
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
		if (v.getId() == R.id.ccm_tv_back) {
			back();
		} else if (v.getId() == R.id.ccm_tv_refresh) {
			// Refresh asks again with the current route and visitor and shows the progress dialog.
			requestMapCustomers(true);
		}
	}
}
