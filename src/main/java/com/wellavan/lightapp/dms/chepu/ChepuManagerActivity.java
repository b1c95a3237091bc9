/*
 * Lists the user's van-route visit plans, fetched from the server each time the screen resumes,
 * and opens the visit screen for the plan that is tapped. loadPlans sends the request on a worker
 * thread and passes the raw reply, or null if the request threw, to PlanHandler on the main thread
 * as message 1. The handler parses it with parsePlans and, on success, refills the shared plans
 * list that the adapter and the click listener both read. A failed request or an unreadable reply
 * leaves the shown list as it was and only shows a toast.
 */
package com.wellavan.lightapp.dms.chepu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.chepu.adapter.VisitPlanAdapter;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车铺: today's van-route stores of the user ("title" from the menu); a store opens its visit
 * (ChepuProcessSelectActivity) with check-in, steps and check-out.
 */
public class ChepuManagerActivity extends WqBaseActivity {

	/**
	 * The one list instance shared with the adapter and the click listener; it is cleared and
	 * refilled in place, never replaced, so both always see the current rows.
	 */
	final ArrayList<SeniorVisitInfo> plans = new ArrayList<SeniorVisitInfo>();
	VisitPlanAdapter adapter;
	ListView listView;
	View emptyView;
	/**
	 * Created while the activity's fields are set up on the main thread, so the handler is bound
	 * to the main looper and handleMessage can touch views.
	 */
	final Handler handler = new PlanHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_chepu_manager);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dcm_tv_title)).setText(CommonUtils.isBlank(title) ? getString(R.string.dms_chepu_title) : title);
		listView = (ListView) findViewById(R.id.dcm_lv_list);
		emptyView = findViewById(R.id.dcm_tv_empty);
		adapter = new VisitPlanAdapter(this, plans);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes plans directly, because no header rows are added to this list.
				SeniorVisitInfo plan = plans.get(position);
				Intent intent = new Intent(mContext, ChepuProcessSelectActivity.class);
				// The visit screen reads these exact extra keys, so the names must match on both
				// sides.
				intent.putExtra("visitId", plan.id);
				intent.putExtra("cmId", plan.cmId);
				intent.putExtra("cmName", plan.cmName);
				intent.putExtra("cmLocation", plan.location);
				intent.putExtra("tradeType", plan.tradeType);
				intent.putExtra("approvalStatus", plan.approvalStatus);
				startActivity(intent);
			}
		});
		findViewById(R.id.dcm_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, not only in onCreate, so the list is fetched again whenever the
		// user comes back from a visit.
		loadPlans();
	}

	void loadPlans() {
		// Only PlanHandler dismisses this dialog, so the worker must send a message on every path;
		// the catch below makes sure one is sent even when the request throws.
		showProgressDialog("");
		final HashMap<String, String> headers = new HashMap<String, String>();
		// A missing auth code is sent as an empty header value rather than being left out.
		headers.put("auth-code", auth_code == null ? "" : auth_code);
		new Thread() {
			@Override
			public void run() {
				String result = null;
				try {
					// The form body is empty; only the auth-code header goes with the request.
					result = HttpHelper.postForm(AppConfig.getServerUrl() + "/app/dms/client/v1/queryChepuPlans.action",
							headers, new HashMap<String, String>());
				} catch (Exception e) {
					result = null;
				}
				handler.sendMessage(handler.obtainMessage(1, result));
			}
		}.start();
	}

	/** The plans of the reply's "data"; null when the reply is unreadable. */
	static ArrayList<SeniorVisitInfo> parsePlans(String text) {
		try {
			JSONObject root = new JSONObject(text);
			// Any code other than the exact string "1" returns null, so the handler shows the same
			// timeout toast it shows for a network error.
			if (!"1".equals(root.optString("code"))) {
				return null;
			}
			ArrayList<SeniorVisitInfo> list = new ArrayList<SeniorVisitInfo>();
			JSONArray data = root.optJSONArray("data");
			// A missing "data" array gives an empty list, not null, so the screen clears its rows
			// and shows the empty view.
			for (int i = 0; data != null && i < data.length(); i++) {
				// getJSONObject throws if an entry is not an object; the catch then turns the
				// whole reply into null, and no plans are shown at all.
				JSONObject o = data.getJSONObject(i);
				SeniorVisitInfo p = new SeniorVisitInfo();
				// optString gives "" for a missing key, so none of these fields is ever null.
				p.id = o.optString("id");
				p.cmId = o.optString("cm_id");
				p.cmName = o.optString("cm_name");
				p.location = o.optString("location");
				p.tradeType = o.optString("trade_type");
				p.visitType = o.optString("visit_type");
				p.finishFlag = o.optString("finish_flag");
				p.executeFlag = o.optString("execute_flag");
				p.planDate = o.optString("plan_date");
				p.approvalStatus = o.optString("approval_status");
				list.add(p);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	class PlanHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first, so the dialog also closes on the failure path.
			dismissProgressDialog();
			ArrayList<SeniorVisitInfo> list = msg.obj == null ? null : parsePlans((String) msg.obj);
			if (list == null) {
				showToast(getString(R.string.connect_timeout));
				return;
			}
			// Refilling the same instance keeps the adapter's reference valid; setItems is handed
			// that same list.
			plans.clear();
			plans.addAll(list);
			adapter.setItems(plans);
			adapter.notifyDataSetChanged();
			// The empty view changes only after a successful load; on a failure it keeps its
			// previous visibility.
			emptyView.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
