/*
 * Shows one visit record read-only. It takes the VisitInfo from the "planInfo" extra and reuses
 * the custom_form layout with its save button hidden. It then appends one plain text row per field
 * to the form's field container, and the back button leaves through back().
 */
package com.wellavan.lightapp.visit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.visit.model.VisitInfo;

/**
 * One visit record ("planInfo"): customer, times, place, summary and the work done.
 */
public class VisitRecordDetailActivity extends WqBaseActivity {

	WqBaseActivity context;
	VisitInfo info;
	LinearLayout fieldLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.custom_form);
		// This is null when the screen was started without a "planInfo" extra; the screen then
		// keeps only its title and back button.
		info = (VisitInfo) getIntent().getSerializableExtra("planInfo");
		((TextView) findViewById(R.id.cf_tv_title)).setText(R.string.vrd_title);
		findViewById(R.id.cf_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.cf_tv_save).setVisibility(View.GONE);
		fieldLayout = (LinearLayout) findViewById(R.id.cf_ll_fields);
		if (info == null) {
			return;
		}
		addRow(R.string.customer, info.planTime);
		addRow(R.string.vrd_visitor, info.visitState);
		addRow(R.string.label_visit_2, info.visitorName);
		addRow(R.string.label_visit_5, info.endTime);
		addRow(R.string.cm_location, info.address);
		addRow(R.string.label_visit_14, info.summary);
		addRow(R.string.label_visit_15, info.finishWork);
		// The lost reason row is added only when there is a reason; the rows above are always
		// added, even when their value is empty.
		if (!TextUtils.isEmpty(info.lostReason)) {
			addRow(R.string.lost_reason, info.lostReason);
		}
	}

	/**
	 * The row text is the label string, two spaces, then the value. A null value leaves only the
	 * label and the spaces.
	 */
	void addRow(int label, String value) {
		TextView row = new TextView(this);
		row.setPadding(20, 12, 20, 12);
		row.setText(getString(label) + "  " + (value == null ? "" : value));
		fieldLayout.addView(row);
	}
}
