/*
 * Fetches the memos for one reminder time and shows each as a customer name, an address and the
 * memo text. As in the memo list screen, the request and parsing run on a new thread into a local
 * list, and only a runnable posted to the main looper refills items and notifies the adapter. Each
 * row becomes its own entry, even when several rows share a customer, because nothing merges them.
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
import com.wellavan.lightapp.visit.model.MemoPushInfo;
import com.wellavan.lightapp.visit.model.MemoPushListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 备忘提醒 (VisitMemoDetail "remindTime"): the memos due at the reminded time, by customer.
 */
public class VisitMemoPushDetailActy extends WqBaseActivity {

	CustomListview listView;
	TextView emptyView;
	/**
	 * Fixed list object handed to the adapter; only cleared and refilled on the main thread.
	 */
	final ArrayList<MemoPushInfo> items = new ArrayList<MemoPushInfo>();
	MemoPushListAdapter adapter;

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
		adapter = new MemoPushListAdapter(this, items);
		listView.setAdapter(adapter);
		final HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("auth-code", auth_code);
		final HashMap<String, String> params = new HashMap<String, String>();
		String remindTime = getIntent().getStringExtra("remindTime");
		// The reminder time from the starting intent, or an empty string when the extra is absent.
		params.put("remindTime", remindTime == null ? "" : remindTime);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final ArrayList<MemoPushInfo> list = new ArrayList<MemoPushInfo>();
				try {
					JSONObject json = new JSONObject(HttpHelper.postForm(AppConfig.getServerUrl()
							+ "/app/customer_visit/client/v1/getMemoList.action", headers, params));
					JSONArray rows = json.optJSONArray("data");
					// A missing data array leaves rows null and the loop does not run, so the list
					// stays empty.
					for (int i = 0; rows != null && i < rows.length(); i++) {
						JSONObject row = rows.getJSONObject(i);
						MemoPushInfo info = new MemoPushInfo();
						info.companyName = row.optString("customerName");
						info.address = row.optString("address");
						// Each row contributes exactly one detail line, its content field.
						info.detailLines.add(row.optString("content"));
						list.add(info);
					}
				} catch (Exception e) {
				}
				// Runs after success and failure alike; after a failure it shows whatever rows
				// were parsed, and the empty message when there are none.
				main.post(new Runnable() {
					@Override
					public void run() {
						items.clear();
						items.addAll(list);
						adapter.notifyDataSetChanged();
						emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
					}
				});
			}
		}.start();
	}
}
