/*
 * Main directory screen: a pull-to-refresh list of all employees from the offline tables, a letter
 * side bar, a floating group header, a search entry and a top-bar button to the department view.
 * onCreate wires the views, each listener receiving the activity, and starts DataLoader with a
 * DirectoryLoadCallback. handleLoadResult takes a load status and always rereads the list from the
 * offline tables; employees is the one list the adapter holds, so it is refreshed in place.
 */
package com.wellavan.lightwork.directory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.share.view.SideBar;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightwork.directory.adapter.DirectoryListAdapter;

import java.util.ArrayList;

/**
 * 通讯录：按字母分组的全部人员，顶部进入搜索和按部门查看
 */
public class DirectoryActivity extends WqBaseActivity implements View.OnClickListener {

	Context context;
	CustomListview listView;
	DirectoryListAdapter employeeAdapter;
	DataLoader.LoadCallback loadCallback;
	/** 列表上方浮动的字母组标题 */
	TextView headerText;
	final ArrayList<ContactInfo> employees = new ArrayList<ContactInfo>();
	SideBar sideBar;
	NoNetView noNetView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.directory_layout_main);
		TextView title = (TextView) findViewById(R.id.directory_topbar_tv_center);
		String menuTitle = getIntent().getStringExtra("title");
		// An empty or missing "title" extra falls back to the default title.
		title.setText(TextUtils.isEmpty(menuTitle) ? getString(R.string.directory_title) : menuTitle);
		findViewById(R.id.directory_topbar_iv_left).setOnClickListener(this);
		findViewById(R.id.directory_topbar_tv_right).setOnClickListener(this);
		findViewById(R.id.directory_tv_search).setOnClickListener(new DirectorySearchOpenListener(this));

		headerText = (TextView) findViewById(R.id.directory_tv_header);
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		// init runs before the view is used for error or empty states in handleLoadResult.
		noNetView.init();
		noNetView.setOnClickListener(new DirectoryRefreshClickListener(this));

		listView = (CustomListview) findViewById(R.id.directory_lv);
		employeeAdapter = new DirectoryListAdapter(this, employees);
		listView.setAdapter(employeeAdapter);
		// The refresh state is set after the adapter is attached.
		listView.initRefreshState();
		listView.setonRefreshListener(new DirectoryRefreshListener(this));
		listView.setOnItemClickListener(new DirectoryItemClickListener(this));
		listView.setCustomListviewOnScrollListener(new DirectoryScrollListener(this));

		sideBar = (SideBar) findViewById(R.id.directory_sidebar);
		// The side bar is given the text view that shows the touched letter.
		sideBar.setTextView((TextView) findViewById(R.id.directory_dialog));
		sideBar.setOnTouchingLetterChangedListener(new DirectorySideBarListener(this));

		loadCallback = new DirectoryLoadCallback(this);
		// The two false flags go to DataLoader unchanged.
		DataLoader.load(context, false, false, loadCallback);
	}

	/**
	 * 2 (download failed) shows the retry view when nothing is stored yet; otherwise the list is
	 * read again from the offline tables.
	 */
	void handleLoadResult(int status) {
		// Runs for every status, so even a failed download shows whatever was stored earlier.
		employees.clear();
		employees.addAll(OfflineDataQuery.getInstance(context).listEmployees(OfflineDataManager.DataScope.ALL, false));
		employeeAdapter.notifyDataSetChanged();
		// Only an empty list shows the NoNetView: status 2 picks the network-error form, any other
		// status the no-data form. A non-empty list hides it whatever the status.
		if (employees.isEmpty()) {
			listView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
			if (status == 2) {
				noNetView.showError(NoNetView.NET_ERROR);
			} else {
				noNetView.showNoData();
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.directory_topbar_iv_left:
			back();
			break;
		case R.id.directory_topbar_tv_right:
			// Opens the by-department view.
			startActivity(new Intent(context, DirectoryDepartmentActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}
}
