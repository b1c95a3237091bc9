/*
 * Shows a paged list of delivery notes filtered by state, which the two tabs switch between FH_DQR
 * and FH_DQS. reload resets to page 1 and marks the next reply as a refresh, load starts a
 * RequestTask with the current state and page, and ListHandler takes the reply on the UI thread.
 * ListHandler replaces the rows after a refresh or appends them after a load-more. A tap opens the
 * confirm screen for an FH_DQR row and the sent-note screen for any other row, and a
 * reinit_activity event reloads the list.
 */
package com.wellavan.lightapp.dms.fahuodanqueren;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dms.fahuodanqueren.adapter.DeliveryListAdapter;
import com.wellavan.lightapp.dms.fahuodanqueren.model.DeliveryOrderItem;
import com.wellavan.lightapp.dms.fahuodanqueren.net.RequestTask;
import com.wellavan.lightapp.dms.fahuodanqueren.net.entity.FhdListRequest;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货单确认: the delivery notes to confirm (待确认) or already sent (已发货), paged; a note to
 * confirm opens DMSFHDOrderActivity, a sent one DMSFHDOrderDetailActivity.
 */
public class DMSFHDOrderListActivity extends WqBaseActivity {

	/** The sent note's screen, opened by name (it joins with the print preview). */
	static final String DETAIL_SCREEN = "com.wellavan.lightapp.dms.fahuodanqueren.DMSFHDOrderDetailActivity";

	/**
	 * The adapter shows this list directly, so it is cleared and filled in place and then followed
	 * by notifyDataSetChanged.
	 */
	final List<DeliveryOrderItem> items = new ArrayList<DeliveryOrderItem>();
	DeliveryListAdapter adapter;
	CustomListview listView;
	NoNetView emptyView;
	/**
	 * State code sent as query.state; the screen starts on the to-confirm tab.
	 */
	String state = "FH_DQR";
	int page = 1;
	/**
	 * Set by reload and cleared after every reply, so the handler knows whether to clear the rows
	 * before adding the new page.
	 */
	boolean refreshing;
	final Handler handler = new ListHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_fhd_list);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dfh_tv_title)).setText(CommonUtils.isBlank(title) ? getString(R.string.dms_fhd_title) : title);
		listView = (CustomListview) findViewById(R.id.dfh_lv_list);
		emptyView = (NoNetView) findViewById(R.id.dfh_nnv_empty);
		adapter = new DeliveryListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new CustomListview.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reload();
			}
		});
		listView.setonHistoryListener(new CustomListview.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is raised before the request is sent, and the handler steps it back if
				// the request fails. For example, a failed page 3 returns to 2, so the next
				// load-more asks for 3 again.
				page++;
				load();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions include the list's header views, so those are subtracted first;
				// taps on a header or past the last row are ignored.
				int index = position - listView.getHeaderViewsCount();
				if (index < 0 || index >= items.size()) {
					return;
				}
				DeliveryOrderItem item = items.get(index);
				Intent intent;
				// Only a note still in FH_DQR goes to the confirm screen, keyed by orderId. Any
				// other state opens the sent-note screen, keyed by sentId.
				if ("FH_DQR".equals(item.stateCode)) {
					intent = new Intent(mContext, DMSFHDOrderActivity.class);
					intent.putExtra("orderId", item.id);
				} else {
					intent = new Intent();
					intent.setClassName(mContext, DETAIL_SCREEN);
					intent.putExtra("sentId", item.id);
				}
				startActivity(intent);
			}
		});
		findViewById(R.id.dfh_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dfh_tv_todo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching tabs reloads from page 1, so the rows of the other state are replaced
				// rather than appended.
				state = "FH_DQR";
				reload();
			}
		});
		findViewById(R.id.dfh_tv_sent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state = "FH_DQS";
				reload();
			}
		});
		reload();
	}

	@Override
	public void refreshActivity(EventBus.DataEvent event) {
		// OrderHandler posts this event after a successful confirmation, so the confirmed note
		// leaves the to-confirm list.
		if ("reinit_activity".equals(event.event)) {
			reload();
		}
	}

	void reload() {
		refreshing = true;
		page = 1;
		// The dialog is shown only for a reload, but the handler dismisses it on every reply.
		showProgressDialog("");
		load();
	}

	void load() {
		new RequestTask(handler, new FhdListRequest(auth_code, state, page)).start();
	}

	class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.onRefreshComplete();
			FhdListRequest.Response response = (FhdListRequest.Response) msg.obj;
			if (response.isSuccess()) {
				if (refreshing) {
					items.clear();
				}
				items.addAll(response.items);
				adapter.notifyDataSetChanged();
				// Load-more stays on while pages remain: it is enabled on page 2 of 3 and disabled
				// on page 3 of 3.
				if (page < response.totalPage) {
					listView.enableLoadMore();
				} else {
					listView.disableLoadMore();
				}
			} else {
				// This undoes the page++ of a failed load-more, and Math.max keeps a failed first
				// page at 1.
				page = Math.max(1, page - 1);
				showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
			}
			// Cleared whether or not the reply succeeded, so a failed refresh keeps the old rows.
			refreshing = false;
			// The empty view follows the rows actually held, so it also appears after a failed
			// first load.
			emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
