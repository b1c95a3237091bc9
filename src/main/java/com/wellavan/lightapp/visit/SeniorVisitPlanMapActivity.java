/*
 * Shows a day's visit plans on a map with a pager of plan cards, or as a list in planManage mode,
 * and tracks the device location alongside. onCreate wires the map, the pager and the list over
 * the shared mapPlans list and creates PlanListHandler and a LocationTracker. It then posts
 * request 701 for the date, and the reply arrives on PlanListHandler. Location fixes reach
 * MapViewHolder and are posted to the main looper as a LocationUpdater. Returning from a visit
 * with OK, or with a pending refresh, loads the plans again. onDestroy stops the tracker and the
 * map.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanListAdapter;
import com.wellavan.lightapp.visit.model.VisitPlanMapPagerAdapter;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;
import com.wellavan.lightapp.visit.request.VisitPlanRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 计划地图: the plans of a day ("date") on the map and in a pager below it ("mode" planManage: in a
 * list); a plan opens its visit, a route is shown from here to the plan.
 */
public class SeniorVisitPlanMapActivity extends WqBaseActivity {

	static final String dismissKey = "seniorVisitPlanMapGuide";

	WqBaseActivity context;
	String mode = "";
	String date;
	boolean canRevoke;
	ArrayList<SeniorVisitInfo> allPlans = new ArrayList<SeniorVisitInfo>();
	ArrayList<SeniorVisitInfo> mapPlans = new ArrayList<SeniorVisitInfo>();
	/**
	 * addMarkers replaces this with a fresh copy of mapPlans, so later changes to mapPlans do not
	 * affect it until the next call.
	 */
	ArrayList<SeniorVisitInfo> overlayPlans = new ArrayList<SeniorVisitInfo>();
	SeniorVisitInfo selectedPlan;
	SeniorVisitInfo refreshType;
	int selectedIndex = -1;
	int currentIndex;
	boolean pendingRefresh;
	LocationInfo myLocation;
	MapView mapView;
	BaiduMap baiduMap;
	View overlayView;
	ViewPager viewPager;
	ListView listView;
	VisitPlanMapPagerAdapter pagerAdapter;
	VisitPlanListAdapter listAdapter;
	ConfirmDialog deleteDialog;
	ConfirmDialog cancelDialog;
	PlanListHandler handler;
	LocationTracker tracker;

	/**
	 * Takes my position to the map.
	 */
	class MapViewHolder implements LocationCallback {
		/**
		 * Captures the outer activity for the LocationUpdater, which is given this holder.
		 */
		final SeniorVisitPlanMapActivity activity = SeniorVisitPlanMapActivity.this;
		/**
		 * Bound to the main looper, so location updates run on the UI thread whichever thread the
		 * tracker calls back on.
		 */
		private final Handler main = new Handler(Looper.getMainLooper());

		@Override
		public void onLocationReceived(LocationInfo info) {
			main.post(new LocationUpdater(this, info));
		}

		@Override
		public void onLocationFailed() {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.visit_plan_map);
		// A missing or empty mode becomes "", so the planManage test below needs no null check.
		mode = TextUtils.isEmpty(getIntent().getStringExtra("mode")) ? "" : getIntent().getStringExtra("mode");
		date = getIntent().getStringExtra("date");
		canRevoke = getIntent().getBooleanExtra("ischexiao", false);
		findViewById(R.id.vpmap_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		((TextView) findViewById(R.id.vpmap_tv_title)).setText(R.string.spm_title);
		mapView = (MapView) findViewById(R.id.vpmap_map);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
		overlayView = findViewById(R.id.vpmap_overlay);
		overlayView.setOnTouchListener(new MapTouchListener(this));
		viewPager = (ViewPager) findViewById(R.id.vpmap_pager);
		listView = (ListView) findViewById(R.id.vpmap_list);
		// The pager adapter and the list adapter both get mapPlans, so one list serves either
		// mode.
		pagerAdapter = new VisitPlanMapPagerAdapter(this, mapPlans, canRevoke);
		pagerAdapter.setSelectListener(new PlanClickListener(this));
		pagerAdapter.setNaviListener(new RouteClickListener(this));
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new MapPageChangeListener(this));
		listAdapter = new VisitPlanListAdapter(this, mapPlans, new PlanActionListener(this));
		listView.setAdapter(listAdapter);
		// planManage shows the list and hides the pager; any other mode does the reverse.
		boolean planManage = "planManage".equals(mode);
		listView.setVisibility(planManage ? View.VISIBLE : View.GONE);
		viewPager.setVisibility(planManage ? View.GONE : View.VISIBLE);
		deleteDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.STYLE_TWO_BUTTONS,
				new DialogButtonListener(this));
		handler = new PlanListHandler(this);
		// The tracker is set up, started and asked to locate, in that order, before the plans
		// load; locating then runs alongside the request.
		tracker = new LocationTracker(new MapViewHolder());
		tracker.loadProviderSetting(this);
		tracker.start(this);
		tracker.startLocating();
		loadPlans();
	}

	void loadPlans() {
		showProgressDialog(getString(R.string.cfsa_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("condition.date", date == null ? "" : date);
		new RequestThread(handler, new VisitRequest(701, "/app/customer_visit/client/v1/getPlanList.action",
				auth_code, params)).start();
	}

	/**
	 * Puts a marker on each located plan.
	 */
	void addMarkers() {
		overlayPlans = new ArrayList<SeniorVisitInfo>(mapPlans);
		// Runs the map-loaded handling again by hand instead of waiting for the map's own
		// callback.
		new MapLoadedListener(this).onMapLoaded();
	}

	void selectPage(int position) {
		currentIndex = position;
		// An out-of-range position still moves currentIndex but keeps the previous selectedPlan.
		if (position >= 0 && position < mapPlans.size()) {
			selectedPlan = mapPlans.get(position);
		}
	}

	boolean isPlanLocked() {
		return false;
	}

	/**
	 * A plan of the pager: an unvisited one starts its visit.
	 */
	void onPlanClicked(SeniorVisitInfo plan) {
		if (plan == null) {
			return;
		}
		Intent intent = new Intent(this, SeniorVisitProcessSelectActivity.class);
		intent.putExtra("customerInfo", plan.customerInfo);
		intent.putExtra("visitId", plan.visitId);
		intent.putExtra("ischexiao", canRevoke);
		// Request code 102; an OK result coming back reloads the plans.
		startActivityForResult(intent, 102);
	}

	void deletePlan() {
		// Nothing is sent until selectPage has picked a plan.
		if (selectedPlan == null) {
			return;
		}
		showProgressDialog("");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("condition.planIds", selectedPlan.id);
		new RequestThread(handler, new VisitPlanRequest(auth_code, params)).start();
	}

	void updateLocation(LocationInfo location) {
		myLocation = location;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// pendingRefresh forces a reload even on cancel and is cleared, so it fires only once.
		if (resultCode == RESULT_OK || pendingRefresh) {
			pendingRefresh = false;
			loadPlans();
		}
	}

	@Override
	protected void onDestroy() {
		// The tracker is stopped before the map view is destroyed; both are null-guarded.
		if (tracker != null) {
			tracker.stop();
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}
}
