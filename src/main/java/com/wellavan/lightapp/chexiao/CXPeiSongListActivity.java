/*
 * Lists delivery orders for the chosen day. loadData sends the date from dateView and the current
 * locationText, and RequestHandler passes the reply to onLoaded, which fills orderList or shows
 * the error or empty state. A LocationTracker, started after the first load, reports one fix or
 * failure through LocateListener. LocateListener stops the tracker and posts the update to the
 * main handler. Opening an order starts CXPeiSongDetailActivity for a result, and a confirmed
 * delivery triggers a reload.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.DeliveryListAdapter;
import com.wellavan.lightapp.chexiao.model.DeliveryOrder;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.DeliveryResponse;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.BaseDateView;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 配送单列表：按配送日期列出待配送单（带当前位置以便按距离排序），可搜索、扫码，点开配送详情；
 * 右上角进入待确认配送列表。
 */
public class CXPeiSongListActivity extends WqBaseActivity {

	/**
	 * Holder for the header views; only the date label is kept in it.
	 */
	static class TopView {
		TextView dateText;
	}

	class RequestHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// Only what 50 is handled, but the progress dialog closes for any message.
			if (msg.what == 50) {
				onLoaded((DeliveryResponse) msg.obj);
			}
		}
	}

	class LocateListener implements LocationCallback {
		final CXPeiSongListActivity activity = CXPeiSongListActivity.this;

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			// The tracker is stopped after the first result, so at most one location is used per
			// screen.
			tracker.stop();
			// Posting to handler runs the update on the main thread, where the handler was
			// created.
			handler.post(new LocationUpdateRunnable(this, locationInfo));
		}

		@Override
		public void onLocationFailed() {
			tracker.stop();
			// A failure posts the same kind of update with a null location.
			handler.post(new LocationUpdateRunnable(this, null));
		}
	}

	final TopView topView = new TopView();
	BaseDateView dateView;
	String dateTextKey = "text";
	String dateValueKey = "value";
	/**
	 * Holds the last chosen date; loadData replaces it only when dateView returns a date.
	 */
	String dateValue = "";
	CustomListview listView;
	NoNetView noNetView;
	LocationInfo location;
	/**
	 * Empty until a location arrives, so the first load, which is sent before the tracker starts,
	 * carries no location.
	 */
	String locationText = "";
	LocationTracker tracker;
	final List<DeliveryOrder> orderList = new ArrayList<DeliveryOrder>();
	DeliveryListAdapter adapter;
	RequestHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_peisong_list);
		handler = new RequestHandler();
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.cxps_tv_title)).setText(CommonUtils.isEmpty(title) ? getString(R.string.cx_title_peisong) : title);
		topView.dateText = (TextView) findViewById(R.id.cxps_tv_date);
		dateView = (BaseDateView) findViewById(R.id.cxps_dv_date);
		listView = (CustomListview) findViewById(R.id.cxps_lv_list);
		noNetView = (NoNetView) findViewById(R.id.cxps_nnv_empty);
		adapter = new DeliveryListAdapter(this, orderList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.setonRefreshListener(new ListRefreshListener(this));
		dateView.setOnDateChangedListener(new ListDateChangeCallback(this));
		topView.dateText.setOnClickListener(new ListRefreshClickListener(this));
		findViewById(R.id.cxps_tv_back).setOnClickListener(new ListBackClickListener(this));
		findViewById(R.id.cxps_tv_confirm_list).setOnClickListener(new ListActionClickListener(this));
		findViewById(R.id.cxps_iv_scan).setOnClickListener(new ListScanClickListener(this));
		findViewById(R.id.cxps_tv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CXPeiSongListActivity.this, CXPeiSongSearchActivity.class));
			}
		});
		// The list is requested before tracking starts, so it appears without waiting for a
		// location fix.
		loadData();
		tracker = new LocationTracker(new LocateListener());
		tracker.start(this);
	}

	void loadData() {
		String day = dateView.getDateString("yyyy-MM-dd");
		if (day != null) {
			dateValue = day;
			topView.dateText.setText(day);
		}
		HashMap<String, String> query = new HashMap<String, String>();
		// A null date is sent as an empty string.
		query.put("date", dateValue == null ? "" : dateValue);
		query.put("location", locationText);
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleQueryRequest(50, "huoQuPeiSongDanList.action", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), query)).start();
	}

	void onLoaded(DeliveryResponse response) {
		listView.onRefreshComplete();
		// A failed or rejected reply hides the list and shows the error view with a retry
		// listener; orderList keeps its old rows.
		if (!response.isSuccess() || !"1".equals(response.code)) {
			listView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
			noNetView.showError(response.errorCode, response.message, new ListNetErrorRetryListener(handler, this));
			return;
		}
		orderList.clear();
		orderList.addAll(response.orders);
		adapter.notifyDataSetChanged();
		// When there are no orders, the empty view replaces the list.
		listView.setVisibility(orderList.isEmpty() ? View.GONE : View.VISIBLE);
		noNetView.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
		if (orderList.isEmpty()) {
			noNetView.showNoData();
		}
	}

	void openOrderDetail(DeliveryOrder order) {
		Intent intent = new Intent(this, CXPeiSongDetailActivity.class);
		// The detail screen reads peisongId; an empty or null sentId falls back to orderId.
		intent.putExtra("peisongId", order.sentId == null || order.sentId.length() == 0 ? order.orderId : order.sentId);
		startActivityForResult(intent, 101);
	}

	void handleAction() {
		startActivity(new Intent(this, CXPeiSongQueRenListActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 101 comes back RESULT_OK when the detail screen confirmed the delivery, so the
		// list is reloaded.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			loadData();
		} else if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			DeliveryOrder order = new DeliveryOrder();
			order.sentId = data.getStringExtra("result");
			openOrderDetail(order);
		}
	}

	@Override
	protected void onDestroy() {
		// The tracker is also stopped here, for the case where neither a fix nor a failure arrived
		// before the screen closed.
		if (tracker != null) {
			tracker.stop();
		}
		super.onDestroy();
	}
}
