/*
 * Fetches the memo list of one customer and shows it, with an empty message when there are none.
 * The request runs on a plain background thread, and parsing fills a local list there. Only the
 * runnable posted to the main looper touches memos and the adapter, so the adapter's list is never
 * changed off the main thread. An exception in the request or the JSON keeps whatever rows were
 * parsed before it, often none.
 */
package com.wellavan.lightapp.visit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.visit.model.MemoInfo;
import com.wellavan.lightapp.visit.model.MemoListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拜访备忘: the memos kept for the customer "customerId", newest first.
 */
public class VisitMemoListActy extends WqBaseActivity {

	CustomListview listView;
	TextView emptyView;
	/**
	 * Fixed list object shared with the adapter and refilled in place on the main thread.
	 */
	final ArrayList<MemoInfo> memos = new ArrayList<MemoInfo>();
	MemoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_list_screen);
		((TextView) findViewById(R.id.vls_tv_title)).setText(R.string.vml_title);
		findViewById(R.id.vls_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		listView = (CustomListview) findViewById(R.id.vls_lv);
		emptyView = (TextView) findViewById(R.id.vls_tv_empty);
		adapter = new MemoListAdapter(this, memos);
		listView.setAdapter(adapter);
		final HashMap<String, String> headers = new HashMap<String, String>();
		// auth_code is the inherited field of WqBaseActivity, read here before the thread starts.
		headers.put("auth-code", auth_code);
		final HashMap<String, String> params = new HashMap<String, String>();
		String customerId = getIntent().getStringExtra("customerId");
		// A missing extra is sent as an empty customerId rather than left out of the form.
		params.put("customerId", customerId == null ? "" : customerId);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final ArrayList<MemoInfo> list = new ArrayList<MemoInfo>();
				try {
					JSONObject json = new JSONObject(HttpHelper.postForm(AppConfig.getServerUrl()
							+ "/app/customer_visit/client/v1/getMemoList.action", headers, params));
					JSONArray rows = json.optJSONArray("data");
					// A reply without a data array leaves rows null, which ends the loop at once
					// and gives an empty list.
					for (int i = 0; rows != null && i < rows.length(); i++) {
						JSONObject row = rows.getJSONObject(i);
						MemoInfo memo = new MemoInfo();
						// optString gives an empty string for a missing key, so an absent field
						// shows as blank instead of failing the row.
						memo.content = row.optString("content");
						memo.noticeTime = row.optString("noticeTime");
						memo.createTime = row.optString("createTime");
						memo.creator = row.optString("creator");
						list.add(memo);
					}
				} catch (Exception e) {
				}
				// Posted on failure as well, so the empty message still appears when the request
				// fails.
				main.post(new Runnable() {
					@Override
					public void run() {
						memos.clear();
						memos.addAll(list);
						adapter.notifyDataSetChanged();
						emptyView.setVisibility(memos.size() == 0 ? View.VISIBLE : View.GONE);
					}
				});
			}
		}.start();
	}
}
