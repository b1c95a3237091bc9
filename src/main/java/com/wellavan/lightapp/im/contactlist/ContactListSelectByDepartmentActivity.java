/*
 * Shows the department tree for starting a chat. onCreate shows a progress dialog and reads the
 * whole tree on a background thread. When the read is done, the thread stores the top nodes in
 * loadedContacts and sends message 1 to loadHandler. Taps open or close a node through
 * departmentAdapter.
 */
package com.wellavan.lightapp.im.contactlist;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.contactlist.adapter.DepartmentListAdapter;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 按部门选择 (new chat): the department tree; a department opens to its people and
 * sub-departments, a person opens the private chat with him.
 */
public class ContactListSelectByDepartmentActivity extends WqBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	List<DepartmentNode> loadedContacts;
	DepartmentListAdapter departmentAdapter;
	ListView departmentListView;
	private Handler loadHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_activity_grouppickcontactslistselectbydepartment);
		findViewById(R.id.im_topbar_iv_left).setOnClickListener(this);
		((TextView) findViewById(R.id.im_topbar_tv_center)).setText(getString(R.string.share_str_customrshare_selectbydept));
		findViewById(R.id.im_topbar_tv_right).setVisibility(View.GONE);
		departmentListView = (ListView) findViewById(R.id.im_grouppickcontactslistselectbydepartment_lv);
		departmentListView.setOnItemClickListener(this);
		loadHandler = new ContactListSelectByDepartmentHandler(this);
		EventBus.getInstance().addObserver(this);
		showProgressDialog("");
		new Thread() {
			@Override
			public void run() {
				// loadedContacts is assigned before message 1 is sent, so the handler that
				// receives the message sees the loaded tree.
				loadedContacts = loadContacts(null);
				loadHandler.sendEmptyMessage(1);
			}
		}.start();
	}

	/**
	 * The top departments (root null), or a department's people then its sub-departments, each
	 * with its own below it.
	 */
	List<DepartmentNode> loadContacts(DepartmentNode root) {
		DepartmentNode top = new DepartmentNode();
		// When root is null, the top departments are the children of a node whose id is "-1".
		top.id = "-1";
		List<DepartmentNode> result = new ArrayList<DepartmentNode>();
		if (root != null) {
			// People are added before sub-departments, so an opened department lists its people
			// first.
			result.addAll(OfflineDataQuery.getInstance(this).listEmployeesOfDept(root, DataScope.ALL, false));
		}
		result.addAll(OfflineDataQuery.getInstance(this).listDeptChildren(root != null ? root : top, DataScope.ALL));
		for (DepartmentNode node : result) {
			// Top-level nodes get a null parent.
			node.parent = root;
			node.loaded = true;
			// The recursion stops at departments with no sub-departments; employee nodes are never
			// expanded.
			if (!node.isEmployee) {
				// The whole tree is read at once, so a department can open at any depth.
				node.addChildren(loadContacts(node));
			}
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		departmentAdapter.toggleItem(position);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_topbar_iv_left) {
			back();
		}
	}
}
