/*
 * Shows the queued submit records in a deletable list, and shows an empty message instead of the
 * list when nothing is queued. reload is the one path that rebuilds the screen. onCreate runs it
 * once, and onResume runs it again, so the list matches the stored queue after the background
 * service has worked. Tapping send only starts the service; that tap does not refresh the list.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.seniorvisitsubmit.SVSubmitInfoRecord;
import com.wellavan.base.db.seniorvisitsubmit.VisitSubmitManager;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.visit.model.SubmitQueueAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 待发送: the forms saved in visits and waiting in visitsubmit.db for the background submit
 * service; "发送" starts the service, a row's delete removes it from the queue.
 */
public class SeniorVisitSendQueueActivity extends WqBaseActivity {

	CustomListview listView;
	TextView emptyView;
	SubmitQueueAdapter adapter;
	/**
	 * Replaced by a fresh ArrayList on every reload, and that new list is what the new adapter is
	 * given.
	 */
	List<SVSubmitInfoRecord> items = new ArrayList<SVSubmitInfoRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_list_screen);
		((TextView) findViewById(R.id.vls_tv_title)).setText(R.string.svq_title);
		findViewById(R.id.vls_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		TextView send = (TextView) findViewById(R.id.vls_tv_right);
		send.setText(R.string.svq_send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startService(new Intent(SeniorVisitSendQueueActivity.this, SeniorVisitFormBgSubmitService.class));
			}
		});
		listView = (CustomListview) findViewById(R.id.vls_lv);
		emptyView = (TextView) findViewById(R.id.vls_tv_empty);
		reload();
	}

	void reload() {
		// Built from listInfos each time, so the screen shows the stored queue as it is now rather
		// than the previous adapter's state.
		items = new ArrayList<SVSubmitInfoRecord>(VisitSubmitManager.getInstance(this).listInfos());
		adapter = new SubmitQueueAdapter(this, items);
		adapter.setDeletable(true);
		listView.setAdapter(adapter);
		// With no records, onQueueEmpty hides the list; otherwise the list is shown and the empty
		// message hidden, so exactly one of the two is visible.
		if (items.size() == 0) {
			onQueueEmpty();
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reload in onCreate has already set the adapter, so this runs on every resume,
		// including the first one right after creation.
		if (adapter != null) {
			reload();
		}
	}

	/**
	 * Hides the list and shows the empty text; reload calls it when the queue has no records.
	 */
	public void onQueueEmpty() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(R.string.svq_empty);
	}
}
