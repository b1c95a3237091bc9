/*
 * Form for creating or changing a visit plan, with a date, an employee that defaults to the
 * logged-in user, and a multi-select of customers. The date, employee and customer views report to
 * listener classes that are each given this activity. save checks the form and sends
 * savePlan.action through RequestThread with what 704. The handler hands the reply to onSaved on
 * the main thread, which closes the screen with RESULT_OK only when the server reports success.
 * The time row and the customer list view are hidden on this screen.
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
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.BaseSelectMultView;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;
import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;
import com.wellavan.lightapp.visit.request.PlanModifyResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新建拜访计划 (visit plan): the day, the employee, the customers and the kinds of visit of a plan
 * ("info" with "isModify" to change one).
 */
public class VisitNewPlanActivity extends WqBaseActivity {

	/**
	 * Starting value of selectedFilter; refreshFilter hides the customer picker only when
	 * selectedFilter is null, so this value keeps it visible.
	 */
	static final String defaultFilter = "all";

	Context context;
	/**
	 * The plan being changed, from the "info" extra; when null, save sends an empty planId.
	 */
	VisitInfo visitData;
	boolean isQueryOther;
	String selectedFilter = defaultFilter;
	HashMap<String, String> lastDateMap;
	BaseDateView_vertical dateView;
	EmployeeSelectView_Vertical employeeView;
	CustomerMultiSelectView customerView;
	BaseSelectMultView typeView;
	/**
	 * Created in onCreate without a looper argument, so it is bound to the main thread and
	 * handleMessage can touch views.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.visit_new_plan);
		visitData = (VisitInfo) getIntent().getSerializableExtra("info");
		findViewById(R.id.vnp_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		dateView = (BaseDateView_vertical) findViewById(R.id.vnp_date);
		dateView.setOnDateChangedListener(new VisitDateSelectListener(this));
		dateView.setDateViewClearListener(new DateViewCallback(this));
		employeeView = (EmployeeSelectView_Vertical) findViewById(R.id.vnp_employee);
		employeeView.setEmployeeSelectListener(new VisitEmployeeSelectListener(this));
		employeeView.setEmployeeSelectClearListener(new EmployeeSelectViewCallback(this));
		// The plan is the user's own until another employee is picked.
		employeeView.setValue(LoginSettings.getInstance().getUserId(this));
		customerView = (CustomerMultiSelectView) findViewById(R.id.vnp_customers);
		customerView.setOnSelectChangeListener(new VisitTypeSelectListener(this));
		findViewById(R.id.vnp_time).setVisibility(View.GONE);
		findViewById(R.id.vnp_lv_customers).setVisibility(View.GONE);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only a message with what 704, matching the request built in save, is handled;
				// any other message is ignored.
				if (msg.what == 704) {
					onSaved((PlanModifyResponse) msg.obj);
				}
			}
		};
		findViewById(R.id.vnp_tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * Ignores both arguments and only clears visitData, so a later save sends an empty planId.
	 */
	void loadPlans(String empId, String date) {
		visitData = null;
	}

	void refreshFilter() {
		customerView.setVisibility(selectedFilter == null ? View.GONE : View.VISIBLE);
	}

	void save() {
		ArrayList<CustomerInfo> customers = customerView.getSelectedItems();
		// Both at least one customer and a date are required; an empty date string counts as no
		// date.
		if (customers.size() == 0 || TextUtils.isEmpty(dateView.getDateString("yyyy-MM-dd"))) {
			showToast(getString(R.string.vnp_need));
			return;
		}
		// Customer ids are joined with commas and no spaces; for example ids 7, 9 and 12 become
		// "7,9,12".
		StringBuilder ids = new StringBuilder();
		for (CustomerInfo c : customers) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(c.id);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("planDate", dateView.getDateString("yyyy-MM-dd"));
		// With no employee picked the visitor is sent empty.
		params.put("visitor", employeeView.getSelectedEmployee() == null ? "" : employeeView.getSelectedEmployee().id);
		params.put("customers", ids.toString());
		// An empty planId is sent when there is no plan or it has no recordId.
		params.put("planId", visitData == null || visitData.recordId == null ? "" : visitData.recordId);
		showProgressDialog("");
		new RequestThread(handler, new VisitRequest(704, "/app/customer_visit/client/v1/savePlan.action",
				auth_code, params)).start();
	}

	void onSaved(PlanModifyResponse response) {
		dismissProgressDialog();
		// Success needs both isSuccess() and code "1"; anything else, including a null reply,
		// keeps the screen open.
		if (response != null && response.isSuccess() && "1".equals(response.code)) {
			showToast(getString(R.string.save_success));
			setResult(RESULT_OK);
			finish(true);
		} else {
			// The server's message is shown when there is one; otherwise the generic failure text.
			showToast(response != null && !TextUtils.isEmpty(response.message) ? response.message
					: getString(R.string.save_failure));
		}
	}
}
