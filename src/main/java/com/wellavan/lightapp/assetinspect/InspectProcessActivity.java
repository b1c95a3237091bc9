/*
 * Shows the inspection forms of one asset passed in the "assetitem" extra. openSelectedProcess
 * opens CustomFormActivity for the row stored in selectedProcess, using request code 221. A
 * successful return marks that row executed, refreshes the list, and sets RESULT_OK on this screen
 * for whoever started it. Without the extra, the list stays empty and the asset code is not set.
 */
package com.wellavan.lightapp.assetinspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.assetinspect.adapter.AssetProcessListAdapter;
import com.wellavan.lightapp.assetinspect.model.AssetInspect;
import com.wellavan.lightapp.assetinspect.model.InspectProcessItem;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.visit.CustomFormActivity;

import java.util.ArrayList;

/**
 * 一个资产的巡检流程（extra "assetitem"），点一个打开它的表单
 */
public class InspectProcessActivity extends WqBaseActivity {
	AssetInspect asset;
	/**
	 * The default empty list is what the adapter gets when no asset extra is present.
	 */
	ArrayList<InspectProcessItem> processList = new ArrayList<InspectProcessItem>();
	InspectProcessItem selectedProcess;
	CustomListview listView;
	AssetProcessListAdapter adapter;
	String visitId;
	String cmId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assetinspect_process_activity);
		Intent intent = getIntent();
		asset = (AssetInspect) intent.getSerializableExtra("assetitem");
		visitId = intent.getStringExtra("visitid");
		cmId = intent.getStringExtra("cmId");
		if (asset != null) {
			// The adapter shares the asset's own forms list. Setting executed on a row also
			// changes it inside asset.
			processList = asset.forms;
			((TextView) findViewById(R.id.asset_code)).setText(asset.assetCode);
		}
		((TextView) findViewById(R.id.asset_title)).setText(intent.getStringExtra("funcname"));
		findViewById(R.id.asset_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (CustomListview) findViewById(R.id.asset_list);
		adapter = new AssetProcessListAdapter(this, processList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InspectProcessItemClickListener(this));
		listView.setonHistoryListener(new InspectProcessLoadMoreListener(this));
		listView.setonRefreshListener(new InspectProcessRefreshListener(this));
	}

	void openSelectedProcess() {
		// Does nothing until a row has been chosen.
		if (selectedProcess == null) {
			return;
		}
		Intent intent = new Intent(this, CustomFormActivity.class);
		intent.putExtra("funcname", selectedProcess.formName);
		intent.putExtra("funcid", selectedProcess.formId);
		intent.putExtra("visitid", visitId);
		intent.putExtra("cmId", cmId);
		// Sends an empty asset id when no asset was passed in.
		intent.putExtra("assetId", asset != null ? asset.assetId : "");
		startActivityForResult(intent, 221);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed form leaves the row unchanged.
		if (requestCode == 221 && resultCode == RESULT_OK && selectedProcess != null) {
			selectedProcess.executed = "1";
			adapter.notifyDataSetChanged();
			// The result is only set here. The caller receives it when this screen later closes.
			setResult(RESULT_OK);
		}
	}
}
