/*
 * Lists the visit routes returned by the server and opens a tapped route for editing. onCreate
 * sets up the list in select mode, shows a loading dialog and starts a background request. The
 * answer arrives as a message to a handler created here, which refills routes and updates the
 * empty hint. A tapped row's RouteModel is passed whole to SeniorVisitAddRouteActivity under
 * "route".
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.visit.model.RouteModel;
import com.wellavan.lightapp.visit.model.VisitRouteAdapter;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;
import com.wellavan.lightapp.visit.request.VisitArrangeListResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 路线拜访 (startRouteVisit): the visit routes of the user and his people, each with its visitor
 * and customers; a route opens in SeniorVisitAddRouteActivity.
 */
public class RouteVisitManagerActivity extends WqBaseActivity {

	CustomListview listView;
	TextView emptyView;
	VisitRouteAdapter adapter;
	final ArrayList<RouteModel> routes = new ArrayList<RouteModel>();
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_list_screen);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.vls_tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.visit_str_routeplan) : title);
		findViewById(R.id.vls_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		listView = (CustomListview) findViewById(R.id.vls_lv);
		emptyView = (TextView) findViewById(R.id.vls_tv_empty);
		adapter = new VisitRouteAdapter(this, routes);
		adapter.setMode(VisitRouteAdapter.RouteMode.SELECT);
		adapter.setBodyListener(new VisitRouteAdapter.OnRouteBodyClickListener() {
			@Override
			public void onBodyClick(RouteModel model) {
				Intent intent = new Intent(RouteVisitManagerActivity.this, SeniorVisitAddRouteActivity.class);
				intent.putExtra("route", model);
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
		// Created on the main thread in onCreate, so handleMessage runs there and may touch the
		// views; the response arrives as msg.obj.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgressDialog();
				VisitArrangeListResponse response = (VisitArrangeListResponse) msg.obj;
				// Cleared before parsing. A failed or unrecognised response (a code other than
				// "1", or no lines) leaves an empty list and shows the empty hint instead of stale
				// rows.
				routes.clear();
				if (response != null && "1".equals(response.code) && response.lines != null) {
					for (RouteModel route : response.lines) {
						// Copies the server fields into the names the adapter reads: name to
						// routeName, visitor to visitorId and customers to visits.
						route.routeName = route.name;
						route.visitorId = route.visitor;
						route.visits = route.customers;
						routes.add(route);
					}
				}
				adapter.setRoutes(routes);
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(routes.size() == 0 ? View.VISIBLE : View.GONE);
			}
		};
		showProgressDialog(getString(R.string.cfsa_loading));
		// Request 801 is sent with an empty parameter map besides auth_code; its reply goes to
		// handler.
		new RequestThread(handler, new VisitRequest(801, "/app/customer_visit/client/v1/getRouteList.action",
				auth_code, new HashMap<String, String>())).start();
	}
}
