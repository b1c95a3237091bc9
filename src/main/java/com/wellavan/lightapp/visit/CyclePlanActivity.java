/*
 * Shows, as a list, the plans that belong to one cycle by filtering the day's plans passed in on
 * the cycle's id. Both extras come from the starting screen; if either is missing, the list stays
 * empty and the empty hint is shown.
 */
package com.wellavan.lightapp.visit;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.visit.model.CyclePlanAdapter;
import com.wellavan.lightapp.visit.model.CycleRecord;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

import java.util.ArrayList;

/**
 * 周期计划: the customers of one cycle ("cycleRecord") among the day's plans ("allList"), each
 * with its visit state.
 */
public class CyclePlanActivity extends WqBaseActivity {

	CycleRecord cycleRecord;
	final ArrayList<SeniorVisitInfo> items = new ArrayList<SeniorVisitInfo>();
	CyclePlanAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_plan_manager);
		cycleRecord = (CycleRecord) getIntent().getSerializableExtra("cycleRecord");
		((TextView) findViewById(R.id.vpm_tv_title)).setText(cycleRecord != null ? cycleRecord.title : "");
		findViewById(R.id.vpm_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.vpm_calendar).setVisibility(View.GONE);
		ArrayList<SeniorVisitInfo> all = (ArrayList<SeniorVisitInfo>) getIntent().getSerializableExtra("allList");
		if (all != null && cycleRecord != null) {
			for (SeniorVisitInfo info : all) {
				// Plans with no cycle are skipped. A plan matches when its cycle id equals the
				// shown cycle's id: for cycle id "c1", only plans whose cycleRecord.id is "c1" are
				// kept.
				if (info.cycleRecord != null && cycleRecord.id.equals(info.cycleRecord.id)) {
					items.add(info);
				}
			}
		}
		adapter = new CyclePlanAdapter(this, items);
		((ListView) findViewById(R.id.vpm_lv_plans)).setAdapter(adapter);
		// Set once here. The list is never reloaded, so the hint reflects the filter result at
		// creation.
		findViewById(R.id.vpm_tv_empty).setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
	}
}
