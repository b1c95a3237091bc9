/*
 * Multi-choice picker over the department tree. onCreate reads the DirectorySelectParam from the
 * "param" extra, using a default one when it is absent, splits the preset ids, wires the title and
 * buttons, and starts DataLoader. DepartmentDataThread fills the list it is given with the top
 * level, points rootNodes at it and messages DirectoryDepartmentSelectHandler with 1. confirm
 * collects the checked nodes from selectAdapter, keeps those the options allow, sends them in a
 * SelectionEvent and closes.
 */
package com.wellavan.lightwork.directory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.adapter.DirectorySelectParam;
import com.wellavan.lightwork.directory.adapter.SelectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks several employees or departments from the department tree. OK sends the checked nodes,
 * as a list of DepartmentNode, in a SelectionEvent to options.returnTo.
 */
public class DirectoryDepartmentSelectMultiModeActivity extends WqBaseActivity implements View.OnClickListener {

	Context context;
	DirectorySelectParam options;
	ListView listView;
	TextView confirmButton;
	SelectAdapter selectAdapter;
	final List<DepartmentNode> departments = new ArrayList<DepartmentNode>();
	/**
	 * Reassigned by DepartmentDataThread to the very list it filled, not a copy.
	 */
	List<DepartmentNode> rootNodes = new ArrayList<DepartmentNode>();
	/** Ids of options.selectedIds, checked when the tree is shown. */
	List<String> presetKeys = new ArrayList<String>();
	DirectoryDepartmentSelectHandler handler;

	/**
	 * Reads the top-level departments off the main thread; their children load as they show.
	 */
	class DepartmentDataThread extends Thread {
		/**
		 * The list to fill; it is cleared first, so anything it held is lost.
		 */
		final List<DepartmentNode> target;

		DepartmentDataThread(List<DepartmentNode> target) {
			this.target = target;
		}

		@Override
		public void run() {
			DepartmentNode root = new DepartmentNode();
			root.id = DirectoryDepartmentActivity.ROOT_ID;
			List<DepartmentNode> tops = com.wellavan.base.db.offlinedata.OfflineDataQuery.getInstance(context)
					.listDeptChildren(root, options.useScope ? options.dataScope
							: com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope.SELF);
			for (DepartmentNode top : tops) {
				// Only the top level is marked selectable here.
				top.selectable = true;
			}
			target.clear();
			target.addAll(tops);
			// After this rootNodes and target are the same object, so a later change to one shows
			// in the other.
			rootNodes = target;
			// Sent after the list is complete, so message 1 means the top level is ready.
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.directory_department_select_multi);
		options = (DirectorySelectParam) getIntent().getSerializableExtra("param");
		if (options == null) {
			options = new DirectorySelectParam();
		}
		if (!TextUtils.isEmpty(options.selectedIds)) {
			// A comma-separated string such as "a,b" becomes ["a", "b"]; the list is a copy, so it
			// can be changed later.
			presetKeys = new ArrayList<String>(Arrays.asList(options.selectedIds.split(",")));
		}
		((TextView) findViewById(R.id.directory_topbar_tv_center))
				.setText(TextUtils.isEmpty(options.title) ? getString(R.string.share_str_customrshare_choose) : options.title);
		findViewById(R.id.directory_topbar_iv_left).setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.ddm_tv_ok);
		confirmButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.ddm_lv_nodes);
		handler = new DirectoryDepartmentSelectHandler(this);
		// DataLoader gets a callback holding this activity.
		DataLoader.load(context, false, false, new DirectoryDepartmentLoadCallback(this));
	}

	/**
	 * Sends the checked nodes (departments only in department or flat mode) and closes.
	 */
	void confirm() {
		ArrayList<DepartmentNode> picked = new ArrayList<DepartmentNode>();
		// selectAdapter is null until something assigns it; confirming before then sends an empty
		// list.
		if (selectAdapter != null) {
			for (DepartmentNode node : selectAdapter.getSelectedNodes()) {
				// With showDepartments or flatList every checked node is kept; otherwise only
				// employees, so checked departments are dropped.
				if (options.showDepartments || options.flatList || node.isEmployee) {
					picked.add(node);
				}
			}
		}
		SelectionEvent event = new SelectionEvent();
		event.returnTo = options.returnTo;
		event.data = picked;
		// The event is sent even when nothing is picked.
		EventCenter.getInstance().notifyObservers(event);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.directory_topbar_iv_left:
			back();
			break;
		case R.id.ddm_tv_ok:
			confirm();
			break;
		default:
			break;
		}
	}
}
