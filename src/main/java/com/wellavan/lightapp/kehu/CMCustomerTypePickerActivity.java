/*
 * Shows the customer types from the offline cache as a tree and returns the one tapped. onCreate
 * starts a loader thread for loadData, which signals handler with a message code. A tap puts the
 * item in an Intent and passes it to TypePickerResultListener. handleResult sets an Intent as the
 * OK result and closes.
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
 * Picks one customer type from the offline data; the pick comes back as "cmFilterItem".
 */
public class CMCustomerTypePickerActivity extends WqBaseActivity {

	public ArrayList<CMFilterItem> pickerData;
	public com.wellavan.lightapp.kehu.view.FilterTreeView picker;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_picker_list);
		((TextView) findViewById(R.id.customer_topbar_tv_center)).setText(R.string.cm_type_pick);
		// The confirm button is hidden because a single tap already makes the pick.
		findViewById(R.id.customer_topbar_tv_right).setVisibility(View.GONE);
		findViewById(R.id.customer_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		picker = new FilterTreeView(this);
		((FrameLayout) findViewById(R.id.cpl_fl_list)).addView(picker);
		final TypePickerResultListener resultListener = new TypePickerResultListener(this);
		picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The tree adapter supplies the CMFilterItem at the tapped position.
				data.putExtra("cmFilterItem", (CMFilterItem) picker.getTreeAdapter().getItem(position));
				resultListener.onResult(data);
			}
		});
		handler = new TypePickerHandler(this);
		showProgressDialog(getString(R.string.cm_loading));
		new TypePickerLooperThread(this).start();
	}

	/**
	 * Reads the types (on the loader thread): 10 when read, 11 when the offline data failed.
	 */
	public void loadData() {
		try {
			// pickerData is set here on the loader thread and message 10 is sent after it, so the
			// data is in place when 10 is handled.
			pickerData = OfflineDataCache.getInstance(this).getAllTypeItems();
			handler.sendEmptyMessage(10);
		} catch (RuntimeException e) {
			handler.sendEmptyMessage(11);
		}
	}

	public void handleResult(Intent data) {
		setResult(RESULT_OK, data);
		finish(true);
	}
}
