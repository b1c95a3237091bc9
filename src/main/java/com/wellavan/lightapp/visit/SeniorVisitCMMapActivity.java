/*
 * Shows the customers passed in "customers" both as a list and as markers on a Baidu map, and
 * returns the tapped list entry as "customer". onCreate copies the customers and builds the list,
 * the card pager and one marker for each parsable location, adding each point to boundsBuilder. It
 * then starts a LocationTracker whose callbacks are moved to the main thread. The switch button
 * flips mapShown and runs a slide-out animation; the animation's listener does the actual change.
 * The MapView receives the activity's resume, pause and destroy calls, and the tracker is stopped
 * on destroy.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.NearbyMapPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户地图: the customers of a visit plan ("customers") as a list sorted by nothing but showing each
 * one's distance from the user, or as markers on a map ("switch" toggles). Picking a customer
 * answers it ("customer").
 */
public class SeniorVisitCMMapActivity extends WqBaseActivity {

	/**
	 * Location callback; the updaters run on the main thread.
	 */
	class MyLocationListener implements LocationCallback {
		/**
		 * Lets the updaters reach the activity's views and fields through this listener.
		 */
		final SeniorVisitCMMapActivity activity = SeniorVisitCMMapActivity.this;

		@Override
		public void onLocationReceived(LocationInfo location) {
			// Both results are posted with runOnUiThread, so the updaters can touch views
			// whichever thread the tracker calls from.
			runOnUiThread(new CMMapLocationUpdater(this, location));
		}

		@Override
		public void onLocationFailed() {
			runOnUiThread(new CMMapLocateFailedUpdater(this));
		}
	}

	/**
	 * Rows of the customer list: name, address and distance.
	 */
	static class CustomerListAdapter extends BaseAdapter {
		ArrayList<CustomerInfo> data = new ArrayList<CustomerInfo>();

		void setData(ArrayList<CustomerInfo> data) {
			// Keeps the given list itself, not a copy, so later changes to the activity's
			// customers appear after notifyDataSetChanged.
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row only when it is a TextView; anything else gets a new one.
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			row.setPadding(30, 20, 30, 20);
			CustomerInfo c = data.get(position);
			// The address line prefers address, then addr, then nothing. The distance is appended
			// only when it is not negative: 350 shows "  350m", while -1 shows no distance.
			row.setText(c.name + "\n" + (c.address == null ? (c.addr == null ? "" : c.addr) : c.address)
					+ (c.distance >= 0 ? "  " + c.distance + "m" : ""));
			return row;
		}
	}

	TextView locationText;
	LocationInfo currentLocation;
	LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	BaiduMap baiduMap;
	ArrayList<CustomerInfo> customers = new ArrayList<CustomerInfo>();
	/** True leaves the distances as they came. */
	boolean skipDistanceCalc;
	CustomerListAdapter listAdapter = new CustomerListAdapter();
	ListView customerListView;
	View mapLayout;
	View switchView;
	Animation switchAnimation;
	ViewPager cardPager;
	LocationTracker tracker;
	boolean mapShown;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_cm_map);
		// Anything other than an ArrayList is ignored and the screen starts with no customers.
		// Entries are copied into this activity's own list.
		Object list = getIntent().getSerializableExtra("customers");
		if (list instanceof ArrayList) {
			customers.addAll((ArrayList<CustomerInfo>) list);
		}
		// Defaults to false when the extra is absent.
		skipDistanceCalc = getIntent().getBooleanExtra("skipDistance", false);
		findViewById(R.id.svcm_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		locationText = (TextView) findViewById(R.id.svcm_tv_location);
		customerListView = (ListView) findViewById(R.id.svcm_lv_customers);
		mapLayout = findViewById(R.id.svcm_ll_map);
		switchView = findViewById(R.id.svcm_tv_switch);
		switchAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		baiduMap = ((MapView) findViewById(R.id.svcm_mv_map)).getMap();
		listAdapter.setData(customers);
		customerListView.setAdapter(listAdapter);
		customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The position indexes customers directly, which holds because the adapter shows
				// that same list.
				data.putExtra("customer", customers.get(position));
				setResult(RESULT_OK, data);
				finish(true);
			}
		});
		cardPager = (ViewPager) findViewById(R.id.svcm_vp_cards);
		cardPager.setAdapter(new NearbyMapPagerAdapter(this, customers, new HashMap<String, String>(),
				new CMMapLocationProvider(this)));
		cardPager.setOnTouchListener(new CMMapTouchListener(this));
		for (CustomerInfo c : customers) {
			// location is "lon,lat" and must split into exactly two parts. A null location or an
			// unparsable number adds neither a marker nor a bounds point.
			String[] xy = c.location == null ? new String[0] : c.location.split(",");
			if (xy.length != 2) {
				continue;
			}
			try {
				LatLng point = new LatLng(Double.parseDouble(xy[1]), Double.parseDouble(xy[0]));
				// The customer id is stored as the marker title, so a marker can be matched back
				// to its customer.
				baiduMap.addOverlay(new MarkerOptions().position(point)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.cm_locationlist_icon)).title(c.id));
				// Only customers that got a marker widen the bounds used by refreshMapBounds.
				boundsBuilder.include(point);
			} catch (NumberFormatException e) {
			}
		}
		switchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mapShown is flipped before the animation is set up, so the listener and the
				// label are chosen for the new state. The label names the view that the next tap
				// switches to.
				mapShown = !mapShown;
				Animation out = AnimationUtils.loadAnimation(SeniorVisitCMMapActivity.this, R.anim.slide_left_out);
				out.setAnimationListener(mapShown ? new CMMapSwitchOutListener(SeniorVisitCMMapActivity.this)
						: new CMMapSwitchInListener(SeniorVisitCMMapActivity.this));
				((TextView) switchView).setText(mapShown ? R.string.svcm_list : R.string.svcm_map);
				switchView.startAnimation(out);
			}
		});
		// Provider settings are loaded before start and startLocating, in the order written.
		tracker = new LocationTracker(new MyLocationListener());
		tracker.loadProviderSetting(this);
		tracker.start(this);
		tracker.startLocating();
	}

	/**
	 * Frames the customers and the user's position.
	 */
	void refreshMapBounds() {
		// Uses every point added to boundsBuilder so far. The builder is a field, so points added
		// after onCreate also count.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		((MapView) findViewById(R.id.svcm_mv_map)).onResume();
	}

	@Override
	protected void onPause() {
		((MapView) findViewById(R.id.svcm_mv_map)).onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (tracker != null) {
			// Locating is stopped before the map view is released.
			tracker.stop();
		}
		((MapView) findViewById(R.id.svcm_mv_map)).onDestroy();
		super.onDestroy();
	}
}
