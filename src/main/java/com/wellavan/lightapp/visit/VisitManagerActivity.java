/*
 * Lists today's visit plans from one shared list, plans, which the adapter, the search screen and
 * every reload all use. load asks VisitPlanLoader for the plans dated today. Its callback refills
 * plans in place and toggles the empty message. Opening a plan and opening search both use request
 * code 102. Any return from a started activity triggers a fresh load whatever its result, so
 * changes made on those screens appear on return. The detail action opens the customer screen
 * without waiting for a result.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 拜访计划 (startVisitPlan): today's plans; 搜索 searches them, a plan opens VisitPlanActivity, 详情
 * its customer.
 */
public class VisitManagerActivity extends WqBaseActivity {

	CustomListview listView;
	TextView emptyView;
	VisitPlanAdapter2 adapter;
	/**
	 * Final and only cleared and refilled, because the adapter was built around this exact list
	 * object; assigning a new list would leave the adapter on the old one.
	 */
	final ArrayList<VisitInfo> plans = new ArrayList<VisitInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_list_screen);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.vls_tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.label_visit_42) : title);
		findViewById(R.id.vls_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		TextView search = (TextView) findViewById(R.id.vls_tv_right);
		search.setText(R.string.cfse_hint);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VisitManagerActivity.this, VisitSearchActivity.class);
				// The plans as currently loaded go along as a Serializable extra, so search works
				// on this list instead of issuing its own query.
				intent.putExtra("visitList", plans);
				startActivityForResult(intent, 102);
			}
		});
		listView = (CustomListview) findViewById(R.id.vls_lv);
		emptyView = (TextView) findViewById(R.id.vls_tv_empty);
		adapter = new VisitPlanAdapter2(this, plans);
		adapter.setVisitListener(new VisitPlanAdapter2.ItemClickListener() {
			@Override
			public void onClick(VisitInfo item) {
				Intent intent = new Intent(VisitManagerActivity.this, VisitPlanActivity.class);
				intent.putExtra("visitPlanInfo", item);
				startActivityForResult(intent, 102);
			}
		});
		adapter.setDetailListener(new VisitPlanAdapter2.ItemClickListener() {
			@Override
			public void onClick(VisitInfo item) {
				// The customer screen gets the customer id under "cmId" and the trade type inside
				// a string map under "jsonhashmap"; the plan must carry a customer, or
				// getCustomer() here fails.
				HashMap<String, String> jsonMap = new HashMap<String, String>();
				jsonMap.put("tradeType", item.getCustomer().tradeType);
				Intent intent = new Intent(VisitManagerActivity.this, CRCDetailsActivity.class);
				intent.putExtra("cmId", item.getCustomer().id);
				intent.putExtra("jsonhashmap", jsonMap);
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
		load();
	}

	void load() {
		showProgressDialog(getString(R.string.cfsa_loading));
		// Today, formatted as zero-padded year-month-day, is used as both ends of the range, and
		// the null userId is sent as an empty string by the loader.
		VisitPlanLoader.load(this, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), null,
				new VisitPlanLoader.Callback() {
					@Override
					public void onLoaded(ArrayList<VisitInfo> list) {
						dismissProgressDialog();
						// A null list means the request or parsing failed; the screen then shows
						// an empty list with the empty message, not an error.
						plans.clear();
						if (list != null) {
							plans.addAll(list);
						}
						adapter.notifyDataSetChanged();
						emptyView.setVisibility(plans.size() == 0 ? View.VISIBLE : View.GONE);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after every returning activity regardless of requestCode or resultCode,
		// including a cancelled one.
		load();
	}
}
