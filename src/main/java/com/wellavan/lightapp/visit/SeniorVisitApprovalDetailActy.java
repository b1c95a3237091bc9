/*
 * Shows one route that is awaiting approval, loaded from the server by approveId. onCreate binds
 * the views, shows a loading dialog and starts an ApproveDetailRequest. Its reply is delivered to
 * ApprovalDetailMessageHandler, which holds this activity. The edit button passes routeDetail on
 * to SeniorVisitAddRouteActivity.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.visit.model.DragListAdapter;
import com.wellavan.lightapp.visit.model.RouteModel;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.request.ApproveDetailRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 路线审批详情 (startApproveDetail "approveId", "freweek"): the route waiting for approval, its
 * customers in order, and the reason of a rejection; 修改 opens the route in SeniorVisitAddRouteActivity.
 */
public class SeniorVisitApprovalDetailActy extends WqBaseActivity {

	/**
	 * Nothing in onCreate assigns it. The edit button passes it as it is, and
	 * SeniorVisitAddRouteActivity treats a null route as a new, empty one.
	 */
	RouteModel routeDetail;
	ArrayList<CustomerInfo> customerList = new ArrayList<CustomerInfo>();
	DragListAdapter adapter;
	TextView routeNameView;
	TextView descriptionView;
	TextView remarkView;
	TextView rejectHintView;
	View editButton;
	View bottomLayout;
	View contentLayout;
	NoNetView errorView;
	ApprovalDetailMessageHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_approval_detail);
		findViewById(R.id.vad_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		routeNameView = (TextView) findViewById(R.id.vad_tv_name);
		descriptionView = (TextView) findViewById(R.id.vad_tv_description);
		remarkView = (TextView) findViewById(R.id.vad_tv_remark);
		rejectHintView = (TextView) findViewById(R.id.vad_tv_reject);
		editButton = findViewById(R.id.vad_tv_edit);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SeniorVisitApprovalDetailActy.this, SeniorVisitAddRouteActivity.class);
				intent.putExtra("route", routeDetail);
				startActivity(intent);
			}
		});
		bottomLayout = findViewById(R.id.vad_ll_bottom);
		contentLayout = findViewById(R.id.vad_ll_content);
		errorView = (NoNetView) findViewById(R.id.vad_nonet);
		// The adapter is built over customerList, which starts empty.
		adapter = new DragListAdapter(this, customerList);
		((ListView) findViewById(R.id.vad_lv_customers)).setAdapter(adapter);
		handler = new ApprovalDetailMessageHandler(this);
		HashMap<String, String> params = new HashMap<String, String>();
		// A missing approveId is sent as an empty string, so the parameter map never holds null
		// here.
		params.put("approveId", getIntent().getStringExtra("approveId") == null ? "" : getIntent().getStringExtra("approveId"));
		showProgressDialog(getString(R.string.cfsa_loading));
		// The loading dialog opened above is left for the reply handler. This screen starts the
		// request only once, in onCreate.
		new RequestThread(handler, new ApproveDetailRequest(auth_code, params)).start();
	}
}
