/*
 * Screen that lists a customer's assets for inspection during a visit. onCreate reads the visit,
 * customer and function extras, wires the list, and calls load. load posts request 710 on a
 * RequestThread, whose reply goes to AssetInspectHandler, not back to load. Pull-to-refresh and a
 * return with request code 220 both call load again, so the list is refetched after a child screen
 * closes.
 */
package com.wellavan.lightapp.assetinspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.assetinspect.adapter.AssetInspectListAdapter;
import com.wellavan.lightapp.assetinspect.model.AssetInspect;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拜访中的资产巡检：列出客户的资产，点一个打开它的巡检流程
 */
public class AssetInspectActivity extends WqBaseActivity {
	static final String PATH = "/app/asset_inspection/client/getAssetInspect.action";

	String visitId;
	String cmId;
	String cmName;
	String cmLocation;
	String functionId;
	String functionIsOnce;
	boolean isFinishLeave;
	/**
	 * This exact list instance is given to the adapter. Updates have to change it in place and
	 * notify the adapter; assigning a new list would leave the adapter showing the old one.
	 */
	ArrayList<AssetInspect> assetList = new ArrayList<AssetInspect>();
	String cachePath = "";
	CustomListview listView;
	NoNetView noDataView;
	AssetInspectListAdapter adapter;
	/**
	 * Created as a field so it already exists when onCreate calls load and passes it to the
	 * request thread.
	 */
	final AssetInspectHandler handler = new AssetInspectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assetinspect_activity);
		Intent intent = getIntent();
		visitId = intent.getStringExtra("visitid");
		cmId = intent.getStringExtra("cmId");
		cmName = intent.getStringExtra("cmName");
		cmLocation = intent.getStringExtra("cmLocation");
		functionId = intent.getStringExtra("funcid");
		functionIsOnce = intent.getStringExtra("functionisOnce");
		isFinishLeave = intent.getBooleanExtra("isFinishLeave", false);
		((TextView) findViewById(R.id.asset_title)).setText(intent.getStringExtra("funcname"));
		findViewById(R.id.asset_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		noDataView = (NoNetView) findViewById(R.id.asset_nodata);
		listView = (CustomListview) findViewById(R.id.asset_list);
		adapter = new AssetInspectListAdapter(this, assetList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AssetInspectItemClickListener(this));
		listView.setonHistoryListener(new AssetInspectLoadMoreListener(this));
		listView.setonRefreshListener(new CustomListview.OnRefreshListener() {
			@Override
			public void onRefresh() {
				load();
			}
		});
		// First fetch. Each later call to load shows the progress dialog again.
		load();
	}

	void load() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Missing extras are sent as empty strings, so all three parameters are always present in
		// the request.
		params.put("cm_id", cmId == null ? "" : cmId);
		params.put("visit_id", visitId == null ? "" : visitId);
		params.put("func_id", functionId == null ? "" : functionId);
		showProgressDialog(getString(R.string.asset_loading));
		// 710 tags this request. The reply arrives asynchronously through handler.
		new RequestThread(handler, new VisitRequest(710, PATH, auth_code, params)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the result code was, so even a cancelled child screen triggers a new
		// fetch.
		if (requestCode == 220) {
			load();
		}
	}
}
