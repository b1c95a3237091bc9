/*
 * Lists all location points of one person on one day and opens a single point on its own map.
 * onCreate reads userid, username, userdate and an optional titletv from the Intent, empties the
 * shared HistoryStore, binds a HistoryAdapter and starts one DetailRequest for that day, whose
 * result goes to AllDetailHandler. Taps arrive through AllItemClickListener and end in
 * onItemClicked.
 */
package com.wellavan.lightwork.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightwork.tracker.model.HistoryAdapter;
import com.wellavan.lightwork.tracker.model.LocationInfo2;
import com.wellavan.lightwork.tracker.model.HistoryStore;
import com.wellavan.lightwork.tracker.response.AllDetailRequest;
import com.wellavan.lightwork.tracker.response.DetailRequest;

import java.util.HashMap;

/**
 * 某人某天的全部定位点，点一条在地图上查看
 */
public class TrackerAllActivity extends WqBaseActivity {

	HistoryAdapter adapter;
	NoNetView emptyView;
	String userId;
	String userName;
	String userDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.tracker_all);
		userId = getIntent().getStringExtra("userid");
		userName = getIntent().getStringExtra("username");
		userDate = getIntent().getStringExtra("userdate");
		// Without a titletv extra, or with an empty one, the default all-points title is used.
		String title = getIntent().getStringExtra("titletv");
		((TextView) findViewById(R.id.tracker_all_tv_title))
				.setText(TextUtils.isEmpty(title) ? getString(R.string.tracker_all_points) : title);
		findViewById(R.id.tracker_all_iv_back).setOnClickListener(new BackClickListener(this));
		emptyView = (NoNetView) findViewById(R.id.nnv_view);
		emptyView.init();
		// The store is a shared instance, so it is emptied before the adapter and the request are
		// set up for this day.
		HistoryStore.getInstance().clear();
		adapter = new HistoryAdapter(this);
		ListView listView = (ListView) findViewById(R.id.tracker_all_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AllItemClickListener(this));
		showProgressDialog("");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("qdate", userDate);
		params.put("uid", userId);
		new DetailRequest(new AllDetailHandler(this),
				new AllDetailRequest(LoginSettings.getInstance().getToken(this), params)).start();
	}

	void onItemClicked(int position) {
		// Returns for any position outside 0 to getCount() - 1, so stray indexes never reach
		// getItem.
		if (position < 0 || position >= adapter.getCount()) {
			return;
		}
		LocationInfo2 info = (LocationInfo2) adapter.getItem(position);
		// The extra keys must match those TrackerDetailMapActivity reads: latlon, address, time
		// and username.
		Intent intent = new Intent(this, TrackerDetailMapActivity.class);
		intent.putExtra("latlon", info.latLon);
		intent.putExtra("address", info.address);
		intent.putExtra("time", info.time);
		intent.putExtra("username", userName);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
