/*
 * Finds the user's position, then pages through the customers near it. onCreate wires the list and
 * its page listeners and calls locate, which builds the LocationTracker once and starts it. The
 * LocateCallback passes success or failure to the UI thread through runnables. loadNearbyCustomers
 * resets to page 1, and loadPage sends searchParams and queryParams with the page number; the
 * reply arrives through handler. The relocate button sets pendingRefresh and locates again, and
 * onDestroy stops the tracker.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.NearbyListAdapter2;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.view.CustomerNearByListview;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附近客户: once the user is located, the customers near that position from
 * /app/cm/client/cmdlg_getNearbyCustomers.action (NearByHandler, 9), ten to a page, nearest
 * first; a row opens them on the map (CMCustomerNearByMapActivity).
 */
public class CMCustomerNearByActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Rows per request, sent as "rows".
	 */
	static final int PAGE_SIZE = 10;

	/**
	 * Both results are posted with runOnUiThread, so the runnables run on the main thread where
	 * views may be touched.
	 */
	class LocateCallback implements com.wellavan.compons.location.LocationCallback {
		/**
		 * Gives the enclosing activity to the runnables, which receive this callback rather than
		 * the activity.
		 */
		final CMCustomerNearByActivity outer = CMCustomerNearByActivity.this;

		@Override
		public void onLocationReceived(LocationInfo location) {
			runOnUiThread(new LocateSuccessRunnable(this, location));
		}

		@Override
		public void onLocationFailed() {
			runOnUiThread(new LocateFailRunnable(this));
		}
	}

	public TextView countTextEn;
	public TextView countText;
	public String totalCount;
	public int currentPage = 1;
	public CustomerNearByListview listView;
	public ArrayList<CustomerInfo> customers = new ArrayList<CustomerInfo>();
	public NearbyListAdapter2 adapter;
	public NoNetView emptyView;
	public ArrayList<CustomerInfo> allCustomers = new ArrayList<CustomerInfo>();
	public HashMap<String, String> jsonMap = new HashMap<String, String>();
	/**
	 * Starts true and is set true again before each relocate.
	 */
	public boolean pendingRefresh = true;
	public HashMap<String, String> searchParams = new HashMap<String, String>();
	public TextView locationText;
	public View locationLayout;
	public HashMap<String, String> queryParams = new HashMap<String, String>();
	public DataLoader.LoadCallback dataSource;
	Handler handler;
	LocationTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_nearby);
		handler = new NearByHandler(this);
		findViewById(R.id.cnb_tv_back).setOnClickListener(this);
		findViewById(R.id.cnb_tv_relocate).setOnClickListener(this);
		countText = (TextView) findViewById(R.id.cnb_tv_count);
		countTextEn = (TextView) findViewById(R.id.cnb_tv_count_en);
		locationText = (TextView) findViewById(R.id.cnb_tv_location);
		locationLayout = findViewById(R.id.cnb_ll_location);
		emptyView = (NoNetView) findViewById(R.id.cnb_nnv_empty);
		listView = (CustomerNearByListview) findViewById(R.id.cnb_lv_customers);
		adapter = new NearbyListAdapter2(this, customers);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NearByItemClickListener(this));
		listView.setNextPageListener(new NearByNextPageListener(this));
		listView.setPreviousPageListener(new NearByPreviousPageListener(this));
		dataSource = new NearByOfflineDownloadCallback(this);
		locate();
	}

	void locate() {
		showProgressDialog(getString(R.string.cnb_locating));
		// The tracker is created and its provider setting loaded only on the first locate; later
		// calls reuse it and just start it again.
		if (tracker == null) {
			tracker = new LocationTracker(new LocateCallback());
			tracker.loadProviderSetting(this);
		}
		tracker.start(this);
		tracker.startLocating();
	}

	/**
	 * Page 1 of the customers near the located position.
	 */
	public void loadNearbyCustomers() {
		// Resets currentPage so a new location always starts from the first page.
		currentPage = 1;
		loadPage(currentPage);
	}

	public void loadPage(int page) {
		ApiRequest request = new ApiRequest(9);
		request.path = "/app/cm/client/cmdlg_getNearbyCustomers.action";
		request.headers.put("auth-code", auth_code);
		// queryParams goes in after searchParams, so it wins on a shared key; page and rows come
		// last and override both.
		request.params.putAll(searchParams);
		request.params.putAll(queryParams);
		request.params.put("page", String.valueOf(page));
		request.params.put("rows", String.valueOf(PAGE_SIZE));
		// Every page request, the first or a later one, shows the searching dialog.
		showProgressDialog(getString(R.string.searching));
		new CustomerRequestTask(handler, request).start();
	}

	@Override
	protected void onDestroy() {
		// Null when locate never ran; stopping here ends location updates once the screen is gone.
		if (tracker != null) {
			tracker.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cnb_tv_back) {
			back();
		} else if (v.getId() == R.id.cnb_tv_relocate) {
			pendingRefresh = true;
			locate();
		}
	}
}
