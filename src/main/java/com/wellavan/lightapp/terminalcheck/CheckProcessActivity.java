/*
 * Loads the check templates for one customer visit and lists them; tapping a row opens
 * CustomFormActivity for that template's form. onCreate reads cmId and visitid from the launching
 * intent, keeps them in fields for the row clicks, and also sends them in the request. The request
 * runs on a RequestThread, and its answer comes back through handler, created on the main thread,
 * which closes the progress dialog and fills the adapter.
 */
package com.wellavan.lightapp.terminalcheck;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.terminalcheck.model.TemplateAdapter;
import com.wellavan.lightapp.terminalcheck.model.TemplateItem;
import com.wellavan.lightapp.terminalcheck.net.RequestThread;
import com.wellavan.lightapp.terminalcheck.net.api.GetSettingRequest;
import com.wellavan.lightapp.terminalcheck.net.api.TemplateListResponse;
import com.wellavan.lightapp.visit.CustomFormActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拜访中的终端检查步骤：列出检查模板，点一个打开它的表单
 */
public class CheckProcessActivity extends WqBaseActivity {

	ListView templateListView;
	TemplateAdapter templateAdapter;
	String cmId;
	String visitId;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// Only a message with arg1 2001 that carries a TemplateListResponse counts as success;
			// any other message, including one with a different object type, shows the load-failed
			// toast and leaves the list as it was.
			if (msg.arg1 == 2001 && msg.obj instanceof TemplateListResponse) {
				templateAdapter.setItems(((TemplateListResponse) msg.obj).templates);
			} else {
				showToast(getString(R.string.terminalcheck_load_failed));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terminalcheck_process_activity);
		cmId = getIntent().getStringExtra("cmId");
		visitId = getIntent().getStringExtra("visitid");
		((TextView) findViewById(R.id.terminalcheck_title)).setText(getIntent().getStringExtra("funcname"));
		findViewById(R.id.terminalcheck_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		templateListView = (ListView) findViewById(R.id.terminalcheck_list);
		templateAdapter = new TemplateAdapter(this, new ArrayList<TemplateItem>());
		templateListView.setAdapter(templateAdapter);
		templateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the adapter's item list directly, so the position must index the same list
				// the adapter shows.
				TemplateItem item = templateAdapter.items.get(position);
				Intent intent = new Intent(CheckProcessActivity.this, CustomFormActivity.class);
				intent.putExtra("funcname", item.templateName);
				intent.putExtra("funcid", item.formId);
				intent.putExtra("cmId", cmId);
				intent.putExtra("visitid", visitId);
				startActivity(intent);
			}
		});
		HashMap<String, String> map = new HashMap<String, String>();
		// Missing extras are sent as empty strings rather than left out of the map.
		map.put("cm_id", cmId == null ? "" : cmId);
		map.put("visit_id", visitId == null ? "" : visitId);
		showProgressDialog(getString(R.string.terminalcheck_loading));
		new RequestThread(handler, new GetSettingRequest(auth_code, map)).start();
	}
}
