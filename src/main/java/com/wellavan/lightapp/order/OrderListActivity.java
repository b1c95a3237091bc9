/*
 * Lists orders from one of two sources: server pages filtered by date range, minimum amount and
 * status, or, when the isDraft extra is present, the unsent drafts held in ProductSelectManager's
 * orderCache. loadData builds an OrderCodeRequest from the filters and pageIndex and runs it on an
 * OrderReportThread that reports to OrderListHandler. Both adapters hold the one orderList, so
 * loadData and loadDrafts clear and refill it in place. The activity registers with EventBus and
 * reloads its own source when refreshActivity is called. Tapping a row opens OrderDetailActivity
 * or the draft cart, and the add button opens an empty cart.
 */
package com.wellavan.lightapp.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.order.adapter.OrderDraftAdapter;
import com.wellavan.lightapp.order.adapter.OrderSearchAdapter;
import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.order.model.OrderPickerItem;
import com.wellavan.lightapp.order.net.OrderCommand;
import com.wellavan.lightapp.order.net.OrderReportThread;
import com.wellavan.lightapp.order.net.response.OrderCodeRequest;
import com.wellavan.lightapp.order.view.OrderInputView;
import com.wellavan.lightapp.order.view.OrderSelectView;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 订单列表：按下单日期、金额、状态查询，下拉刷新、上拉翻页；点击看详情，右上角下订单。
 * 带 isDraft 时列出本机草稿（按客户缓存的未提交订单）。
 */
public class OrderListActivity extends WqBaseActivity {

	/** 列表行：服务端的单号、客户、金额、日期、状态映射到行显示的字段 */
	class ListAdapter extends OrderSearchAdapter {
		/**
		 * Shares orderList with the activity, so changes there show after notifyDataSetChanged.
		 */
		ListAdapter() {
			super(OrderListActivity.this, orderList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderBean ob = orderList.get(position);
			// The server fields are copied only while code is empty, so rows already mapped are
			// skipped; a row whose orderNo is empty is mapped again on every bind.
			if (ob.code == null || ob.code.length() == 0) {
				ob.code = ob.orderNo;
				ob.title = ob.customerName;
				ob.amount = ob.orderAmount;
				ob.price = ob.actualAmount;
				ob.date = ob.orderDate;
				ob.state = ob.orderStatus;
				ob.confirmEmp = ob.confirmEmpName;
			}
			return super.getView(position, convertView, parent);
		}
	}

	/**
	 * The one list both adapters read; it is cleared and refilled, never replaced.
	 */
	List<OrderBean> orderList = new ArrayList<OrderBean>();
	BaseAdapter adapter;
	CustomListview listView;
	NoNetView emptyView;
	View approvalLayout;
	View pendingLayout;
	TextView approvalCountText;
	TextView pendingCountText;
	BaseDateView_vertical startDateView;
	BaseDateView_vertical endDateView;
	HashMap<String, String> startDate;
	HashMap<String, String> endDate;
	OrderInputView priceInput;
	OrderSelectView closeReasonView;
	List<OrderPickerItem> closeReasons = new ArrayList<OrderPickerItem>();
	/**
	 * Records whether the last request asked for the first page.
	 */
	boolean isRefresh = true;
	/**
	 * Pages count from 1 and reset to 1 on every refresh.
	 */
	int pageIndex = 1;
	private View searchPanel;
	private OrderListHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_layout_list);
		handler = new OrderListHandler(this);
		// Only the presence of the extra counts; its value is ignored.
		boolean isDraft = getIntent().hasExtra("isDraft");
		((TextView) findViewById(R.id.order_topbar_tv_center)).setText(getIntent().hasExtra("title")
				? getIntent().getStringExtra("title") : getString(isDraft ? R.string.order_draft_title : R.string.order_list_title));
		findViewById(R.id.order_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.order_topbar_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cart opens with no customer or order extras.
				startActivity(new Intent(mContext, OrderCartActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
		searchPanel = findViewById(R.id.order_search_panel);
		searchPanel.setVisibility(View.GONE);
		findViewById(R.id.order_topbar_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchPanel.setVisibility(searchPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		approvalLayout = findViewById(R.id.order_list_approval_ll);
		approvalCountText = (TextView) findViewById(R.id.order_list_approval_count);
		pendingLayout = findViewById(R.id.order_list_pending_ll);
		pendingCountText = (TextView) findViewById(R.id.order_list_pending_count);
		// Opens another list screen fixed to status "0" with its own title; there the status extra
		// overrides the status picker.
		approvalLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OrderListActivity.class);
				intent.putExtra("orderStatus", "0");
				intent.putExtra("title", getString(R.string.order_approval_title));
				startActivity(intent);
			}
		});
		startDateView = (BaseDateView_vertical) findViewById(R.id.order_search_start_date);
		endDateView = (BaseDateView_vertical) findViewById(R.id.order_search_end_date);
		startDateView.setOnDateChangedListener(new OrderListStartDateListener(this));
		endDateView.setOnDateChangedListener(new OrderListEndDateListener(this));
		priceInput = (OrderInputView) findViewById(R.id.order_search_amount);
		priceInput.editText.setKeyListener(new OrderAmountKeyListener(this));
		closeReasonView = (OrderSelectView) findViewById(R.id.order_search_status);
		closeReasonView.setOnClickViewListener(new OrderListSelectClickListener(this));
		findViewById(R.id.order_search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A search hides the panel and restarts at page 1 with the current filters.
				searchPanel.setVisibility(View.GONE);
				showProgressDialog(getString(R.string.order_getorders_loading));
				loadData(true);
			}
		});

		emptyView = (NoNetView) findViewById(R.id.order_list_empty);
		emptyView.setVisibility(View.GONE);
		emptyView.reloadView.setOnClickListener(new OrderListRefreshClickListener(this));
		listView = (CustomListview) findViewById(R.id.order_list_lv);
		if (isDraft) {
			OrderDraftAdapter draftAdapter = new OrderDraftAdapter(this, orderList);
			draftAdapter.setListener(new OrderDraftDeleteCallback(this));
			adapter = draftAdapter;
		} else {
			adapter = new ListAdapter();
		}
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new OrderListLoadMoreListener(this));
		listView.setonHistoryListener(new OrderListRefreshListener(this));
		listView.setOnItemClickListener(new OrderListItemClickListener(this));
		EventBus.getInstance().addObserver(this);
		// Drafts load at once from memory with no progress dialog; server data shows one while
		// loading.
		if (isDraft) {
			loadDrafts();
		} else {
			showProgressDialog(getString(R.string.order_getorders_loading));
			loadData(true);
		}
	}

	@Override
	public void refreshActivity(EventBus.DataEvent event) {
		// Reloads from the same source chosen in onCreate, without a progress dialog.
		if (getIntent().hasExtra("isDraft")) {
			loadDrafts();
		} else {
			loadData(true);
		}
	}

	/** 第一页（refresh）或当前条件下的下一页 */
	void loadData(boolean refresh) {
		// Saved before the request so the reply can be matched to a first page or a following
		// page.
		isRefresh = refresh;
		if (refresh) {
			// 条件可能已变：整页重新取，不与旧行合并
			pageIndex = 1;
			orderList.clear();
			// Old rows disappear at once instead of staying until the reply arrives.
			adapter.notifyDataSetChanged();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// For example, a search sends page 1 and two loadMore calls after it send 2 and then 3.
		params.put("page", String.valueOf(pageIndex));
		// Both dates are sent as yyyy-MM-dd.
		params.put("startDate", startDateView.getDateString("yyyy-MM-dd"));
		params.put("endDate", endDateView.getDateString("yyyy-MM-dd"));
		params.put("minAmount", priceInput.getValue());
		// A status extra always wins over the status picker.
		params.put("status", getIntent().hasExtra("orderStatus") ? getIntent().getStringExtra("orderStatus")
				: closeReasonView.getSelectedId());
		OrderCodeRequest request = new OrderCodeRequest(auth_code, params);
		new OrderReportThread(handler, request).start();
	}

	void loadMore() {
		// Incremented before the request; nothing in this method steps it back if the request
		// fails.
		pageIndex++;
		loadData(false);
	}

	/** 状态选项：首次点击时从服务端取 */
	void onSelectViewClick() {
		// Status options are fetched once (1030) and reused for later taps.
		if (closeReasons.size() > 0) {
			closeReasonView.setValueItems(closeReasons);
			closeReasonView.showSelectDialog();
			return;
		}
		showProgressDialog(getString(R.string.compons_loading));
		new OrderReportThread(handler, new OrderCommand(1030, "/app/order/client/v1/getOrderStatus.action", auth_code, null)).start();
	}

	void openOrderDetail(int index) {
		OrderBean order = orderList.get(index);
		Intent intent = new Intent(mContext, OrderDetailActivity.class);
		// Both id and orderNo are passed, so the detail screen can load by either.
		intent.putExtra("orderId", order.id);
		intent.putExtra("orderNo", order.orderNo);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	void showOrderDetail(OrderBean detail) {
		Intent intent = new Intent(mContext, OrderDetailActivity.class);
		intent.putExtra("orderId", detail.id);
		intent.putExtra("orderNo", detail.orderNo);
		startActivity(intent);
	}

	/** 草稿：按客户缓存的未提交订单 */
	void loadDrafts() {
		orderList.clear();
		for (String cmId : ProductSelectManager.getInstance().orderCache.keySet()) {
			OrderBean draft = ProductSelectManager.getInstance().orderCache.get(cmId);
			if (draft != null) {
				// Overwrites the cached bean's id with its customer key, so a draft row's id is
				// the customer id that openDraft later receives.
				draft.id = cmId;
				orderList.add(draft);
			}
		}
		adapter.notifyDataSetChanged();
		// With no drafts, the empty view shows its no-data state.
		emptyView.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
		if (orderList.isEmpty()) {
			emptyView.showNoData();
		}
		// Ends any pull-to-refresh in progress.
		listView.onRefreshComplete("");
	}

	void openDraft(String customerId) {
		Intent intent = new Intent(mContext, OrderCartActivity.class);
		intent.putExtra("draftCmId", customerId);
		startActivity(intent);
	}

	void deleteDraft(OrderBean draft) {
		// Matches by object identity and removes every key that points to this draft; removing
		// through the iterator keeps the key loop valid.
		Iterator<String> it = ProductSelectManager.getInstance().orderCache.keySet().iterator();
		while (it.hasNext()) {
			if (ProductSelectManager.getInstance().orderCache.get(it.next()) == draft) {
				it.remove();
			}
		}
		// Rebuilds the list from what remains in the cache.
		loadDrafts();
	}
}
