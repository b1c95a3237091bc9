/*
 * Department browser for the directory: onCreate shows a progress dialog and starts a
 * DepartmentTreeThread, which fills departments through the static buildTree and then messages
 * DirectoryDepartmentHandler. buildTree asks the offline tables for the departments under ROOT_ID
 * and fills each one recursively through fill. List taps go through DepartmentItemClickListener to
 * the adapter, which this class never creates.
 */
package com.wellavan.lightwork.directory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightwork.directory.adapter.DepartmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按部门查看通讯录：部门树，点开部门显示其人员和下级部门，点人员打开详情
 */
public class DirectoryDepartmentActivity extends WqBaseActivity implements View.OnClickListener {

	/** Parent id of the top-level departments in the offline tables. */
	static final String ROOT_ID = "-1";

	Context context;
	ListView listView;
	DepartmentAdapter adapter;
	/**
	 * Filled off the main thread by DepartmentTreeThread.
	 */
	final List<DepartmentNode> departments = new ArrayList<DepartmentNode>();
	DirectoryDepartmentHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.directory_department);
		((TextView) findViewById(R.id.directory_topbar_tv_center)).setText(getString(R.string.directory_by_department));
		findViewById(R.id.directory_topbar_iv_left).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.directory_department_lv);
		listView.setOnItemClickListener(new DepartmentItemClickListener(this));
		handler = new DirectoryDepartmentHandler(this);
		// Shown before the thread starts; nothing in this class hides it.
		showProgressDialog("");
		new DepartmentTreeThread(this).start();
	}

	/**
	 * Builds the department tree below the top level, each department holding its employees
	 * first, then its sub-departments, with every node linked to its parent.
	 */
	static List<DepartmentNode> buildTree(Context context, OfflineDataManager.DataScope scope, boolean withEmployees) {
		// A placeholder carrying only ROOT_ID, used to ask for the top-level departments.
		DepartmentNode root = new DepartmentNode();
		root.id = ROOT_ID;
		List<DepartmentNode> tops = OfflineDataQuery.getInstance(context).listDeptChildren(root, scope);
		for (DepartmentNode top : tops) {
			// The top nodes themselves get no parent or subNode flag; only their descendants do.
			fill(context, top, scope, withEmployees);
		}
		return tops;
	}

	/**
	 * For a department A with employees e1, e2 and sub-department B, A's children become [e1, e2,
	 * B], each pointing back to A, and then B is filled the same way. Recursion follows
	 * sub-departments only, so employee nodes are never queried for children.
	 */
	private static void fill(Context context, DepartmentNode dept, OfflineDataManager.DataScope scope, boolean withEmployees) {
		List<DepartmentNode> children = new ArrayList<DepartmentNode>();
		if (withEmployees) {
			children.addAll(OfflineDataQuery.getInstance(context).listEmployeesOfDept(dept, scope, false));
		}
		List<DepartmentNode> subDepts = OfflineDataQuery.getInstance(context).listDeptChildren(dept, scope);
		children.addAll(subDepts);
		for (DepartmentNode child : children) {
			child.parent = dept;
			child.subNode = true;
			child.selectable = true;
		}
		// Children are attached before the recursion, so a sub-department is already linked to its
		// parent when its own children are read.
		dept.setChildren(children);
		for (DepartmentNode sub : subDepts) {
			fill(context, sub, scope, withEmployees);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.directory_topbar_iv_left) {
			back();
		}
	}
}
