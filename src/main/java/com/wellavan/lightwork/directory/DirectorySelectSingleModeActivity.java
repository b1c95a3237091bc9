/*
 * Lets the user pick one employee from a sorted, searchable list read from the offline database,
 * or through a department screen, and hands the choice back both as an activity result and as a
 * SelectionEvent. onCreate reads SelectOptions from the "param" extra, applies an aclType override
 * from the "jsonStr" extra, sets up views and helper listeners, then starts DataLoader; its
 * callback calls loadEmployees to refill the employees list. filterEmployees swaps the adapter's
 * items without touching that list. The back key, the left top-bar icon, the no-select row, a list
 * tap and a department-screen result all end in finishWithResult.
 */
package com.wellavan.lightwork.directory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.share.model.EmployeeComparator;
import com.wellavan.lightapp.kehu.share.view.SideBar;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.adapter.SingleSelectAdapter;
import com.wellavan.lightwork.directory.adapter.SelectOptions;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-select directory activity (select a single employee from the list or
 * department tree).
 */
public class DirectorySelectSingleModeActivity extends WqBaseActivity implements
		View.OnClickListener {
	/**
	 * Selection options; when the "param" extra is missing or holds null, a default SelectOptions
	 * is used.
	 */
	protected SelectOptions params;
	protected LinearLayout noDataLayout;
	protected RelativeLayout dataLayout;

	private ImageView leftIcon;
	private TextView titleCenterText;
	private TextView titleRightText;
	private EditText searchEdit;
	private SideBar sideBar;
	private TextView letterDialogText;
	private TextView noDataText;
	private RelativeLayout positionLayout;
	private RelativeLayout rootLayout;
	private RelativeLayout noSelectLayout;
	private NoNetView noNetView;

	/**
	 * Orders the list both after each load and after each filter.
	 */
	public EmployeeComparator employeeComparator;
	CustomListview listView;
	Context context;
	/**
	 * Every employee from the last load; filtering reads this list but does not change its
	 * members.
	 */
	public ArrayList<ContactInfo> employees;
	public SingleSelectAdapter employeeAdapter;
	/**
	 * Shared by the first load in onCreate and by pull-to-refresh.
	 */
	DataLoader.LoadCallback loadCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.directory_layout_directoryselectsinglemodeactivity);

		if (getIntent().hasExtra("param")) {
			params = (SelectOptions) getIntent()
					.getSerializableExtra("param");
		} else {
			params = new SelectOptions();
		}
		// A "param" extra present but holding null also falls back to defaults.
		if(params == null) {
			params = new SelectOptions();
		}

		employeeComparator = new EmployeeComparator();
		employees = new ArrayList<ContactInfo>();
		// The callback must exist before DataLoader.load receives it below.
		initLoadCallback();

		// This must run after params is assigned because it writes params.dataScope. Both it and
		// initViews must finish before the first load reads params.
		readIntentParams();
		initViews();
		// Initial load with false for both flags. onResult on the callback fills the list
		// through loadEmployees.
		DataLoader.load(this, false, false,
				loadCallback);
	}

	/**
	 * Initialization callback for the data loading thread
	 */
	private void initLoadCallback() {
		loadCallback = new DirectorySelectLoadCallback(this);
	}

	/**
	 * Initialize the view layer
	 */
	private void initViews() {
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		noNetView.init();

		leftIcon = (ImageView) findViewById(R.id.directory_topbar_iv_left);
		leftIcon.setOnClickListener(this);

		titleCenterText = (TextView) findViewById(R.id.directory_topbar_tv_center);
		titleRightText = (TextView) findViewById(R.id.directory_topbar_tv_right);
		titleRightText.setOnClickListener(this);

		letterDialogText = (TextView) findViewById(R.id.directoryselectsinglemode_dialog);
		noDataText = (TextView) findViewById(R.id.directoryselectsinglemode_tv_nodata);

		positionLayout = (RelativeLayout) findViewById(R.id.directoryselectsinglemode_rl_position);
		positionLayout.setOnClickListener(this);

		noSelectLayout=(RelativeLayout) findViewById(R.id.rl_no_select);
		noSelectLayout.setOnClickListener(this);

		// The no-select row is hidden unless showNoSelect is set; when shown, its check icon is
		// visible only if no employee is preset, meaning selectedId is empty or "-1".
		if (!params.showNoSelect) {
			noSelectLayout.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(params.selectedId)&&!"-1".equals(params.selectedId)) {
			findViewById(R.id.no_select_iv).setVisibility(View.GONE);
		} else {
			findViewById(R.id.no_select_iv).setVisibility(View.VISIBLE);
		}

		// An empty title falls back to the default choose string.
		titleCenterText
				.setText((TextUtils.isEmpty(params.title) ? getResources()
						.getString(R.string.share_str_customrshare_choose)
						: params.title));

		listView = (CustomListview) findViewById(R.id.directoryselectsinglemode_lv);

		sideBar = (SideBar) findViewById(R.id.directoryselectsinglemode_sidebar);
		sideBar.setTextView(letterDialogText);
		noDataLayout = (LinearLayout) findViewById(R.id.directoryselectsinglemode_ll_nodata);
		dataLayout = (RelativeLayout) findViewById(R.id.directoryselectsinglemode_rl_havedata);

		// Set the side bar listener
		sideBar.setOnTouchingLetterChangedListener(new DirectorySelectSideBarListener(this));

		searchEdit = (EditText) findViewById(R.id.query);
		searchEdit.addTextChangedListener(new DirectorySearchTextWatcher(this));

		employeeAdapter = new SingleSelectAdapter(context, employees);
		// The preset id tells the adapter which employee shows as current.
		employeeAdapter.setSelectedId(params.selectedId);
		listView.setAdapter(employeeAdapter);
		listView.initRefreshState();

		listView.setonRefreshListener(new DirectorySelectRefreshListener(this));
		listView.setOnItemClickListener(new DirectorySelectItemClickListener(this));

		rootLayout = (RelativeLayout) findViewById(R.id.root);
		// In window mode the root gets a 35dp left margin, set on its existing layout params
		// during onCreate, before the first layout pass.
		if (params.windowMode) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
			lp.setMargins(CommonUtils.dipToPx(this, 35.0F), 0, 0, 0);
		}
	}

	/**
	 * Read the request params passed to this activity
	 */
	protected void readIntentParams() {
		// A null or empty jsonStr, JSON that fails to parse, or JSON without aclType leaves
		// dataScope unchanged.
		String jsonStr = getIntent().getStringExtra("jsonStr");
		if (jsonStr != null) {
			int len = jsonStr.length();
			try {
				if (len > 0) {
					JSONObject jsonObj = new JSONObject(jsonStr);
					if (jsonObj.has("aclType")) {
						// aclType "2" restricts the scope to SELF; any other value widens it to
						// ALL.
						params.dataScope = "2".equals(jsonObj.getString("aclType")) ? OfflineDataManager.DataScope.SELF
								: OfflineDataManager.DataScope.ALL;
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Return the selected employee back to the previous activity
	 *
	 * @param contact the selected employee, or null when nothing is returned
	 */
	protected void finishWithResult(ContactInfo contact) {
		// With null, no result is set, so the caller sees RESULT_CANCELED, and no event is sent;
		// the screen still closes.
		if (contact != null) {
			Intent intent = new Intent();

			intent.putExtra("EmpInfo", contact);
			intent.putExtra("empid", contact.id);
			intent.putExtra("empname", contact.name);
			setResult(RESULT_OK, intent);

			SelectionEvent event = new SelectionEvent();
			event.returnTo = params.returnTo;
			// A contact whose id is null or empty is published with null data, though the result
			// intent still carries that contact.
			event.data = TextUtils.isEmpty(contact.id) ? null : contact;

			EventCenter.getInstance().notifyObservers(event);
		}
		// Both branches reach finish and the slide-back transition.
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * Load employees from the offline database and show them sorted
	 */
	protected void loadEmployees() {
		// The list is cleared and refilled in place, and the adapter is then told its data
		// changed.
		employees.clear();
		// Scope and the include-sub-departments flag come from params, so readIntentParams must
		// run before the first load.
		employees.addAll(OfflineDataQuery.getInstance(context).listEmployees(
				params.dataScope, params.includeSubDepts));
		Collections.sort(employees, employeeComparator);
		employeeAdapter.notifyDataSetChanged();
		// An empty result shows the no-data layout instead of the list layout.
		if (employees.size() > 0) {
			dataLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		} else {
			dataLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only request 100, the department screen, with RESULT_OK is handled; a cancelled
		// department screen leaves this screen open. An OK result without EmpInfo closes this
		// screen with no result.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (data != null && data.getSerializableExtra("EmpInfo") != null) {
				finishWithResult((ContactInfo) data.getSerializableExtra("EmpInfo"));
			} else {
				finishWithResult(null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.directory_topbar_iv_left:
			finishWithResult(null);
			break;
		case R.id.directoryselectsinglemode_rl_position:
			// The department screen gets the same options and reports back under request code 100.
			Intent intent = new Intent(context, DirectoryDepartmentSelectSingleModeActivity.class);
			intent.putExtra("param", params);
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.rl_no_select:
			// The no-select row returns an empty ContactInfo, which still sets RESULT_OK.
			finishWithResult(new ContactInfo());
			break;
		default:
			break;
		}
	}

	/**
	 * Filter employees
	 *
	 * @param filter text matched against the name and the pinyin
	 */
	void filterEmployees(String filter) {
		ArrayList<ContactInfo> filteredEmployees = new ArrayList<ContactInfo>();
		// Empty text restores the full list: employees itself is sorted and given back to the
		// adapter.
		if (TextUtils.isEmpty(filter)) {
			filteredEmployees = employees;
			listView.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
			Collections.sort(filteredEmployees, employeeComparator);
			employeeAdapter.setItems(filteredEmployees);
			employeeAdapter.notifyDataSetChanged();
		} else {
			filteredEmployees.clear();
			String name = null;
			String pinyin = null;
			for (ContactInfo contact : employees) {
				name = contact.name;
				pinyin = contact.spell;
				String pinyinInitial = "";
				// The spell is split on spaces and only its second token is kept, e.g. "abc xyz"
				// gives "xyz"; a single token leaves it empty.
				if (pinyin.split(" ").length > 1) {
					pinyinInitial = pinyin.split(" ")[1];
				}
				// The filter is lowercased for all three tests; the name must contain it anywhere,
				// while the spell and the second token must start with it, e.g. "Li" matches spell
				// "li ming".
				if ((name.indexOf(filter.toString().toLowerCase()) != -1
						|| pinyin.startsWith(filter.toString().toLowerCase())
						|| pinyinInitial.startsWith(filter.toString().toLowerCase()) )) {
					filteredEmployees.add(contact);
				}
			}
			if (filteredEmployees.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
				Collections.sort(filteredEmployees, employeeComparator);
				employeeAdapter.setItems(filteredEmployees);
				employeeAdapter.notifyDataSetChanged();
			} else {
				// With no matches the list is hidden and the no-data text shown, while the adapter
				// keeps its previous items.
				listView.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
			}
		}
	}
}
