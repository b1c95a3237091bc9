/*
 * Shows one visit record as labelled text rows. onCreate reads the record from the
 * "seniorVisitInfo" extra, and DetailHolder adds one TextView for each field that has a value to
 * the field layout, with a location tip from VisitHelper added last. With "scrollToEnd", a
 * runnable is posted to the scroll view so it runs after the rows have been laid out.
 */
package com.wellavan.lightapp.visit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CommentDialogFragment;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

/**
 * One structured visit ("seniorVisitInfo"): customer, check-in and check-out with their places,
 * the summary and the work done. "editable" lets the steps be opened again.
 */
public class SeniorVisitRecordDetailActivity extends WqBaseActivity {

	Context pageContext;
	SeniorVisitInfo visitInfo;
	/**
	 * Read from the "editable" extra; defaults to false.
	 */
	boolean editable;
	ScrollView scrollView;
	LinearLayout fieldLayout;
	/** The comment box of the record's rows. */
	final CommentDialogFragment customDialog = new CommentDialogFragment();

	/**
	 * The rows of one section of the detail.
	 */
	class DetailHolder {
		/**
		 * Every row it adds goes into this layout, in the order add is called.
		 */
		final LinearLayout layout;

		DetailHolder(LinearLayout layout) {
			this.layout = layout;
		}

		/**
		 * A null or empty value adds no row, so missing fields leave no blank line. Otherwise the
		 * row reads as the label text, two spaces, then the value.
		 */
		void add(int label, String value) {
			if (TextUtils.isEmpty(value)) {
				return;
			}
			TextView row = new TextView(SeniorVisitRecordDetailActivity.this);
			row.setPadding(20, 12, 20, 12);
			row.setText(getString(label) + "  " + value);
			layout.addView(row);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageContext = this;
		setContentView(R.layout.visit_record_detail);
		visitInfo = (SeniorVisitInfo) getIntent().getSerializableExtra("seniorVisitInfo");
		editable = getIntent().getBooleanExtra("editable", false);
		((TextView) findViewById(R.id.vrd_tv_title)).setText(R.string.vrd_title);
		findViewById(R.id.vrd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		scrollView = (ScrollView) findViewById(R.id.vrd_sv);
		fieldLayout = (LinearLayout) findViewById(R.id.vrd_ll_fields);
		// Without a record, the screen shows only its title and back button.
		if (visitInfo == null) {
			return;
		}
		DetailHolder holder = new DetailHolder(fieldLayout);
		// cmName wins; customerName is used only when cmName is empty.
		holder.add(R.string.customer, TextUtils.isEmpty(visitInfo.cmName) ? visitInfo.customerName : visitInfo.cmName);
		holder.add(R.string.vrd_visitor, visitInfo.visitorNames);
		holder.add(R.string.label_visit_2, visitInfo.arriveTime);
		holder.add(R.string.visit_arrive_location, visitInfo.arriveAddress);
		holder.add(R.string.label_visit_5, visitInfo.leaveTime);
		holder.add(R.string.left_location, visitInfo.leaveAddress);
		holder.add(R.string.label_visit_14, visitInfo.summary);
		holder.add(R.string.label_visit_15, visitInfo.finishedWork);
		holder.add(R.string.lost_reason, visitInfo.lostReason);
		TextView tip = new TextView(this);
		tip.setPadding(20, 12, 20, 12);
		VisitHelper.setLocationTip(tip, visitInfo, true, false);
		fieldLayout.addView(tip);
		// Posting lets the scroll happen after the rows added above are measured.
		if (getIntent().getBooleanExtra("scrollToEnd", false)) {
			scrollView.post(new DetailScrollRunnable(holder, this));
		}
	}
}
