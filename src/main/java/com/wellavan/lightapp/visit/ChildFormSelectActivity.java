package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.visit.model.SelectItem;
import com.wellavan.lightapp.visit.request.VisitTypeListResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Records of the child form "funcid" (title "funcname"); a tap hands the record back as
 * "selectItem" (code = record id, name = its title) with the form's "funcid" and "funcname", and
 * closes.
 */
public class ChildFormSelectActivity extends WqBaseActivity implements AdapterView.OnItemClickListener {

	String funcId;
	String funcName;
	final ArrayList<SelectItem> dataList = new ArrayList<SelectItem>();
	ArrayAdapter<String> adapter;
	ListView listView;
	TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_form_select);
		initializeHandler();
		funcId = getIntent().getStringExtra("funcid");
		funcName = getIntent().getStringExtra("funcname");
		((TextView) findViewById(R.id.cfsa_tv_title)).setText(funcName);
		findViewById(R.id.cfsa_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		listView = (ListView) findViewById(R.id.cfsa_lv_records);
		emptyView = (TextView) findViewById(R.id.cfsa_tv_empty);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadData();
	}

	void loadData() {
		showProgressDialog(getString(R.string.cfsa_loading));
		final HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("auth-code", auth_code);
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("funcid", funcId);
		new Thread() {
			@Override
			public void run() {
				VisitTypeListResponse response = new VisitTypeListResponse();
				try {
					String text = HttpHelper.postForm(AppConfig.getServerUrl()
							+ "/app/user_defined/client/v1/getChildFormData.action", headers, params);
					if (!response.accepts(text)) {
						response.code = null;
						response.message = getString(R.string.net_error);
					}
				} catch (Exception e) {
					response.message = getString(R.string.net_error);
				}
				mHandler.sendMessage(mHandler.obtainMessage(718, response));
			}
		}.start();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 718) {
			return;
		}
		dismissProgressDialog();
		VisitTypeListResponse response = (VisitTypeListResponse) msg.obj;
		if ("1".equals(response.code)) {
			dataList.clear();
			dataList.addAll(response.types);
			adapter.clear();
			for (SelectItem item : dataList) {
				adapter.add(item.name);
			}
			emptyView.setText(R.string.cfsa_empty);
		} else {
			emptyView.setText(response.message);
		}
		listView.setVisibility(dataList.size() == 0 ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("selectItem", dataList.get(position));
		data.putExtra("funcid", funcId);
		data.putExtra("funcname", funcName);
		setResult(RESULT_OK, data);
		finish(true);
	}
}
