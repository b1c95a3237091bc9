/*
 * Shows the records of one child form as a pull-to-refresh list that loads more at its end.
 * loadData sends the current pageIndex to getChildFormData.action on a RequestThread, and
 * ChildFormSelectHandler takes each reply. Refreshing goes through ChildFormRefreshListener.
 * onItemClick builds the result Intent from the tapped row.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.visit.model.SelectItem;
import com.wellavan.lightapp.visit.model.SimpleSelectAdapter;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Records of the child form "funcid" (title "funcname"), a page at a time; a tap hands the record
 * back as "selectItem" (code = record id, name = its title) with the form's "funcid" and
 * "funcname", and closes.
 */
public class ChildFormSelectActivity extends WqBaseActivity implements AdapterView.OnItemClickListener {

	String funcId;
	String funcName;
	/**
	 * Rows behind the adapter; onItemClick reads the tapped record from here by index.
	 */
	final ArrayList<SelectItem> dataList = new ArrayList<SelectItem>();
	SimpleSelectAdapter adapter;
	CustomListview listView;
	NoNetView emptyView;
	/**
	 * 1-based page number. loadData sends it as it stands, and nothing in this class advances it.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	ChildFormSelectHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_form_select);
		funcId = getIntent().getStringExtra("funcid");
		funcName = getIntent().getStringExtra("funcname");
		((TextView) findViewById(R.id.cfsa_tv_title)).setText(funcName);
		findViewById(R.id.cfsa_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		listView = (CustomListview) findViewById(R.id.cfsa_lv_records);
		emptyView = (NoNetView) findViewById(R.id.cfsa_tv_empty);
		adapter = new SimpleSelectAdapter(this, dataList, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(new ChildFormRefreshListener(this));
		listView.setonHistoryListener(new CustomListview.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData();
			}
		});
		handler = new ChildFormSelectHandler(this);
		// The progress dialog is shown only for the first load, not for a refresh or a load-more.
		showProgressDialog(getString(R.string.cfsa_loading));
		loadData();
	}

	/**
	 * Builds the page request from funcId, pageIndex and pageSize. Unlike the search screen, it
	 * sends no keyword.
	 */
	void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("funcid", funcId);
		params.put("page", String.valueOf(pageIndex));
		params.put("rows", String.valueOf(pageSize));
		new RequestThread(handler, new VisitRequest(718, "/app/user_defined/client/v1/getChildFormData.action",
				auth_code, params)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has a pull-to-refresh header above the records.
		int index = position - listView.getHeaderViewsCount();
		// Taps on the header, or on a footer past the last record, fall outside dataList and are
		// ignored. Example: with one header, position 3 gives index 2, the third record.
		if (index < 0 || index >= dataList.size()) {
			return;
		}
		Intent data = new Intent();
		// SelectItem travels as an extra; the caller reads it back with getSerializableExtra.
		data.putExtra("selectItem", dataList.get(index));
		data.putExtra("funcid", funcId);
		// funcid and funcname go back with the record, so the caller can tell which child form it
		// belongs to.
		data.putExtra("funcname", funcName);
		setResult(RESULT_OK, data);
		// Finishes after the result is set, so the caller receives it in onActivityResult.
		finish(true);
	}
}
