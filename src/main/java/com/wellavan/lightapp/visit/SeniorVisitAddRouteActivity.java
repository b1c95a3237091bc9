/*
 * Edits a visit route (its name, visitor and ordered customer list) and then sends it to the
 * server. An incoming "route" extra fills the form; otherwise a new RouteModel is edited. The
 * picker, drag and long-press listeners all work on customerList, the same list the adapter shows.
 * save checks the input, writes it back into route and starts request 802, whose answer reaches
 * AddRouteMessageHandler. back asks before leaving unsaved customers.
 */
package com.wellavan.lightapp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;
import com.wellavan.lightapp.visit.draglistview.DragSortListView;
import com.wellavan.lightapp.visit.model.DragListAdapter;
import com.wellavan.lightapp.visit.model.RouteModel;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新增路线: a route's visitor, name and customers in visiting order (dragged into place, removed
 * by a long press); saved to the server, the saved "route" goes back.
 */
public class SeniorVisitAddRouteActivity extends WqBaseActivity {

	Context context;
	RouteModel route;
	boolean editable = true;
	boolean isSaved;
	int selectedPosition = -1;
	String returnTag = "SeniorVisitAddRouteActivity";
	String cycleFlag = "";
	ArrayList<?> cycleItems = new ArrayList<Object>();
	ArrayList<CustomerInfo> customerList = new ArrayList<CustomerInfo>();
	DragListAdapter adapter;
	DragSortListView listView;
	CustomerMultiSelectView customerSelectView;
	EmployeeSelectView_Vertical employeeSelectView;
	EditText nameEdit;
	ConfirmDialog deleteDialog;
	ConfirmDialog exitDialog;
	AddRouteMessageHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.visit_add_route);
		route = (RouteModel) getIntent().getSerializableExtra("route");
		if (route == null) {
			route = new RouteModel();
		} else if (route.customers != null) {
			// customerList becomes the incoming route's own list, so changes made through the
			// adapter and listeners also change route.customers.
			customerList = route.customers;
		}
		findViewById(R.id.var_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.var_tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		nameEdit = (EditText) findViewById(R.id.var_et_name);
		nameEdit.setText(route.name);
		employeeSelectView = (EmployeeSelectView_Vertical) findViewById(R.id.var_employee);
		employeeSelectView.setEmployeeSelectListener(new AddRouteEmployeeSelectListener(this));
		employeeSelectView.setEmployeeSelectClearListener(new AddRouteEmployeeCallback(this));
		customerSelectView = (CustomerMultiSelectView) findViewById(R.id.var_customers);
		customerSelectView.setOnSelectChangeListener(new AddRouteMultSelectListener(this));
		listView = (DragSortListView) findViewById(R.id.var_lv_customers);
		adapter = new DragListAdapter(this, customerList);
		listView.setAdapter(adapter);
		listView.setDropListener(new AddRouteDragListener(this));
		listView.setOnItemLongClickListener(new AddRouteItemLongClickListener(this));
		handler = new AddRouteMessageHandler(this);
	}

	void save() {
		String name = nameEdit.getText().toString().trim();
		// Both a non-blank name and at least one customer are needed. The name is trimmed first,
		// so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(name) || customerList.size() == 0) {
			showToast(getString(R.string.var_need));
			return;
		}
		// Sets both fields, because the route list fills routeName from name when it reads server
		// data.
		route.name = route.routeName = name;
		route.customers = customerList;
		// Joins the customer ids in list order, which is the visiting order: customers a, b and c
		// give "a,b,c".
		StringBuilder ids = new StringBuilder();
		for (CustomerInfo c : customerList) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(c.id);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", route.id);
		params.put("name", name);
		// An empty string is sent when no visitor is chosen.
		params.put("visitor", employeeSelectView.getSelectedEmployee() != null ? employeeSelectView.getSelectedEmployee().id : "");
		params.put("customers", ids.toString());
		showProgressDialog("");
		// The reply goes to handler; the code 802 and the path identify this as the save request.
		new RequestThread(handler, new VisitRequest(802, "/app/customer_visit/client/v1/saveRoute.action",
				auth_code, params)).start();
	}

	void finishWithResult(Intent data) {
		// A null intent means cancelled; any intent, even an empty one, is returned as OK.
		setResult(data == null ? RESULT_CANCELED : RESULT_OK, data);
		finish(true);
	}

	@Override
	public void back() {
		// The user is asked before leaving only when the route is not marked saved and has
		// customers. An empty route or a saved one closes at once.
		if (!isSaved && customerList.size() > 0) {
			exitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.svp_exit_ask),
					ConfirmDialog.STYLE_TWO_BUTTONS, new AddRouteSaveDialogListener(this));
			exitDialog.show();
			return;
		}
		super.back();
	}
}
