/*
 * Searches delivery orders by a typed key and lists the matches. The search view's listeners are
 * wired in onCreate, and search sends the key on a new RequestThread; the reply reaches handler
 * under code 50 and replaces orderList, which DeliveryListAdapter shares. There is no progress
 * dialog or error view: a failed reply just shows an empty list. Tapping a row opens the delivery
 * detail screen.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.DeliveryListAdapter;
import com.wellavan.lightapp.chexiao.model.DeliveryOrder;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.DeliveryResponse;
import com.wellavan.lightapp.view.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 配送单搜索：按客户名或单号查找配送单。
 */
public class CXPeiSongSearchActivity extends WqBaseActivity {

	ListView listView;
	SearchView searchView;
	/**
	 * Shared by reference with the adapter; change it only in place and then notify the adapter.
	 */
	final List<DeliveryOrder> orderList = new ArrayList<DeliveryOrder>();
	DeliveryListAdapter adapter;

	/**
	 * Created with the activity on the main thread, so its callbacks may update the list directly.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 50) {
				DeliveryResponse response = (DeliveryResponse) msg.obj;
				// Cleared before the success check, so a failed reply or a code other than "1"
				// empties the list instead of leaving the previous results.
				orderList.clear();
				if (response.isSuccess() && "1".equals(response.code)) {
					orderList.addAll(response.orders);
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_peisong_search);
		listView = (ListView) findViewById(R.id.cxpss_lv_list);
		searchView = (SearchView) findViewById(R.id.cxpss_sv_search);
		adapter = new DeliveryListAdapter(this, orderList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		searchView.setOnSearchKeyChangedListener(new SearchTextListener(this));
		searchView.setSearchListener(new SearchQueryListener(this));
		findViewById(R.id.cxpss_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	void search(String key) {
		HashMap<String, String> query = new HashMap<String, String>();
		// A null key is sent as an empty string and whitespace is trimmed, so " A1 " is sent as
		// "A1".
		query.put("key", key == null ? "" : key.trim());
		// Each call starts its own thread, and the handler replaces the list with whatever reply
		// it handles, so when searches overlap the list shows the one handled last.
		new RequestThread(handler, new CarSaleQueryRequest(50, "huoQuPeiSongDanList.action", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), query)).start();
	}

	void openOrderDetail(DeliveryOrder order) {
		Intent intent = new Intent(this, CXPeiSongDetailActivity.class);
		// Same id choice as the confirm list (sentId, else orderId); started without a result, so
		// nothing reloads on return.
		intent.putExtra("peisongId", order.sentId == null || order.sentId.length() == 0 ? order.orderId : order.sentId);
		startActivity(intent);
	}
}
