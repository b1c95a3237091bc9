/*
 * Shows the areas picked before, passed in as "areaList", and returns the area the user taps. The
 * back and right top-bar buttons share one AreaTopbarClickListener. That listener calls
 * onLeftClick or onRightClick. The right button returns RESULT_OK with no area, which the caller
 * reads as "any area".
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.ArrayList;

/**
 * Recently picked areas ("areaList"): a tap answers that area as "cmFilterItem"; 不限 answers
 * none.
 */
public class CMRecentSelectedAreaActivity extends WqBaseActivity {

	public ArrayList<CMFilterItem> areaList;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_picker_list);
		((TextView) findViewById(R.id.customer_topbar_tv_center)).setText(R.string.cm_recent_area);
		TextView right = (TextView) findViewById(R.id.customer_topbar_tv_right);
		right.setText(R.string.cm_area_any);
		// One listener serves both top-bar buttons; it tells them apart and calls onLeftClick or
		// onRightClick.
		AreaTopbarClickListener topbarListener = new AreaTopbarClickListener(this);
		right.setOnClickListener(topbarListener);
		findViewById(R.id.customer_topbar_tv_left).setOnClickListener(topbarListener);
		Object list = getIntent().getSerializableExtra("areaList");
		// A missing or wrong-typed extra becomes an empty list, so the adapter and the empty check
		// below never see null.
		areaList = list instanceof ArrayList ? (ArrayList<CMFilterItem>) list : new ArrayList<CMFilterItem>();
		ListView listView = new ListView(this);
		((FrameLayout) findViewById(R.id.cpl_fl_list)).addView(listView);
		listView.setAdapter(new ArrayAdapter<CMFilterItem>(this, android.R.layout.simple_list_item_1, areaList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				// Rows show getName() instead of the adapter's default toString() text.
				row.setText(getItem(position).getName());
				return row;
			}
		});
		listView.setOnItemClickListener(new AreaItemClickListener(this));
		// The no-data view is only ever shown here, once, because the list never changes after
		// onCreate.
		if (areaList.isEmpty()) {
			findViewById(R.id.cpl_nnv_empty).setVisibility(View.VISIBLE);
			((com.wellavan.lightapp.view.NoNetView) findViewById(R.id.cpl_nnv_empty)).showNoData();
		}
	}

	/**
	 * The argument is not used; back() leaves without setting a result.
	 */
	public void onLeftClick(Object data) {
		back();
	}

	public void onRightClick() {
		// An empty Intent with RESULT_OK carries no "cmFilterItem", which is how the "any area"
		// choice reaches the caller.
		setResult(RESULT_OK, new Intent());
		finish();
	}
}
