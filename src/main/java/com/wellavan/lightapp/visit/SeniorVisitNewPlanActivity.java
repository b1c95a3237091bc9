/*
 * Lets the user choose a day, an employee and an ordered list of customers, and saves them as that
 * day's visit plan. refreshSelection pushes selectedCustomers to the picker and enables save only
 * while at least one customer is chosen. The drag list adapter is built over that same list. save
 * checks the input, joins the customer ids in list order and posts request 704. The inline handler
 * then re-enables the button and either closes the screen with RESULT_OK or shows the failure
 * message.
 */
package com.wellavan.lightapp.visit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;
import com.wellavan.lightapp.visit.draglistview.DragSortListView;
import com.wellavan.lightapp.visit.model.DragListAdapter;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;
import com.wellavan.lightapp.visit.request.PlanModifyResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新建计划: the customers an employee is to visit on a day, in order ("info" with "isModify" to
 * change a plan); saved as the plans of that day.
 */
public class SeniorVisitNewPlanActivity extends WqBaseActivity {

	static final String defaultSaveLabel = "save";

	Context context;
	SeniorVisitInfo loadedPlan;
	String employeeId = "";
	boolean isOtherEmployee;
	/**
	 * A null value keeps save disabled; refreshSelection sets it to defaultSaveLabel once a
	 * customer is chosen.
	 */
	String saveLabel;
	HashMap<String, String> selectedDate;
	ArrayList<CustomerInfo> selectedCustomers = new ArrayList<CustomerInfo>();
	BaseDateView_vertical planDateView;
	BaseDateView_vertical visitTimeView;
	EmployeeSelectView_Vertical employeeView;
	CustomerMultiSelectView customerSelectView;
	DragSortListView customerListView;
	DragListAdapter customerAdapter;
	TextView saveButton;
	ConfirmDialog deleteDialog;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.visit_new_plan);
		// Null when a new plan is being created; save then sends an empty planId.
		loadedPlan = (SeniorVisitInfo) getIntent().getSerializableExtra("info");
		if (getIntent().getBooleanExtra("isModify", false)) {
			((TextView) findViewById(R.id.vnp_tv_title)).setText(R.string.vnp_title_modify);
		}
		findViewById(R.id.vnp_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		saveButton = (TextView) findViewById(R.id.vnp_tv_save);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		planDateView = (BaseDateView_vertical) findViewById(R.id.vnp_date);
		planDateView.setOnDateChangedListener(new VisitPlanDateChangeListener(this));
		planDateView.setDateViewClearListener(new VisitPlanDateClearListener(this));
		visitTimeView = (BaseDateView_vertical) findViewById(R.id.vnp_time);
		visitTimeView.setOnConfirmListener(new VisitPlanDateListener(this));
		employeeView = (EmployeeSelectView_Vertical) findViewById(R.id.vnp_employee);
		employeeView.setEmployeeSelectListener(new VisitPlanEmployeeListener(this));
		employeeView.setEmployeeSelectClearListener(new VisitPlanEmployeeClearListener(this));
		// The plan is the user's own until another employee is picked.
		employeeView.setValue(LoginSettings.getInstance().getUserId(this));
		// Set alongside the view, so save sends the user as visitor even if the employee picker is
		// never touched.
		employeeId = LoginSettings.getInstance().getUserId(this);
		customerSelectView = (CustomerMultiSelectView) findViewById(R.id.vnp_customers);
		customerSelectView.setOnSelectChangeListener(new VisitPlanSelectListener(this));
		customerListView = (DragSortListView) findViewById(R.id.vnp_lv_customers);
		// The adapter is built over selectedCustomers, the same list save iterates to get the id
		// order.
		customerAdapter = new DragListAdapter(this, selectedCustomers);
		customerListView.setAdapter(customerAdapter);
		customerListView.setDragSortListener(new VisitPlanDragListener(this));
		customerListView.setOnItemLongClickListener(new VisitPlanItemLongClickListener(this));
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgressDialog();
				// Only the save reply (704) is handled, but the progress dialog is dismissed for
				// any message first.
				if (msg.what != 704) {
					return;
				}
				PlanModifyResponse response = (PlanModifyResponse) msg.obj;
				// Re-enabled on every save reply, success or not, undoing the disable in save.
				saveButton.setEnabled(true);
				// Success needs both isSuccess and code "1"; a null response counts as a failure.
				if (response != null && response.isSuccess() && "1".equals(response.code)) {
					showToast(getString(R.string.save_success));
					setResult(RESULT_OK);
					finish(true);
				} else {
					// The server's message is preferred; a null response or an empty message falls
					// back to the generic save-failure text.
					showToast(response != null && !TextUtils.isEmpty(response.message) ? response.message
							: getString(R.string.save_failure));
				}
			}
		};
		// Runs while saveLabel is still null, so the button starts out disabled.
		refreshTopBar();
	}

	/**
	 * The plans already made for the employee and day.
	 */
	void loadPlans(String empId, String date) {
		employeeId = empId == null ? "" : empId;
	}

	void refreshTopBar() {
		saveButton.setEnabled(saveLabel != null);
	}

	void refreshSelection() {
		customerSelectView.setSelectedList(selectedCustomers);
		// For example, two chosen customers give "save" and an enabled button; removing both sets
		// null and disables it again.
		saveLabel = selectedCustomers.size() > 0 ? defaultSaveLabel : null;
		refreshTopBar();
	}

	void updateCustomers(ArrayList<?> customers) {
		customerAdapter.setData(selectedCustomers);
		customerAdapter.notifyDataSetChanged();
	}

	void save() {
		// Both checks come before any request; the date must format to a non-empty yyyy-MM-dd
		// string.
		if (selectedCustomers.size() == 0 || TextUtils.isEmpty(planDateView.getDateString("yyyy-MM-dd"))) {
			showToast(getString(R.string.vnp_need));
			return;
		}
		// Ids are joined in list order with no trailing comma; for example, customers 7, 3 and 9
		// give "7,3,9", so the plan order follows the list.
		StringBuilder ids = new StringBuilder();
		for (CustomerInfo c : selectedCustomers) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(c.id);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("planDate", planDateView.getDateString("yyyy-MM-dd"));
		params.put("visitor", employeeId);
		params.put("customers", ids.toString());
		params.put("planId", loadedPlan == null ? "" : loadedPlan.id);
		// Stays disabled until the handler's 704 reply turns it back on.
		saveButton.setEnabled(false);
		showProgressDialog("");
		new RequestThread(handler, new VisitRequest(704, "/app/customer_visit/client/v1/savePlan.action",
				auth_code, params)).start();
	}
}
