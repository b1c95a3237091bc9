/*
 * Shows the offline customer types as a tree in which several can be picked, starting from the
 * ones passed in as "selected". The tree's selectedMap, keyed by item id, holds the picks. Taps go
 * to the tree adapter's onItemClick, and the confirm button returns the map's values. A loader
 * thread runs loadData, which signals handler with 10 or 11.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.view.FilterTreeView;

import java.util.ArrayList;

/**
 * Picks several customer types ("selected": the ones already picked); 确定 answers them as
 * "cmFilterItems".
 */
public class CMCustomerTypeSelectMultiModeActivity extends WqBaseActivity {

	public ArrayList<CMFilterItem> pickerData;
	public com.wellavan.lightapp.kehu.view.FilterTreeView picker;
	Handler handler;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_picker_list);
		((TextView) findViewById(R.id.customer_topbar_tv_center)).setText(R.string.cm_type_pick);
		findViewById(R.id.customer_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.customer_topbar_tv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// Copied into a new ArrayList for the result extra; the order is whatever
				// selectedMap's values give, not the order of picking.
				data.putExtra("cmFilterItems", new ArrayList<CMFilterItem>(picker.selectedMap.values()));
				setResult(RESULT_OK, data);
				finish(true);
			}
		});
		picker = new FilterTreeView(this);
		Object selected = getIntent().getSerializableExtra("selected");
		// instanceof skips a missing extra; the elements are taken to be CMFilterItem, hence the
		// unchecked suppression.
		if (selected instanceof ArrayList) {
			for (CMFilterItem item : (ArrayList<CMFilterItem>) selected) {
				// Keyed by id, so duplicates in the passed list collapse to one entry.
				picker.selectedMap.put(item.getId(), item);
			}
		}
		((FrameLayout) findViewById(R.id.cpl_fl_list)).addView(picker);
		picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tree adapter handles the tap at that position.
				picker.getTreeAdapter().onItemClick(position);
			}
		});
		handler = new MultiModeHandler(this);
		showProgressDialog(getString(R.string.cm_loading));
		new MultiModeLooperThread(this).start();
	}

	/**
	 * Reads the types (on the loader thread): 10 when read, 11 when the offline data failed.
	 */
	public void loadData() {
		try {
			// Message 10 is sent only after the assignment, so pickerData is set when it is
			// handled.
			pickerData = OfflineDataCache.getInstance(this).getAllTypeItems();
			handler.sendEmptyMessage(10);
		} catch (RuntimeException e) {
			handler.sendEmptyMessage(11);
		}
	}
}
