/*
 * Lists the delivery orders waiting for the customer to confirm receipt, fetched on a background
 * RequestThread whose reply comes back to RequestHandler under message code 50. loadData builds
 * the query and shows a progress dialog. The handler closes the dialog, refills orderList (which
 * the adapter shares) and switches between the list and the NoNetView for errors or no data.
 * Tapping an order opens the delivery detail screen for a result, and a RESULT_OK reply triggers a
 * fresh load. The refresh, item, retry and back listeners are separate classes that are handed
 * this activity.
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
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.DeliveryConfirmAdapter;
import com.wellavan.lightapp.chexiao.model.DeliveryOrder;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.DeliveryResponse;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待确认配送单：拜访中或从配送列表进入，列出客户待确认收货的配送单，点开确认。
 */
public class CXPeiSongQueRenListActivity extends WqBaseActivity {

	/**
	 * Built in onCreate on the main thread, so handleMessage runs there and may touch views; it
	 * reacts only to code 50, the code loadData puts on its request.
	 */
	class RequestHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Closed before any check so the dialog goes away on success, on failure and on an
			// empty list alike.
			dismissProgressDialog();
			if (msg.what == 50) {
				DeliveryResponse response = (DeliveryResponse) msg.obj;
				listView.onRefreshComplete();
				// A reply counts only when it succeeded and the server code is the string "1";
				// anything else hides the list and shows the error with a retry listener that can
				// reload.
				if (!response.isSuccess() || !"1".equals(response.code)) {
					listView.setVisibility(View.GONE);
					noNetView.setVisibility(View.VISIBLE);
					noNetView.showError(response.errorCode, response.message, new QueRenNetErrorRetryListener(this, CXPeiSongQueRenListActivity.this));
					return;
				}
				// Cleared first so a reload replaces the rows instead of appending; the adapter
				// holds this same list object, so notifyDataSetChanged is what makes the new rows
				// appear.
				orderList.clear();
				orderList.addAll(response.orders);
				adapter.notifyDataSetChanged();
				// Exactly one of the list and the empty view is visible: rows show the list, a
				// successful but empty reply shows the no-data state.
				listView.setVisibility(orderList.isEmpty() ? View.GONE : View.VISIBLE);
				noNetView.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
				if (orderList.isEmpty()) {
					noNetView.showNoData();
				}
			}
		}
	}

	CustomListview listView;
	NoNetView noNetView;
	/**
	 * Handed by reference to DeliveryConfirmAdapter in onCreate; final and only mutated in place
	 * so the adapter never points at a stale list.
	 */
	final List<DeliveryOrder> orderList = new ArrayList<DeliveryOrder>();
	DeliveryConfirmAdapter adapter;
	RequestHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_peisong_queren);
		handler = new RequestHandler();
		// An optional "title" extra overrides the heading; null or empty falls back to the default
		// string.
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.cxpq_tv_title)).setText(CommonUtils.isEmpty(title) ? getString(R.string.cx_title_peisong_queren) : title);
		listView = (CustomListview) findViewById(R.id.cxpq_lv_list);
		noNetView = (NoNetView) findViewById(R.id.cxpq_nnv_empty);
		adapter = new DeliveryConfirmAdapter(this, orderList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QueRenItemClickListener(this));
		listView.setonRefreshListener(new QueRenRefreshListener(this));
		findViewById(R.id.cxpq_tv_back).setOnClickListener(new QueRenBackClickListener(this));
		loadData();
	}

	void loadData() {
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("status", "confirm");
		// With a "cmId" extra the query is limited to that customer; without it cm_id is sent as
		// an empty string.
		query.put("cm_id", getIntent().hasExtra("cmId") ? getIntent().getStringExtra("cmId") : "");
		showProgressDialog(getString(R.string.cx_loading));
		// Request code 50 must match the check in RequestHandler or the reply is ignored and the
		// dialog stays up.
		new RequestThread(handler, new CarSaleQueryRequest(50, "huoQuPeiSongDanList.action", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), query)).start();
	}

	void openOrderDetail(DeliveryOrder order) {
		Intent intent = new Intent(this, CXPeiSongDetailActivity.class);
		// The detail screen is keyed by sentId, falling back to orderId when sentId is null or
		// empty; for example sentId "" and orderId "A1" sends "A1".
		intent.putExtra("peisongId", order.sentId == null || order.sentId.length() == 0 ? order.orderId : order.sentId);
		// The visit id is forwarded only when this screen received one.
		if (getIntent().hasExtra("visit_implement_id")) {
			intent.putExtra("visit_implement_id", getIntent().getStringExtra("visit_implement_id"));
		}
		// 101 is the code onActivityResult checks before reloading.
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the detail screen reloads; backing out leaves the list as it was.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			loadData();
		}
	}
}
