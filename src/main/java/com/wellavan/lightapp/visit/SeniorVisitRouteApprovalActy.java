/*
 * Lists the routes that are waiting for approval. onCreate posts request 801 with the "applyId"
 * extra (empty when absent). The Handler then rebuilds two lists in step: notes, which the adapter
 * shows, and routes, which the tap handler reads. A tap opens SeniorVisitApprovalDetailActy for
 * that route's applyId and passes the "freweek" extra on unchanged.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.visit.model.RouteApprovalAdapter;
import com.wellavan.lightapp.visit.model.RouteModel;
import com.wellavan.lightapp.visit.model.VisitNote;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;
import com.wellavan.lightapp.visit.request.VisitArrangeListResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 路线审批 (startRouteApprove "applyId", "freweek"): the routes waiting for approval, by visitor; a
 * tap opens the route's approval detail.
 */
public class SeniorVisitRouteApprovalActy extends WqBaseActivity {

	CustomListview listView;
	TextView emptyView;
	RouteApprovalAdapter adapter;
	/**
	 * Kept in step: entry i of notes describes entry i of routes. Both are filled together and
	 * only in the Handler.
	 */
	final ArrayList<VisitNote> notes = new ArrayList<VisitNote>();
	final ArrayList<RouteModel> routes = new ArrayList<RouteModel>();
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_list_screen);
		((TextView) findViewById(R.id.vls_tv_title)).setText(R.string.svra_title);
		findViewById(R.id.vls_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		listView = (CustomListview) findViewById(R.id.vls_lv);
		emptyView = (TextView) findViewById(R.id.vls_tv_empty);
		adapter = new RouteApprovalAdapter(this, notes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header views are subtracted so the position matches routes; a tap on a header,
				// or outside the list, does nothing.
				int index = position - listView.getHeaderViewsCount();
				if (index < 0 || index >= routes.size()) {
					return;
				}
				Intent intent = new Intent(SeniorVisitRouteApprovalActy.this, SeniorVisitApprovalDetailActy.class);
				intent.putExtra("approveId", routes.get(index).applyId);
				// Passed on as received, which can be null when the extra was not given.
				intent.putExtra("freweek", getIntent().getStringExtra("freweek"));
				startActivity(intent);
			}
		});
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgressDialog();
				VisitArrangeListResponse response = (VisitArrangeListResponse) msg.obj;
				// Both lists are cleared first, so each reply replaces the old rows; a null or
				// failed reply leaves them empty and shows the empty text.
				notes.clear();
				routes.clear();
				if (response != null && "1".equals(response.code) && response.lines != null) {
					for (RouteModel route : response.lines) {
						// Only routes with needApprove set are shown; the others are skipped in
						// both lists, which keeps the indexes matched.
						if (!route.needApprove) {
							continue;
						}
						VisitNote note = new VisitNote();
						// The visitor name becomes the row title, the route name the summary and
						// its remarks the remark.
						note.title = route.visitorName;
						note.summary = route.name;
						note.remark = route.remarks;
						notes.add(note);
						routes.add(route);
					}
				}
				// The adapter gets the same notes list and is then told to redraw.
				adapter.setItems(notes);
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(notes.size() == 0 ? View.VISIBLE : View.GONE);
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("applyId", getIntent().getStringExtra("applyId") == null ? "" : getIntent().getStringExtra("applyId"));
		showProgressDialog(getString(R.string.cfsa_loading));
		new RequestThread(handler, new VisitRequest(801, "/app/customer_visit/client/v1/getRouteList.action",
				auth_code, params)).start();
	}
}
