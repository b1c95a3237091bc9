package com.wellavan.lightapp.visit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.BaseSelectMultView;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;
import com.wellavan.lightapp.visit.model.VisitInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新建拜访计划 (visit plan): the day, the employee, the customers and the kinds of visit of a plan
 * ("info" with "isModify" to change one).
 */
public class VisitNewPlanActivity extends WqBaseActivity {

	static final String defaultFilter = "all";

	Context context;
	VisitInfo visitData;
	boolean isQueryOther;
	String selectedFilter = defaultFilter;
	HashMap<String, String> lastDateMap;
	BaseDateView_vertical dateView;
	EmployeeSelectView_Vertical employeeView;
	CustomerMultiSelectView customerView;
	BaseSelectMultView typeView;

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
		customerView = (CustomerMultiSelectView) findViewById(R.id.vnp_customers);
		customerView.setOnSelectChangeListener(new VisitTypeSelectListener(this));
		findViewById(R.id.vnp_time).setVisibility(View.GONE);
		findViewById(R.id.vnp_lv_customers).setVisibility(View.GONE);
		findViewById(R.id.vnp_tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	void loadPlans(String empId, String date) {
		visitData = null;
	}

	void refreshFilter() {
		customerView.setVisibility(selectedFilter == null ? View.GONE : View.VISIBLE);
	}

	void save() {
		ArrayList<CustomerInfo> customers = customerView.getSelectedItems();
		if (customers.size() == 0 || TextUtils.isEmpty(dateView.getDateString("yyyy-MM-dd"))) {
			showToast(getString(R.string.vnp_need));
			return;
		}
		setResult(RESULT_OK);
		finish(true);
	}
}
