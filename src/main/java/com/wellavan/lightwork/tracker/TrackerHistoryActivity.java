/*
 * Shows one person's distance per day, a page at a time, and opens a day's track map. onCreate
 * empties the shared DistanceStore, sets up the list and loads page 1 with an empty qdate; later
 * pages and refreshes go through the listener classes into loadHistory, and HistoryHandler handles
 * each result. totalCount and page are the paging state those classes share with this activity. On
 * back, the callback that TrackerMapActivity put in DistanceStore before opening this screen is
 * told first.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightwork.tracker.model.DistanceAdapter;
import com.wellavan.lightwork.tracker.model.DistanceItem;
import com.wellavan.lightwork.tracker.model.DistanceStore;
import com.wellavan.lightwork.tracker.response.DetailRequest;
import com.wellavan.lightwork.tracker.response.HistoryRequest;

import java.util.HashMap;

/**
 * 历史轨迹：某人按天的里程，分页加载，点一天打开当天的轨迹地图
 */
public class TrackerHistoryActivity extends WqBaseActivity {

	/**
	 * Told when the history closes or a day was opened from it.
	 */
	public interface HistoryBackCallback {
		void onBack();

		/**
		 * A default body lets implementers skip refresh.
		 */
		default void refresh() {
		}
	}

	/**
	 * Static and writable, so a change affects every later page request of any instance.
	 */
	public static int pageSize = 20;
	CustomListview listView;
	DistanceStore store;
	DistanceAdapter adapter;
	NoNetView emptyView;
	int totalCount;
	int page = 1;
	String uid;
	String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.tracker_history);
		uid = getIntent().getStringExtra("userid");
		userName = getIntent().getStringExtra("username");
		((TextView) findViewById(R.id.tracker_history_tv_title)).setText(getString(R.string.tracker_history));
		findViewById(R.id.tracker_history_iv_back).setOnClickListener(new HistoryBackClickListener(this));
		emptyView = (NoNetView) findViewById(R.id.nnv_view);
		emptyView.init();
		store = DistanceStore.getInstance();
		store.clear();
		listView = (CustomListview) findViewById(R.id.tracker_history_lv);
		adapter = new DistanceAdapter(this);
		listView.setAdapter(adapter);
		listView.initRefreshState();
		listView.setonRefreshListener(new HistoryLoadMoreListener(this));
		listView.setonHistoryListener(new HistoryRefreshListener(this));
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		showProgressDialog("");
		loadHistory("", page, pageSize, uid);
	}

	void loadHistory(String qdate, int page, int rows, String uid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("qdate", qdate);
		// Page and rows are sent as strings, e.g. page 2 of 20 rows gives "2" and "20".
		params.put("page", page + "");
		params.put("rows", rows + "");
		params.put("uid", uid);
		new DetailRequest(new HistoryHandler(this), new HistoryRequest(LoginSettings.getInstance().getToken(this), params)).start();
	}

	/**
	 * Opens the track of the chosen day.
	 */
	void showHistoryItem(DistanceItem item) {
		if (item == null) {
			return;
		}
		Intent intent = new Intent(this, TrackerMapActivity.class);
		intent.putExtra("userid", uid);
		intent.putExtra("username", userName);
		// qdate makes TrackerMapActivity load that day instead of today.
		intent.putExtra("qdate", item.dataDate);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void back() {
		if (store.getCallback() != null) {
			// The callback runs before super.back, while this screen is still open; with none set,
			// back behaves as usual.
			store.getCallback().onBack();
		}
		super.back();
	}
}
