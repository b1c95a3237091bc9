/*
 * One list view is reused for every level: openDepartment rebuilds nodes from the offline tables
 * and mirrors their names into namesAdapter, and DepartmentNodeClickListener maps a tap back to
 * the node at the same position. path records the departments opened, so back() can reopen the
 * previous one. params comes from the "param" extra, or is a default SelectOptions when it is
 * missing.
 */
package com.wellavan.lightwork.directory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.adapter.DepartmentSelectAdapter;
import com.wellavan.lightwork.directory.adapter.SelectOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one employee by walking the department tree, opened from the single picker's "by
 * department" row. A tap on a department lists its employees and sub-departments; a tap on an
 * employee returns it as "EmpInfo" with RESULT_OK and sends it to params.returnTo. Back climbs one
 * level, or closes at the top.
 */
public class DirectoryDepartmentSelectSingleModeActivity extends WqBaseActivity {

	/** Parent id of the top-level departments. */
	static final String ROOT_ID = "-1";

	/**
	 * Supplies dataScope for every query and returnTo for the result event.
	 */
	public SelectOptions params;
	Context context;
	/**
	 * Index-aligned with namesAdapter's rows; both are rebuilt together in openDepartment.
	 */
	final ArrayList<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
	/** The departments opened so far, the top placeholder first. */
	final ArrayList<DepartmentNode> path = new ArrayList<DepartmentNode>();
	ArrayAdapter<String> namesAdapter;
	/** The tree form of this picker (DepartmentSelectHandler, DepartmentSelectAdapter). */
	DepartmentSelectAdapter adapter;
	ListView listView;
	final List<DepartmentNode> departments = new ArrayList<DepartmentNode>();
	TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.directory_department_select_single);
		params = (SelectOptions) getIntent().getSerializableExtra("param");
		if (params == null) {
			params = new SelectOptions();
		}
		titleText = (TextView) findViewById(R.id.dds_tv_title);
		findViewById(R.id.dds_tv_back).setOnClickListener(new DepartmentSelectBackListener(this));
		listView = (ListView) findViewById(R.id.dds_lv_nodes);
		namesAdapter = new ArrayAdapter<String>(this, R.layout.offline_cm_select_item, new ArrayList<String>());
		listView.setAdapter(namesAdapter);
		listView.setOnItemClickListener(new DepartmentNodeClickListener(this));
		// The placeholder's id selects the top-level departments; its name becomes the title at
		// the top level.
		DepartmentNode root = new DepartmentNode();
		root.id = ROOT_ID;
		root.name = getString(R.string.dds_title);
		openDepartment(root);
	}

	/**
	 * Lists the department's employees, then its sub-departments.
	 */
	void openDepartment(DepartmentNode dept) {
		// Reopening a department already in path, as back() does, does not add it again;
		// membership is by DepartmentNode.equals.
		if (!path.contains(dept)) {
			path.add(dept);
		}
		titleText.setText(dept.name);
		nodes.clear();
		// The placeholder has no employees, so the top level lists departments only.
		if (!ROOT_ID.equals(dept.id)) {
			nodes.addAll(OfflineDataQuery.getInstance(this).listEmployeesOfDept(dept, params.dataScope, false));
		}
		nodes.addAll(OfflineDataQuery.getInstance(this).listDeptChildren(dept, params.dataScope));
		List<String> names = new ArrayList<String>();
		for (DepartmentNode node : nodes) {
			// Departments get a trailing " >" so they read as openable, e.g. "Sales >", while
			// employees show their bare name.
			names.add(node.isEmployee ? node.name : node.name + " >");
		}
		// Cleared and refilled rather than replaced, since the list view keeps this adapter.
		namesAdapter.clear();
		namesAdapter.addAll(names);
		namesAdapter.notifyDataSetChanged();
	}

	void onNodeClicked(DepartmentNode node) {
		// Any non-employee node is opened in place instead of returned.
		if (!node.isEmployee) {
			openDepartment(node);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("EmpInfo", node);
		// The event is only sent when a returnTo is given; the activity result is set either way.
		if (!TextUtils.isEmpty(params.returnTo)) {
			SelectionEvent event = new SelectionEvent();
			event.returnTo = params.returnTo;
			event.data = node;
			EventCenter.getInstance().notifyObservers(event);
		}
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void back() {
		// With path [top, A, B], back removes B and reopens A; with only the top left it falls
		// through to the normal back.
		if (path.size() > 1) {
			path.remove(path.size() - 1);
			openDepartment(path.get(path.size() - 1));
		} else {
			super.back();
		}
	}
}
